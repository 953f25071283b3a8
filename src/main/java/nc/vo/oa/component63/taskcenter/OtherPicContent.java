/*
 * Holds one extra picture and its name. setAttributes stores the picture bytes as the string
 * Base64Util.encodeBase64String returns and copies the name, and isNull reports whether either one
 * arrived. The key, entity-name and map-export methods return null or false, and validate accepts
 * anything.
 */
package nc.vo.oa.component63.taskcenter;

import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.oa.util.Base64Util;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JacksonClassSingleElement;
import ufida.fasterxml.jackson.annotation.JsonClassAlias;
import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.fasterxml.jackson.annotation.JsonRootName;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;
import ufida.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * 其他附件
 */
@XStreamAlias("otherpiccontent")
@JsonIgnoreProperties({"primaryKey","dirty"})
@JsonClassAlias("otherpiccontent")
@JsonRootName("otherpiccontent")
@JacksonClassSingleElement
public class OtherPicContent extends ValueObject implements IMapToVO {

	private String pic;
	private String picname;
	
	// Kept out of JSON and XML. Within this class, only setAttributes clears it.
	@JsonIgnore
	@XStreamOmitField
	private boolean isnull=true;
	
	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getPic() {
		return pic;
	}

	public void setPicname(String picname) {
		this.picname = picname;
	}

	public String getPicname() {
		return picname;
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

	@SuppressWarnings("unchecked")
	@Override
    @JsonIgnore
	public void setAttributes(Map mapvalue) {
		// A missing "pic" leaves any earlier pic in place instead of clearing it. A value that is
		// not a byte[] throws ClassCastException.
		byte[] picbyte=(byte[]) mapvalue.get("pic");
		if(picbyte!=null){
			this.setPic(Base64Util.encodeBase64String(picbyte));
		}
		this.setPicname((String)mapvalue.get("picname"));
		// Either part is enough. For example, a map with only picname gives a non-empty object
		// whose pic is null.
		if(pic!=null||picname!=null){
			isnull=false;
		}
	}

	@SuppressWarnings("rawtypes")
    @JsonIgnore
	@Override
	public Map getAttributesMap() {
		return null;
	}

	@Override
    @JsonIgnore
	public IMapToVO getNewVO() {
		return new OtherPicContent();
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
