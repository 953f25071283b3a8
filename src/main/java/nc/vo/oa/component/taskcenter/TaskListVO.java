/*
 * Builds a grouped task list from a query-result map. setAttributes takes the list under
 * "taskstructlist" and passes it, with the key "date", to DateUtil.getGroups. Each key of the
 * returned map becomes a TaskGroupVO name, and each row map under that key becomes a TaskVO in
 * that group. The isnull flag starts true and is cleared only once a group list exists, so isNull
 * tells callers whether setAttributes produced anything. The JSON and XStream annotations write
 * the result under a "taskstructlist" root, with each group as a repeated "group" element.
 */
package nc.vo.oa.component.taskcenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.vo.oa.component.IMapToVO;
import nc.vo.oa.util.DateUtil;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JacksonClassSingleElement;
import ufida.fasterxml.jackson.annotation.JsonClassAlias;
import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.fasterxml.jackson.annotation.JsonProperty;
import ufida.fasterxml.jackson.annotation.JsonRootName;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;
import ufida.thoughtworks.xstream.annotations.XStreamImplicit;
import ufida.thoughtworks.xstream.annotations.XStreamOmitField;

@JsonRootName(value="taskstructlist")
@JacksonClassSingleElement
@JsonIgnoreProperties(value = {"primaryKey","dirty"})
@XStreamAlias("taskstructlist")
@JsonClassAlias(value="taskstructlist")
public class TaskListVO extends ValueObject implements IMapToVO {
	
	// Groups appear in the order the grouping map iterates them. The list stays null until
	// setAttributes gets a non-null grouping result or setGroup is called.
	@JsonProperty("group")
    @XStreamImplicit(itemFieldName="group")
	private List<TaskGroupVO> group;
	
	// Kept out of both JSON and XML output; only isNull reads it.
	@JsonIgnore
	@XStreamOmitField
	private boolean isnull=true; 
	
	public List<TaskGroupVO> getGroup() {
		return group;
	}

	public void setGroup(List<TaskGroupVO> group) {
		this.group = group;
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

	/* (non-Javadoc)
	 * @see nc.vo.oa.component.IMapToVO#setAttributes(java.util.Map)
	 */
	@Override
	@JsonIgnore
	public void setAttributes(Map mapvalue) {
		if(mapvalue!=null){
			Map<String,List<Map<String,String>>> groupMap=DateUtil.getGroups((List)mapvalue.get("taskstructlist"),"date");
			if(groupMap!=null){
				// A fresh list replaces any earlier groups, so calling setAttributes twice does
				// not append to them.
				group=new ArrayList<TaskGroupVO>();
				Set<Map.Entry<String, List<Map<String, String>>>> set= groupMap.entrySet();
				Iterator<Map.Entry<String, List<Map<String, String>>>> iter=set.iterator();
				while(iter.hasNext()){
					Map.Entry<String, List<Map<String, String>>> entry= iter.next();
					TaskGroupVO taskGroup=new TaskGroupVO();
					String groupname=entry.getKey();
					taskGroup.setGroupname(groupname);
					List<Map<String,String>> list=entry.getValue();
					// A group whose row list is null or empty is still added below, but no task
					// list is set on it.
					if(list!=null&&list.size()!=0){
						List<TaskVO> groupList=new ArrayList<TaskVO>();
						Iterator<Map<String,String>> iterList=list.iterator();
						while(iterList.hasNext()){
							TaskVO taskTemp=new TaskVO();
							taskTemp.setAttributes(iterList.next());
							groupList.add(taskTemp);
						}
						taskGroup.setTask(groupList);
					}
					group.add(taskGroup);
				}
			}
			// This tests the field itself, so a list set earlier through setGroup also clears the
			// flag, even when the grouping result was null.
			if(group!=null){
				isnull=false;
			}
		}
	}

	/* (non-Javadoc)
	 * @see nc.vo.oa.component.IMapToVO#getAttributesMap()
	 */
	@Override
	@JsonIgnore
	public Map getAttributesMap() {
		return null;
	}

	/* (non-Javadoc)
	 * @see nc.vo.oa.component.IMapToVO#getNewVO()
	 */
	@Override
	@JsonIgnore
	public IMapToVO getNewVO() {
		return new TaskListVO();
	}

	/* (non-Javadoc)
	 * @see nc.vo.oa.component.IMapToVO#getEntityName()
	 */
	@Override
	@JsonIgnore
	public String getEntityName() {
		return null;
	}

	/* (non-Javadoc)
	 * @see nc.vo.oa.component.IMapToVO#validate()
	 */
	@Override
	@JsonIgnore
	public void validate() throws ValidationException {
		
	}

	/* (non-Javadoc)
	 * @see nc.vo.oa.component.IMapToVO#isNull()
	 */
	@Override
	@JsonIgnore
	public boolean isNull() {
		return isnull;
	}

}
