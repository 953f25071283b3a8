/*
 * Holds no fields. getEntityName gives null, validate passes every state, and the primaryKey and
 * dirty properties are dropped from JSON.
 */
package nc.vo.oa.component.struct;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 表示流程信息: the &lt;assinfo&gt; of a component.
 */
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class AssInfoVO extends ValueObject {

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
