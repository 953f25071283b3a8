/*
 * Groups bills under a name. setAttributes reads "groupname" and turns each map under "grouplist"
 * into an SOBillVO through that class's setAttributes. In XML the name becomes a "name" attribute
 * of the "group" element, and each bill becomes a repeated "bill" child element.
 */
package nc.vo.oa.component.sobill;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonClassAlias;
import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.fasterxml.jackson.annotation.JsonProperty;
import ufida.fasterxml.jackson.annotation.JsonRootName;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;
import ufida.thoughtworks.xstream.annotations.XStreamAsAttribute;
import ufida.thoughtworks.xstream.annotations.XStreamImplicit;

@JsonClassAlias("group")
@JsonRootName("group")
@XStreamAlias(value="group")
@JsonIgnoreProperties({ "dirty", "primaryKey" })
public class SOGroupVO extends ValueObject implements IMapToVO {

	@JsonProperty("name")
	@XStreamAlias("name")
	@XStreamAsAttribute
	private String groupname;
	
	public String getGroupname() {
	    return groupname;
	}

	public void setGroupname(String groupname) {
	    this.groupname = groupname;
	}

	public List<SOBillVO> getBilllist() {
	    return billlist;
	}

	public void setBilllist(List<SOBillVO> billlist) {
	    this.billlist = billlist;
	}

	@JsonProperty("bill")
	@XStreamImplicit(itemFieldName="bill")
	private List<SOBillVO> billlist;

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
		if(mapvalue!=null){
			// Built fresh on each call. If "grouplist" is absent, this new list is dropped and the
			// earlier billlist stays.
			List<SOBillVO> billlist = new ArrayList<>();
			String groupname  = (String)mapvalue.get("groupname");
			List<Map<String,String>> list = (List<Map<String,String>>)mapvalue.get("grouplist");
			if(list!=null){
				for(Map<String,String> map:list){
					SOBillVO bill = new SOBillVO();
					bill.setAttributes(map);
					billlist.add(bill);
				}
			this.setBilllist(billlist);
			}
			// Set after the bills, and also when the key is missing, so a map without "groupname"
			// clears an earlier name to null.
			setGroupname(groupname);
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
		// This class keeps no emptiness flag, so a group with no bills still reports non-null.
		return false;
	}

	@Override
	public String getEntityName() {
		return null;
	}

	@Override
	public void validate() throws ValidationException {
		
	}

}
