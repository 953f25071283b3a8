/*
 * A value object without fields of its own: the entity name is null, validate accepts anything,
 * and primaryKey and dirty stay out of JSON.
 */
package nc.vo.oa.component.struct;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 表示组件: one &lt;componentvo&gt; of a component or a service detail.
 */
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ComponentVO extends ValueObject {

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
