/*
 * Fills a message group from a server map, taking "name" and "messagelist" through unchecked
 * casts. isnull starts true and is cleared by the first non-null map, so isNull tells a filled
 * group from a fresh one such as the one getNewVO returns.
 */
package nc.vo.oa.component.messagecenter;

import java.util.List;
import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.fasterxml.jackson.annotation.JsonRootName;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;
import ufida.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * 消息分组: the messages of one date group (今天, 昨天, ...), read from "name" and "messagelist".
 */
@XStreamAlias("group")
@JsonIgnoreProperties({ "primaryKey", "dirty" })
@JsonRootName("group")
public class MessageGroupVO extends ValueObject implements IMapToVO {

	private String name;

	private List<Map<String, String>> messagelist;

	// Left out of both JSON and XML output, so only the group's data is serialized.
	@JsonIgnore
	@XStreamOmitField
	private boolean isnull = true;

	public String getName() {
		return name;
	}

	public List<Map<String, String>> getMessagelist() {
		return messagelist;
	}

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

	@Override
	@JsonIgnore
	public void setAttributes(Map mapvalue) {
		if (mapvalue != null) {
			this.name = (String) mapvalue.get("name");
			// The cast is unchecked, so a list with other element types is stored as it is, and a
			// missing key stores null.
			this.messagelist = (List<Map<String, String>>) mapvalue.get("messagelist");
			// Cleared for any non-null map, even one with neither key, which then counts as filled
			// with null fields.
			isnull = false;
		}
	}

	@Override
	@JsonIgnore
	public Map getAttributesMap() {
		return null;
	}

	@Override
	@JsonIgnore
	public IMapToVO getNewVO() {
		return new MessageGroupVO();
	}

	@Override
	@JsonIgnore
	public String getEntityName() {
		return null;
	}

	@Override
	@JsonIgnore
	public boolean isNull() {
		return this.isnull;
	}

	@Override
	@JsonIgnore
	public void validate() throws ValidationException {
	}
}
