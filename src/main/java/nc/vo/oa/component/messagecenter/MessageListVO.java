/*
 * Turns a flat list of message maps into named groups for the message center. setAttributes takes
 * the raw rows and hands them to DateUtil.getGroups with the key date. It then wraps each entry of
 * the resulting map in a MessageGroupVO that receives the entry's name and its rows. The resulting
 * list is written as repeated group elements.
 */
package nc.vo.oa.component.messagecenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.oa.util.DateUtil;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JacksonClassSingleElement;
import ufida.fasterxml.jackson.annotation.JsonClassAlias;
import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.fasterxml.jackson.annotation.JsonProperty;
import ufida.fasterxml.jackson.annotation.JsonRootName;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;
import ufida.thoughtworks.xstream.annotations.XStreamImplicit;
import ufida.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * 消息中心
 * 
 * @description OA数据类
 * 
 */
@JacksonClassSingleElement
@XStreamAlias("messages")
@JsonClassAlias("messages")
@JsonIgnoreProperties({ "primaryKey", "dirty" })
@JsonRootName("messages")
public class MessageListVO extends ValueObject implements IMapToVO {

	/**
	 * 分组
	 */
	@JsonProperty("group")
	@XStreamImplicit(itemFieldName = "group")
	private List<MessageGroupVO> group;

	public List<MessageGroupVO> getGroup() {
		return group;
	}

	public void setGroup(List<MessageGroupVO> group) {
		this.group = group;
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
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			// Rows come from messageList when present, otherwise from value.
			if (mapvalue.get("messageList") != null) {
				list = (List<Map<String, String>>) mapvalue.get("messageList");
			} else {
				list = (List<Map<String, String>>) mapvalue.get("value");
			}
			Map<String, List<Map<String, String>>> map = new HashMap<String, List<Map<String, String>>>();
			Iterator<String> it;
			// Each key of the returned map becomes one group, in the map's own iteration order; a
			// null result leaves the group list untouched.
			map = DateUtil.getGroups(list, "date");
			if (map != null) {
				List<MessageGroupVO> group = new ArrayList<MessageGroupVO>();
				MessageGroupVO message;
				Map<String, Object> groupmap;
				for (it = map.keySet().iterator(); it.hasNext();) {
					message = new MessageGroupVO();
					groupmap = new HashMap<String, Object>();
					String name = it.next();
					// The map passed on holds name and messagelist entries, which are the keys
					// MessageGroupVO.setAttributes is given.
					groupmap.put("name", name);
					groupmap.put("messagelist", map.get(name));
					message.setAttributes(groupmap);
					group.add(message);
				}
				this.setGroup(group);
			}
			// Tests the field rather than the new list, so a group list set earlier through
			// setGroup also clears isnull. An empty, non-null grouping clears it as well.
			if (this.group != null) {
				isnull = false;
			}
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
		// Returns a new, empty instance, not a copy.
		return new MessageListVO();
	}

	@JsonIgnore
	@XStreamOmitField
	private boolean isnull = true;

	@Override
	@JsonIgnore
	public String getEntityName() {
		return null;
	}

	// True until setAttributes produces or finds a group list.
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
