/*
 * Carries a single authorization flag string, serialized to JSON and XML under the name
 * authorflagdata. Only the flag has working accessors; the IMapToVO methods return null or do
 * nothing, so callers set the value through setAuthorflag.
 */
package nc.vo.oa.component.login;

import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JacksonClassSingleElement;
import ufida.fasterxml.jackson.annotation.JsonClassAlias;
import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.fasterxml.jackson.annotation.JsonRootName;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;
import ufida.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * 权限标识
 * 
 * @description OA数据类
 * 
 */
@JacksonClassSingleElement
@XStreamAlias("authorflagdata")
@JsonClassAlias("authorflagdata")
@JsonIgnoreProperties({ "primaryKey", "dirty" })
@JsonRootName("authorflagdata")
public class AuthorFlagData extends ValueObject implements IMapToVO {

	/**
	 * 权限标识
	 */
	private String authorflag ;


	// Null until setAuthorflag is called.
	public String getAuthorflag() {
		return authorflag;
	}

	public void setAuthorflag(String authorflag) {
		this.authorflag = authorflag;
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
	public void validate() throws ValidationException {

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
	
	// Kept out of JSON and XML, and isNull below does not read it.
	@JsonIgnore
	@XStreamOmitField
	private boolean isnull = true;
	
	@Override
	@JsonIgnore
	public String getEntityName() {
		return null;
	}
	
	// Returns false regardless of content, so even an instance whose flag is null is treated as
	// holding data.
	@Override
	@JsonIgnore
	public boolean isNull() {
		return false;
	}
}
