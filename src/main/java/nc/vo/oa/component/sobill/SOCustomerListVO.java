/*
 * Wraps the customers found by a query. setAttributes turns each map under "queryresult" into an
 * SOCustomerVO, and the list is written as repeated "customer" elements under "customerlist". As
 * in the customer detail, isnull records whether a list was read, and isNull returns that flag.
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

@JsonClassAlias("customerlist")
@JsonRootName("customerlist")
@XStreamAlias(value="customerlist")
@JacksonClassSingleElement
@JsonIgnoreProperties({ "dirty", "primaryKey" })
public class SOCustomerListVO extends ValueObject implements IMapToVO {
	@JsonIgnore
	@XStreamOmitField
	private boolean isnull=true;
	
	@JsonProperty("customer")
	@XStreamImplicit(itemFieldName="customer")
	private List<SOCustomerVO> customerlist;
	
	
	public List<SOCustomerVO> getCustomerlist() {
	    return customerlist;
	}

	public void setCustomerlist(List<SOCustomerVO> customerlist) {
	    this.customerlist = customerlist;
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
			List<Map<String, String>> list = (List<Map<String, String>>) mapvalue
					.get("queryresult");
			if(list!=null){
				List<SOCustomerVO> customerlist = new ArrayList<>();
				for(Map<String,String> map:list){
					SOCustomerVO customer = new SOCustomerVO();
					// Example: the entry {"customerid":"c1","customername":"N"} becomes a customer
					// with id "c1" and name "N". That customer is written out as "id" and "name".
					customer.setAttributes(map);
					customerlist.add(customer);
				}
				// Only a present "queryresult" key replaces the list. An empty list still counts
				// as read and clears isnull below.
				this.setCustomerlist(customerlist);
			}
			if(this.customerlist!=null){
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
		// The new instance is empty and its isnull is true.
		return new SOCustomerListVO();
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
