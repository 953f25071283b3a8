package nc.vo.oa.component.sobill;

import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.fasterxml.jackson.annotation.JsonRootName;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One contact person of a customer. The server row is kept as it came, key by key.
 */
@JsonRootName("contactperson")
@XStreamAlias("contactperson")
@JsonIgnoreProperties({ "primaryKey", "dirty" })
public class SOContactPersonVO extends ValueObject implements IMapToVO {

	private Map<String, Object> attributes;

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

	// A null map changes nothing.
	@Override
	@JsonIgnore
	public void setAttributes(Map mapvalue) {
		if (mapvalue != null) {
			this.attributes = mapvalue;
		}
	}

	@Override
	@JsonIgnore
	public Map getAttributesMap() {
		return attributes;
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
	@JsonIgnore
	public boolean isNull() {
		return false;
	}
}
