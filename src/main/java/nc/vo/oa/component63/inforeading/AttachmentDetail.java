/*
 * Carries one attachment's binary content as text. setAttributes reads the "content" entry as a
 * byte array and stores its Base64 encoding, which is written as "content" under the
 * "attachmentdetail" root. The isnull flag stays true unless non-empty bytes were encoded, and
 * isNull reports it so callers can tell an empty result apart.
 */
package nc.vo.oa.component63.inforeading;

import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.oa.util.Base64Util;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JacksonClassSingleElement;
import ufida.fasterxml.jackson.annotation.JsonClassAlias;
import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.fasterxml.jackson.annotation.JsonProperty;
import ufida.fasterxml.jackson.annotation.JsonRootName;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;
import ufida.thoughtworks.xstream.annotations.XStreamOmitField;

@JsonRootName(value="attachmentdetail")
@JacksonClassSingleElement
@JsonIgnoreProperties(value = {"primaryKey","dirty"})
@XStreamAlias("attachmentdetail")
@JsonClassAlias(value="attachmentdetail")
public class AttachmentDetail extends ValueObject implements IMapToVO {

	// Holds the Base64 text, not the raw bytes. It stays null when the source bytes were null or
	// empty.
	@JsonProperty(value="content")
	@XStreamAlias("content")
	private String attachmentcontent;
	
	@JsonIgnore
	@XStreamOmitField
	private boolean isnull=true; 
	
	public String getAttachmentcontent() {
		return attachmentcontent;
	}

	public void setAttachmentcontent(String attachmentcontent) {
		this.attachmentcontent = attachmentcontent;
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
		if(mapvalue!=null){
			// The value must be a byte array, or a ClassCastException is thrown. A missing key
			// gives null and leaves the object empty.
			byte[] bytes=(byte[])mapvalue.get("content");
			if(bytes!=null&&bytes.length>0){
				this.setAttachmentcontent(Base64Util.encodeBase64String(bytes));
				// The flag is only cleared inside the non-empty branch, so a zero-length array
				// keeps isNull true.
				if(this.attachmentcontent!=null){
					isnull=false;//如果该查询方法就返回null，则该字段就会设置为true，其他情况在接口类中写
				}
			}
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
		// Returns a new, empty instance whose isNull is true until setAttributes fills it.
		return new AttachmentDetail();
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
		return isnull;
	}

}
