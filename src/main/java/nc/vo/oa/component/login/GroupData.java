/*
 * Describes one group by id, code and name, written to JSON and XML as groupdata and collected in
 * lists by ResData. The three string properties are plain getter and setter pairs. The IMapToVO
 * methods either do nothing or return null, so setAttributes cannot fill the object from a map and
 * values must be set one by one.
 */
package nc.vo.oa.component.login;

import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonClassAlias;
import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.fasterxml.jackson.annotation.JsonRootName;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;
import ufida.thoughtworks.xstream.annotations.XStreamOmitField;

/** 组
* 
* @description OA数据类
* 
*/
@JsonClassAlias("groupdata")
@XStreamAlias("groupdata")
@JsonIgnoreProperties({"primaryKey", "dirty"})
@JsonRootName("groupdata")
public class GroupData extends ValueObject implements IMapToVO{
	
	/**
	 * 组id
	 */
	private String groupid;
	
	public String getGroupid() {
		return groupid;
	}
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
	
	/**
	 * 组编码
	 */
	private String groupcode;
	
	public String getGroupcode() {
		return groupcode;
	}
	public void setGroupcode(String groupcode) {
		this.groupcode = groupcode;
	}
	
	/**
	 * 组名称
	 */
	private String groupname;
	
	public String getGroupname() {
		return groupname;
	}
	public void setGroupname(String groupname) {
		this.groupname = groupname;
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

	// Ignores its argument; nothing from the map is copied into groupid, groupcode or groupname.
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

	// Reports false even when all three fields are null.
	@Override
	@JsonIgnore
	public boolean isNull() {
		
		return false;
	}

	// Omitted from both serialized forms and not read by isNull above.
	@JsonIgnore
	@XStreamOmitField
	private boolean isnull = true;
	
	@Override
	@JsonIgnore
	public void validate() throws ValidationException {
		
	}
}
