/*
 * Holds a list of ActivityVO items built from a map, serialized as the root element activitylist
 * by both XStream and Jackson. setAttributes reads the map's "list" entry, which is a list of
 * string maps, and turns each map into an ActivityVO through ActivityVO.setAttributes. Once at
 * least one item has been added, it clears the isnull flag that isNull reports. getNewVO returns a
 * new instance; the key, entity-name and attributes-map methods return null or false, and validate
 * does nothing.
 */
package nc.vo.oa.component63.taskcenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.vo.oa.component.IMapToVO;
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

@XStreamAlias("activitylist")
@JsonRootName("activitylist")
@JsonClassAlias("activitylist")
@JsonIgnoreProperties({ "primaryKey", "dirty" })
@JacksonClassSingleElement
public class ActivityListVO extends ValueObject implements IMapToVO {

	// Each element is written as a repeated activity element, an XStream implicit collection with
	// no wrapping list tag, or as the activity property in JSON.
	@JsonProperty("activity")
	@XStreamImplicit(itemFieldName = "activity")
	private List<ActivityVO> list;

	// Starts true and is left out of both serializations; only setAttributes turns it false.
	@JsonIgnore
	@XStreamOmitField
	private boolean isnull = true;

	public void setList(List<ActivityVO> list) {
		this.list = list;
	}

	public List<ActivityVO> getList() {
		return list;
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

		// The cast is unchecked, so a "list" value that is not a List throws ClassCastException.
		// If the key is absent, list keeps its previous value and isnull is unchanged.
		List<Map<String, String>> listmap = (List<Map<String, String>>) mapvalue.get("list");
		if (listmap != null) {
			// Replaces any earlier list, so a second call discards the items from the first. A
			// list of zero maps leaves getList() returning an empty ArrayList while isNull() stays
			// true.
			list = new ArrayList<ActivityVO>();
			for (Map<String, String> map : listmap) {
				ActivityVO activity = new ActivityVO();
				activity.setAttributes(map);
				list.add(activity);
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
		// Returns a fresh empty instance whose isnull is still true.
		return new ActivityListVO();
	}

	@Override
	@JsonIgnore
	public boolean isNull() {
		return isnull;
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

}
