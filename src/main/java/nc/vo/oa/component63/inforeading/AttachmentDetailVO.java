/*
 * Carries an information item's detail. setAttributes Base64-encodes the "content" byte array and
 * copies the "ts", comment flag, title, publish date, attachment flag and content name entries,
 * and getTs exposes the timestamp through WACache. The JSON root is "infodetail" but the XStream
 * alias is "attachmentdetail", so the two formats name the root differently. isNull starts true
 * and either of two checks in setAttributes can clear it, letting callers tell whether the map
 * held anything.
 */
package nc.vo.oa.component63.inforeading;

import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.oa.component.WACache;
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

@JsonRootName(value="infodetail")
@JacksonClassSingleElement
@JsonIgnoreProperties(value = {"primaryKey","dirty"})
@XStreamAlias("attachmentdetail")
@JsonClassAlias(value="infodetail")
public class AttachmentDetailVO extends ValueObject implements IMapToVO,WACache{

	@JsonProperty(value="content")
	@XStreamAlias("content")
	private String attachmentcontent;
	
	private String commentflag;
	
	private String infotitle;
	
	private String publishdate;
	
	private String attachflag;
	
	private String contentname;
	
	private String ts;
	
	// Excluded from JSON and XML; only isNull reads it.
	@JsonIgnore
	@XStreamOmitField
	private boolean isnull=true; 
	
	
	
	
	public String getCommentflag() {
		return commentflag;
	}

	public void setCommentflag(String commentflag) {
		this.commentflag = commentflag;
	}

	public String getInfotitle() {
		return infotitle;
	}

	public void setInfotitle(String infotitle) {
		this.infotitle = infotitle;
	}

	public String getPublishdate() {
		return publishdate;
	}

	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}

	public String getAttachflag() {
		return attachflag;
	}

	public void setAttachflag(String attachflag) {
		this.attachflag = attachflag;
	}

	public String getContentname() {
		return contentname;
	}

	public void setContentname(String contentname) {
		this.contentname = contentname;
	}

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
			byte[] bytes=(byte[])mapvalue.get("content");
			// Read before the content check, so getTs returns it even when there is no content.
			ts=(String) mapvalue.get("ts");
			// Unlike AttachmentDetail, a zero-length array is still encoded here. The ts test
			// below runs only inside this branch, so a map with a "ts" but no "content" does not
			// clear the flag by itself.
			if(bytes != null){
				this.setAttachmentcontent(Base64Util.encodeBase64String(bytes));
				if(this.attachmentcontent!=null||ts!=null){
					isnull=false;
				}
			}
			// These five fields are always overwritten and become null when their keys are absent;
			// a non-String value throws ClassCastException.
			commentflag = (String)mapvalue.get("commentflag");
			infotitle = (String)mapvalue.get("infotitle");
			publishdate = (String)mapvalue.get("publishdate");
			attachflag = (String)mapvalue.get("attachflag");
			contentname = (String)mapvalue.get("contentname");
			// For example, a map holding only "infotitle" clears the flag here, while a map
			// holding only "ts" leaves isNull true.
			if(commentflag!=null||infotitle!=null||publishdate!=null||attachflag!=null||contentname!=null){
				isnull=false;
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
		return new AttachmentDetailVO();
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

// Implements WACache: returns the value last read from "ts", or null before setAttributes runs.
@Override
public String getTs() {
	return ts;	
}

}
