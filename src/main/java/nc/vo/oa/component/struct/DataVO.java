/*
 * Fills a bill body from a server map. "content" is read as a string, and each map in the "row"
 * list becomes a new RowVO through that RowVO's own setAttributes. isnull starts true and is
 * cleared only when a row list arrives, so a body with content but no rows still reports isNull.
 */
package nc.vo.oa.component.struct;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;
import ufida.thoughtworks.xstream.annotations.XStreamImplicit;
import ufida.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * The body of a bill: its rows, each filled into a RowVO from "row", and a content text from
 * "content" (see DataRowUtil).
 */
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
@XStreamAlias("data")
public class DataVO extends ValueObject implements IMapToVO {

	// XStreamImplicit writes each RowVO as a sibling "row" element with no wrapping list element.
	@XStreamImplicit(itemFieldName = "row")
	private List<RowVO> row;

	private String content;

	@JsonIgnore
	@XStreamOmitField
	private boolean isnull = true;

	public List<RowVO> getRow() {
		return row;
	}

	public String getContent() {
		return content;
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

	// Without "row" the earlier rows stay and isnull is not cleared.
	@JsonIgnore
	@Override
	public void setAttributes(Map mapvalue) {
		if (mapvalue != null) {
			// Overwritten on every non-null map, and set to null when the key is missing, even
			// when the earlier rows are kept.
			this.content = (String) mapvalue.get("content");
			List<Map<String, Object>> list = (List<Map<String, Object>>) mapvalue.get("row");
			if (list != null) {
				// A fresh list replaces the earlier rows rather than adding to them. For example,
				// two maps under "row" give row.size() == 2, and an empty list still clears
				// isnull.
				row = new ArrayList<RowVO>();
				for (Map<String, Object> map : list) {
					RowVO rowvo = new RowVO();
					rowvo.setAttributes(map);
					row.add(rowvo);
				}
				isnull = false;
			}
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
		return new DataVO();
	}

	@JsonIgnore
	@Override
	public boolean isNull() {
		return isnull;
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
