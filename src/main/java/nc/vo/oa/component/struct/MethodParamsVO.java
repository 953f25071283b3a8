/*
 * Carries no fields. Its entity name is null, validate never rejects anything, and the primaryKey
 * and dirty properties are ignored in JSON.
 */
package nc.vo.oa.component.struct;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Method parameter definition: the &lt;method&gt; of a service detail.
 */
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class MethodParamsVO extends ValueObject {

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
