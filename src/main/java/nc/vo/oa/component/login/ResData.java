/*
 * Wraps the groups returned to a caller, serialized as resdata with each GroupData written as a
 * repeated groupdata element. Only the group list has accessors. The IMapToVO methods do nothing
 * or return null, so the list is supplied through setGroupdata.
 */
package nc.vo.oa.component.login;

import java.util.List;
import java.util.Map;

import nc.vo.oa.component.IMapToVO;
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

/** 返回数据
* 
* @description OA数据类
* 
*/
@JacksonClassSingleElement
@JsonClassAlias("resdata")
@XStreamAlias("resdata")
@JsonIgnoreProperties({"primaryKey", "dirty"})
@JsonRootName("resdata")
public class ResData extends ValueObject implements IMapToVO{
	
	/**
	 * 组集合
	 */
	@JsonProperty("groupdata")
	@XStreamImplicit(itemFieldName = "groupdata")
	private List<GroupData> groupdata;
	
	// Returns the stored list reference itself, which is null when nothing was set.
	public List<GroupData> getGroupdata() {
		return groupdata;
	}
	// Keeps the caller's list by reference, so later changes to that list show up here.
	public void setGroupdata(List<GroupData> groupdata) {
		this.groupdata = groupdata;
	}

	@JsonIgnore
	@Override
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

	// Returns false even if the group list is null or empty.
	@Override
	@JsonIgnore
	public boolean isNull() {
		
		return false;
	}

	// Kept out of JSON and XML and not read by isNull.
	@JsonIgnore
	@XStreamOmitField
	private boolean isnull = true;
	
	@Override
	@JsonIgnore
	public void validate() throws ValidationException {
		
	}
}
