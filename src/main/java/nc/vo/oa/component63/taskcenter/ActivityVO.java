/*
 * Carries the five string fields of one activity, filled from a string map by setAttributes and
 * serialized as an activity element; ActivityListVO creates one of these per map in its list.
 * isnull starts true and turns false for any non-null map, even one with none of the keys. All the
 * other IMapToVO methods, getNewVO included, return null or false, and validate does nothing.
 */
package nc.vo.oa.component63.taskcenter;

import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;
import ufida.thoughtworks.xstream.annotations.XStreamOmitField;

@XStreamAlias("activity")
@JsonIgnoreProperties({ "primaryKey", "dirty" })
public class ActivityVO extends ValueObject implements IMapToVO {

	private String id;

	private String code;

	private String name;

	private String remark;

	private String isradio;
   
	// Left out of XML and JSON output; it only records whether setAttributes received a non-null
	// map.
	@JsonIgnore
	@XStreamOmitField
	private boolean isnull = true;
	
	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getIsradio() {
		return isradio;
	}

	public void setIsradio(String isradio) {
		this.isradio = isradio;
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

		if (mapvalue != null) {
			// This is an unchecked assignment: a non-String value under one of the keys throws
			// ClassCastException when it is passed to its setter.
			Map<String, String> map = mapvalue;
			// A missing key sets the field to null and overwrites any earlier value.
			this.setId(map.get("id"));
			this.setCode(map.get("code"));
			this.setName(map.get("name"));
			this.setRemark(map.get("remark"));
			this.setIsradio(map.get("isradio"));
			// Set even when all five values are null, so an empty map still counts as non-null.
			this.isnull = false;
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
	public boolean isNull() {
		return isnull;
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
