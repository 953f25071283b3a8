/*
 * Holds one customer's name and contact persons. setAttributes fills it from a loosely typed map:
 * it reads "cname" and turns each map under "Contactinfolist" into an SOContactPersonVO through
 * that class's own setAttributes. The object is written as JSON or XML under "customerdetail". The
 * isnull flag records whether a contact list was read, and isNull reports it. getNewVO hands back
 * a fresh, empty instance.
 */
package nc.vo.oa.component.sobill;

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

@JsonClassAlias("customerdetail")
@JsonRootName("customerdetail")
@XStreamAlias(value="customerdetail")
@JacksonClassSingleElement
@JsonIgnoreProperties({ "dirty", "primaryKey" })
public class SOCustomerDetailVO extends ValueObject implements IMapToVO {

	// Starts true and is cleared only by setAttributes. The annotations keep it out of both JSON
	// and XML output.
	@JsonIgnore
	@XStreamOmitField
	private boolean isnull=true;
	
	@JsonProperty("cname")
	@XStreamAlias("cname")
	private String cname;
	public String getCname() {
	    return cname;
	}

	public void setCname(String cname) {
	    this.cname = cname;
	}

	// In XML each contact is written as its own repeated "contactperson" element, with no wrapper
	// element around the list.
	@JsonProperty("contactperson")
	@XStreamImplicit(itemFieldName="contactperson")
	private List<SOContactPersonVO> contactprslist;

	public List<SOContactPersonVO> getContactprslist() {
	    return contactprslist;
	}

	public void setContactprslist(List<SOContactPersonVO> contactprslist) {
	    this.contactprslist = contactprslist;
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
		// A null map leaves the object untouched, so isNull stays true.
		if(mapvalue!=null){
			List<SOContactPersonVO> contactprslist = new ArrayList<>();
			// Runs for any non-null map, so a missing "cname" key overwrites an earlier name with
			// null.
			setCname((String) mapvalue.get("cname"));
			List<Map<String, String>> list = (List<Map<String, String>>) mapvalue
					.get("Contactinfolist");
			if (list != null) {
				for (Map<String, String>  map: list) {
					SOContactPersonVO contactperson = new SOContactPersonVO();
					contactperson.setAttributes(map);
					contactprslist.add(contactperson);
				}
				// The list is replaced only when the key is present, and an empty input list still
				// gives a non-null list that clears isnull. Example: {"cname":"A"} on a new object
				// leaves the list null and isNull true, while adding "Contactinfolist":[] makes
				// isNull false.
				this.setContactprslist(contactprslist);
			}
			// the detail counts as filled once a contact list was read
			if(this.contactprslist!=null){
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
		// The new instance has no name or contacts, and its isnull is true.
		return new SOCustomerDetailVO();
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
		return isnull;
	}

}
