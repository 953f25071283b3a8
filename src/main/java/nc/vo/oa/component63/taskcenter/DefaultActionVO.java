/*
 * Carries a task's default action settings as twelve string flags and texts, serialized as
 * defaction. setAttributes copies each one from the key of the same name in a string map,
 * overwriting earlier values with null when a key is missing. isnull turns false only if at least
 * one of seven of these fields is non-null; ishandwritenote, isbassign, ishasmemo, ishasnote and
 * opinion do not count. getNewVO returns a new instance; the other IMapToVO methods return null or
 * false, and validate does nothing.
 */
package nc.vo.oa.component63.taskcenter;

import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JacksonClassSingleElement;
import ufida.fasterxml.jackson.annotation.JsonClassAlias;
import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.fasterxml.jackson.annotation.JsonRootName;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;
import ufida.thoughtworks.xstream.annotations.XStreamOmitField;

@XStreamAlias("defaction")
@JsonRootName("defaction")
@JsonClassAlias("defaction")
@JsonIgnoreProperties({ "primaryKey", "dirty" })
@JacksonClassSingleElement
public class DefaultActionVO extends ValueObject implements IMapToVO {

	private String ishandwritenote;

	private String isassign;

	private String isassignsigle;

	private String assigntype;

	private String isupload;

	private String isbassign;

	private String isaassign;

	private String issend;

	private String ishasmemo;

	private String memo;

	private String ishasnote;

	private String opinion;

	// Left out of output; only the check at the end of setAttributes clears it, and nothing sets
	// it back to true.
	@JsonIgnore
	@XStreamOmitField
	private boolean isnull = true;

	public void setIshandwritenote(String ishandwritenote) {
		this.ishandwritenote = ishandwritenote;
	}

	public String getIshandwritenote() {
		return ishandwritenote;
	}

	public void setIsassign(String isassign) {
		this.isassign = isassign;
	}

	public String getIsassign() {
		return isassign;
	}

	public void setIsassignsigle(String isassignsigle) {
		this.isassignsigle = isassignsigle;
	}

	public String getIsassignsigle() {
		return isassignsigle;
	}

	public void setAssigntype(String assigntype) {
		this.assigntype = assigntype;
	}

	public String getAssigntype() {
		return assigntype;
	}

	public void setIsupload(String isupload) {
		this.isupload = isupload;
	}

	public String getIsupload() {
		return isupload;
	}

	public void setIsbassign(String isbassign) {
		this.isbassign = isbassign;
	}

	public String getIsbassign() {
		return isbassign;
	}

	public void setIsaassign(String isaassign) {
		this.isaassign = isaassign;
	}

	public String getIsaassign() {
		return isaassign;
	}

	public void setIssend(String issend) {
		this.issend = issend;
	}

	public String getIssend() {
		return issend;
	}

	public void setIshasmemo(String ishasmemo) {
		this.ishasmemo = ishasmemo;
	}

	public String getIshasmemo() {
		return ishasmemo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getMemo() {
		return memo;
	}

	public void setIshasnote(String ishasnote) {
		this.ishasnote = ishasnote;
	}

	public String getIshasnote() {
		return ishasnote;
	}

	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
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
		// Unlike the other value objects here, there is no null check: a null map throws
		// NullPointerException at the first get. A non-String value throws ClassCastException when
		// it is passed to its setter.
		Map<String, String> map = mapvalue;
		// Every field is assigned on each call, so a second call fully replaces the values from
		// the first.
		this.setIshandwritenote(map.get("ishandwritenote"));

		this.setIsassign(map.get("isassign"));

		this.setIsassignsigle(map.get("isassignsigle"));

		this.setAssigntype(map.get("assigntype"));

		this.setIsupload(map.get("isupload"));

		this.setIsbassign(map.get("isbassign"));

		this.setIsaassign(map.get("isaassign"));

		this.setIssend(map.get("issend"));

		this.setIshasmemo(map.get("ishasmemo"));

		this.setMemo(map.get("memo"));

		this.setIshasnote(map.get("ishasnote"));

		this.setOpinion(map.get("opinion"));

		// Only nullness is tested, not content. A map holding only opinion="agree" and
		// ishasnote="Y" leaves isNull() true, while one holding only issend="N" makes it false.
		if (assigntype != null || isaassign != null || isassign != null || isassignsigle != null || memo != null
				|| isupload != null || issend != null) {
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
		// Returns a fresh instance whose fields are null and whose isnull is true.
		return new DefaultActionVO();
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
