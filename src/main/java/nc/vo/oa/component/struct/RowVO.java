package nc.vo.oa.component.struct;

import java.util.List;
import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * One row of a bill: its item (name to value) and the child rows under it, read from "item" and
 * "child" (see DataRowUtil).
 */
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
@XStreamAlias("row")
public class RowVO extends ValueObject implements IMapToVO {

	private Map<String, String> item;

	private List<Map<String, String>> child;

	public Map<String, String> getItem() {
		return item;
	}

	public List<Map<String, String>> getChild() {
		return child;
	}

	@JsonIgnore
	@Override
	public String getVOKey() {
		return null;
	}

	@JsonIgnore
	@Override
	public boolean isNeedKey() {
		return false;
	}

	// A missing key sets its field to null.
	@JsonIgnore
	@Override
	public void setAttributes(Map mapvalue) {
		if (mapvalue != null) {
			this.item = (Map<String, String>) mapvalue.get("item");
			this.child = (List<Map<String, String>>) mapvalue.get("child");
		}
	}

	@JsonIgnore
	@Override
	public Map getAttributesMap() {
		return null;
	}

	@JsonIgnore
	@Override
	public IMapToVO getNewVO() {
		return null;
	}

	@JsonIgnore
	@Override
	public boolean isNull() {
		return false;
	}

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
