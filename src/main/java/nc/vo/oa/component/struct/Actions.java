/*
 * A value object with no fields of its own: getEntityName returns null, validate accepts every
 * state, and primaryKey and dirty are left out of JSON.
 */
package nc.vo.oa.component.struct;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The &lt;actions&gt; of a component instance (approve, decline, ...).
 */
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class Actions extends ValueObject {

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
