/*
 * Base for value objects that keep a server row as the raw map they were given, not as typed
 * fields. Its other IMapToVO methods return null or false or do nothing, so only setAttributes and
 * getAttributesMap carry data. Subclasses add just their root names.
 */
package nc.vo.oa.component;

import java.util.Map;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A server row kept as it came, key by key (AttachmentVO, SOBillVO, SOContactPersonVO).
 */
@JsonIgnoreProperties({ "primaryKey", "dirty" })
public abstract class RowMapVO extends ValueObject implements IMapToVO {

	// The map handed in, stored by reference; it stays null until setAttributes receives a
	// non-null map.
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
		// Always false, even before any map is set, so isNull cannot tell an empty row from a
		// filled one.
		return false;
	}
}
