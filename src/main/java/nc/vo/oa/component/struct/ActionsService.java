/*
 * A value object with no data of its own. It returns a null entity name, its validate never
 * throws, and JSON output skips primaryKey and dirty.
 */
package nc.vo.oa.component.struct;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 对完成动作的定义: the &lt;actionsservice&gt; of a component service.
 */
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class ActionsService extends ValueObject {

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
