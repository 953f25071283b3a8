/*
 * Holds one approval history line built from a map: six string fields copied by setAttributes and
 * an optional mark turned from raw bytes into a Base64 string, serialized as an approvehistoryline
 * element. ApproveDetailVO creates one of these per element map of its history list. The private
 * isnull field is never assigned after it is declared, so isNull() always returns true. The other
 * IMapToVO methods return null or false.
 */
package nc.vo.oa.component63.taskcenter;

import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.oa.util.Base64Util;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;
import ufida.thoughtworks.xstream.annotations.XStreamOmitField;

@XStreamAlias("approvehistoryline")
@JsonIgnoreProperties({ "primaryKey", "dirty" })
public class ApproveHistoryVO extends ValueObject implements IMapToVO {

	
	private String psnid;

	
	private String approvedid;
	
	private String handername;
	
	private String action;
	
	private String note;
	
	private String handedate;
	
	private String mark;

	// Left out of output and never assigned anywhere in this class after initialization.
	@JsonIgnore
	@XStreamOmitField
	private boolean isnull = true;
	
	public void setApprovedid(String approvedid) {
		this.approvedid = approvedid;
	}

	public String getApprovedid() {
		return approvedid;
	}

	public void setPsnid(String psnid) {
		this.psnid = psnid;
	}

	public String getPsnid() {
		return psnid;
	}

	public void setHandername(String handername) {
		this.handername = handername;
	}

	public String getHandername() {
		return handername;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getAction() {
		return action;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getNote() {
		return note;
	}

	public String getHandedate() {
		return handedate;
	}

	public void setHandedate(String handedate) {
		this.handedate = handedate;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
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
			this.setPsnid((String) mapvalue.get("psnid"));
			this.setApprovedid((String) mapvalue.get("approvedid"));
			// The map keys are handlername and handledate, while the fields are handername and
			// handedate; the setters take their values from the keys as spelled here.
			this.setHandername((String) mapvalue.get("handlername"));
			this.setHandedate((String) mapvalue.get("handledate"));
			this.setNote((String) mapvalue.get("note"));
			this.setAction((String) mapvalue.get("action"));
			// When mark is missing, the field keeps its previous value, unlike the other fields,
			// which a missing key resets to null.
			Object omark = mapvalue.get("mark");
			if (omark!=null) {
				// The value must be a byte array, otherwise ClassCastException is thrown. The
				// bytes are stored as Base64 text so they can sit in XML or JSON; for example, the
				// bytes 1, 2, 3 become "AQID".
				byte[] bytes = (byte[])omark;
				this.setMark(Base64Util.encodeBase64String(bytes));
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
		return null;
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
