/*
 * A plain holder for a group name and its list of TaskVO, filled through its setters rather than
 * from a map. Its JSON and XML root name is "group", the same one MessageGroupVO uses, and
 * primaryKey and dirty are left out of JSON.
 */
package nc.vo.oa.component.taskcenter;

import java.util.List;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.fasterxml.jackson.annotation.JsonRootName;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * The tasks of one date group (今天, 昨天, ...), built by TaskListVO.
 */
@JsonRootName(value="group")
@JsonIgnoreProperties(value = {"primaryKey","dirty"})
@XStreamAlias("group")
public class TaskGroupVO extends ValueObject {

	private String groupname;

	private List<TaskVO> task;

	public String getGroupname() {
		return groupname;
	}

	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}

	public List<TaskVO> getTask() {
		return task;
	}

	// Stores the caller's list by reference, so later changes to that list show here.
	public void setTask(List<TaskVO> task) {
		this.task = task;
	}

	@Override
	@JsonIgnore
	public String getEntityName() {
		return null;
	}

	@Override
	@JsonIgnore
	public void validate() throws ValidationException {
	}
}
