/*
 * Describes one bill's approval detail: five strings plus a list of ApproveHistoryVO lines,
 * serialized as approvedetail with each history entry as an approvehistoryline element.
 * setAttributes copies the five string entries from the map. It then builds the history list from
 * the approvehistorylinelist entry, handing each element map to ApproveHistoryVO.setAttributes.
 * isnull becomes false only when at least one of these values ends up non-null. getNewVO returns a
 * new instance; the remaining IMapToVO methods return null or false, and validate does nothing.
 */
package nc.vo.oa.component63.taskcenter;

import java.util.ArrayList;
import java.util.Iterator;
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

@XStreamAlias("approvedetail")
@JsonRootName("approvedetail")
@JsonClassAlias("approvedetail")
@JacksonClassSingleElement
@JsonIgnoreProperties({ "primaryKey", "dirty" })
public class ApproveDetailVO extends ValueObject implements IMapToVO{

	private String psnid;
	
	private String billname;
	
	private String billtypename;
	
	private String makername;
	
	private String submitdate;
	
	// Written as repeated approvehistoryline elements with no wrapper. The map key that
	// setAttributes reads for this list is approvehistorylinelist, not this name.
	@JsonProperty("approvehistoryline")
	@XStreamImplicit(itemFieldName = "approvehistoryline")
	private List<ApproveHistoryVO> historylist;
	
	// Left out of output; setAttributes can clear it, but nothing sets it back to true.
	@JsonIgnore
	@XStreamOmitField
	private boolean isnull = true;

	public String getPsnid() {
		return psnid;
	}

	public void setPsnid(String psnid) {
		this.psnid = psnid;
	}

	public String getBilltypename() {
		return billtypename;
	}

	public void setBilltypename(String billtypename) {
		this.billtypename = billtypename;
	}

	public String getBillname() {
		return billname;
	}

	public void setBillname(String billname) {
		this.billname = billname;
	}

	public String getMakername() {
		return makername;
	}

	public void setMakername(String makername) {
		this.makername = makername;
	}

	public String getSubmitdate() {
		return submitdate;
	}

	public void setSubmitdate(String submitdate) {
		this.submitdate = submitdate;
	}

	public List<ApproveHistoryVO> getHistorylist() {
		return historylist;
	}

	public void setHistorylist(List<ApproveHistoryVO> historylist) {
		this.historylist = historylist;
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
			// Each cast throws ClassCastException if the map holds a non-String under that key. A
			// missing key stores null and overwrites any earlier value.
			this.setPsnid((String) mapvalue.get("psnid"));
			this.setBillname((String) mapvalue.get("billname"));
			this.setMakername((String) mapvalue.get("makername"));
			this.setSubmitdate((String) mapvalue.get("submitdate"));
			this.setBilltypename((String) mapvalue.get("billtypename"));
			
			// Every element must be a map, otherwise the cast on the Map line throws
			// ClassCastException.
			List listApp = (List) mapvalue.get("approvehistorylinelist");
			if (listApp != null) {
				// A new list replaces the old one only when the entry exists. When the entry is
				// absent, historylist keeps what it held before, and that earlier list still
				// counts in the check below.
				historylist = new ArrayList<ApproveHistoryVO>();
				Iterator iter = listApp.iterator();
				while (iter.hasNext()) {
					Map map = (Map) iter.next();
					ApproveHistoryVO approHistory = new ApproveHistoryVO();
					approHistory.setAttributes(map);
					historylist.add(approHistory);
				}

			}
			// The check runs on the fields after assignment. For example, a map holding only
			// submitdate="x" makes isNull() false, and so does an empty approvehistorylinelist,
			// because it yields a non-null empty list.
			if (psnid!=null||billname!=null||makername!=null||submitdate!=null||billtypename!=null||historylist!=null) {
				isnull=false;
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
		return new ApproveDetailVO();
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
