/*
 * Holds a list of ReferData entries for JSON and XML exchange under the root name referdatalist,
 * each entry written as a repeated referdata element. The class itself never fills the list: it
 * has no accessor for it, and its IMapToVO methods are empty or return null.
 */
package nc.vo.oa.component.customer;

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

/**
 * 参照数据集合
 * 
 */
@JacksonClassSingleElement
@XStreamAlias("referdatalist")
@JsonClassAlias("referdatalist")
@JsonIgnoreProperties({ "primaryKey", "dirty" })
@JsonRootName("referdatalist")
public class ReferDataList extends ValueObject implements IMapToVO {

	/**
	 * 参照集合
	 */
	@JsonProperty("referdata")
	@XStreamImplicit(itemFieldName = "referdata")
	private List<ReferData> referdatalist;
	

	// Returns null, and isNeedKey returns false, so the object carries no key of its own.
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
	public void setAttributes( Map mapvalue ) {
		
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
	
	// Excluded from JSON and XML output; nothing in this class changes it, so isNull below reports
	// true for every instance.
	@JsonIgnore
	@XStreamOmitField
	private boolean isnull = true;
	
	@Override
	@JsonIgnore
	public String getEntityName() {
		return null;
	}
	
	@Override
	@JsonIgnore
	public boolean isNull() {
		return this.isnull;
	}
}
