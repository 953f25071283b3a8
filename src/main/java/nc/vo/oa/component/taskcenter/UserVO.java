/*
 * Holds one person row. setAttributes reads the id, code and name from a map, and the JSON and
 * XStream annotations write them under the same three names, so a row map and its serialised form
 * use matching keys. UserListVO builds one of these for each row in its list.
 */
package nc.vo.oa.component.taskcenter;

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

@JsonRootName(value = "psnstruct")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
@XStreamAlias("psnstruct")
@JsonClassAlias(value = "psnstruct")
public class UserVO extends ValueObject implements IMapToVO {

	// The Java field names differ from the serialised ones; JSON and XML both use "id", "code" and
	// "name".
	@JsonProperty(value = "id")
	@XStreamAlias("id")
	private String psnid;
	
	@JsonProperty(value = "code")
	@XStreamAlias("code")
	private String psncode;

	@JsonProperty(value = "name")
	@XStreamAlias("name")
	private String psnname;
	


	public String getPsnid() {
		return psnid;
	}

	public void setPsnid(String psnid) {
		this.psnid = psnid;
	}

	public String getPsncode() {
		return psncode;
	}

	public void setPsncode(String psncode) {
		this.psncode = psncode;
	}

	public String getPsnname() {
		return psnname;
	}

	public void setPsnname(String psnname) {
		this.psnname = psnname;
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

	/* (non-Javadoc)
	 * @see nc.vo.oa.component.IMapToVO#setAttributes(java.util.Map)
	 */
	@Override
	@JsonIgnore
	public void setAttributes(Map mapvalue) {
		// A null map is ignored and leaves the fields unchanged. Otherwise each field is
		// overwritten and becomes null when its key is absent; a non-String value throws
		// ClassCastException.
		if(mapvalue!=null){
			setPsncode((String)mapvalue.get("code"));
			setPsnid((String)mapvalue.get("id"));
			setPsnname((String)mapvalue.get("name"));
		}		
	}

	/* (non-Javadoc)
	 * @see nc.vo.oa.component.IMapToVO#getAttributesMap()
	 */
	@Override
	@JsonIgnore
	public Map getAttributesMap() {
		return null;
	}

	/* (non-Javadoc)
	 * @see nc.vo.oa.component.IMapToVO#getNewVO()
	 */
	@Override
	@JsonIgnore
	public IMapToVO getNewVO() {
		return null;
	}

	/* (non-Javadoc)
	 * @see nc.vo.oa.component.IMapToVO#getEntityName()
	 */
	@Override
	@JsonIgnore
	public String getEntityName() {
		return null;
	}

	/* (non-Javadoc)
	 * @see nc.vo.oa.component.IMapToVO#validate()
	 */
	@Override
	@JsonIgnore
	public void validate() throws ValidationException {
		
	}

	/* (non-Javadoc)
	 * @see nc.vo.oa.component.IMapToVO#isNull()
	 */
	@Override
	@JsonIgnore
	public boolean isNull() {
		// Always false, whatever setAttributes received, so an object built from a null map also
		// reports itself as non-empty.
		return false;
	}

}
