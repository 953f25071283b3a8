/*
 * A value object with no fields of its own: getEntityName returns null, validate accepts every
 * state, and it is named "referdata" in XML.
 */
package nc.vo.oa.component.customer;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 参照数据, one entry of a ReferDataList.
 */
@XStreamAlias("referdata")
@JsonIgnoreProperties({ "primaryKey", "dirty" })
public class ReferData extends ValueObject {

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
