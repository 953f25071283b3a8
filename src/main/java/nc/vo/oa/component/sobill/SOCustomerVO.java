/*
 * Carries one customer's id and name. setAttributes fills them from the map keys "customerid" and
 * "customername". JSON and XML output uses the shorter names "id" and "name", so the input keys
 * and output names differ.
 */
package nc.vo.oa.component.sobill;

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

@JsonClassAlias("customer")
@JsonRootName("customer")
@XStreamAlias(value="customer")
@JsonIgnoreProperties({ "dirty", "primaryKey" })
public class SOCustomerVO extends ValueObject implements IMapToVO {

	@JsonProperty("id")
	@XStreamAlias("id")
	private String customerid;
	
	@JsonProperty("name")
	@XStreamAlias("name")
	private String customername;
	
	public String getCustomerid() {
	    return customerid;
	}

	public void setCustomerid(String customerid) {
	    this.customerid = customerid;
	}

	public String getCustomername() {
	    return customername;
	}

	public void setCustomername(String customername) {
	    this.customername = customername;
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
		// Both setters run for any non-null map, so a missing key sets that field to null. A value
		// that is not a String fails the cast with a ClassCastException.
		if(mapvalue!=null){
			this.setCustomerid((String)mapvalue.get("customerid"));
		    this.setCustomername((String)mapvalue.get("customername"));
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
		// No emptiness is tracked here: even a customer built from an empty map reports non-null.
		return false;
	}

}
