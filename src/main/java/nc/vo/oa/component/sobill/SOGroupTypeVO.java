/*
 * Holds a group's type and name, filled by setAttributes from the map keys "grouptype" and
 * "groupname". Unlike the other classes here, its fields carry no explicit JSON or XML name
 * annotations.
 */
package nc.vo.oa.component.sobill;

import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonClassAlias;
import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.fasterxml.jackson.annotation.JsonRootName;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;

@JsonClassAlias("grouptype")
@JsonRootName("grouptype")
@XStreamAlias(value="grouptype")
@JsonIgnoreProperties({ "dirty", "primaryKey" })
public class SOGroupTypeVO extends ValueObject implements IMapToVO {

	private String name;
	
	private String type;
	
	public String getType() {
	    return type;
	}

	public void setType(String type) {
	    this.type = type;
	}

	public String getName() {
	    return name;
	}

	public void setName(String name) {
	    this.name = name;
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
		if(mapvalue!=null){
			// The map keys do not match the field names: "grouptype" feeds type and "groupname"
			// feeds name. A missing key sets its field to null, and a value that is not a String
			// throws ClassCastException.
			setType((String)mapvalue.get("grouptype"));
			setName((String)mapvalue.get("groupname"));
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

	@Override
	public boolean isNull() {
		// Reports non-null whatever the map held.
		return false;
	}

}
