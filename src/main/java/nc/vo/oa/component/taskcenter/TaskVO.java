/*
 * Holds one task row: setAttributes copies the "title", "date" and "taskid" entries of a row map
 * into the fields, and TaskListVO creates one of these for each row of every group.
 */
package nc.vo.oa.component.taskcenter;

import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonClassAlias;
import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.fasterxml.jackson.annotation.JsonProperty;
import ufida.fasterxml.jackson.annotation.JsonRootName;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;

@JsonRootName(value="taskstruct")
@JsonIgnoreProperties(value = {"primaryKey","dirty"})
@XStreamAlias("taskstruct")
@JsonClassAlias(value="taskstruct")
public class TaskVO extends ValueObject implements IMapToVO {

	// setAttributes never fills this field; only setStatuscode sets it.
	private String statuscode;
	@JsonProperty(value="taskid")
	@XStreamAlias("taskid")
	private String taskid;
	private String title;
	private String date;


	public String getStatuscode() {
		return statuscode;
	}

	public void setStatuscode(String statuscode) {
		this.statuscode = statuscode;
	}

	public String getTaskid() {
		return taskid;
	}

	public void setTaskid(String taskid) {
		this.taskid = taskid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
	
	@Override
	@JsonIgnore
	public String getVOKey() {
		return null;
	}

	@Override
	@JsonIgnore
	public boolean isNeedKey() {
		return false;
	}

	@Override
	@JsonIgnore
	public void setAttributes(Map mapvalue) {
		// A null map leaves every field as it was. Otherwise a missing key sets its field to null,
		// and a value that is not a String throws ClassCastException.
		if(mapvalue!=null){
			this.title=(String)mapvalue.get("title");
			this.date=(String) mapvalue.get("date");
			this.taskid=(String) mapvalue.get("taskid");
		}
	}

	@Override
	@JsonIgnore
	public Map getAttributesMap() {
		return null;
	}

	@Override
	@JsonIgnore
	public IMapToVO getNewVO() {
		return null;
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

	// Always false, whatever setAttributes received, so even an object built from a null map
	// reports itself as non-empty.
	@Override
	@JsonIgnore
	public boolean isNull() {
		return false;
	}

}
