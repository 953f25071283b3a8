/*
 * A value object with no fields of its own: getEntityName returns null, validate accepts every
 * state, and JSON leaves out primaryKey and dirty.
 */
package nc.vo.oa.component.struct;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The &lt;deviceinfo&gt; of a component request.
 */
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class DeviceInfoVO extends ValueObject {

	@JsonIgnore
	@Override
	public String getEntityName() {
		return null;
	}

	@JsonIgnore
	@Override
	public void validate() throws ValidationException {

	}
}
