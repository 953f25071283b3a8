/*
 * Holds one information item filled from a map of raw values: setAttributes copies the string
 * fields, wraps the nested "infocontent" map in an InfoContent, and records whether anything
 * identifying arrived. Getters and setters expose the fields to Jackson and XStream under the
 * "infodetail" root name. Members marked JsonIgnore, including the key, entity and timestamp
 * accessors, stay out of JSON output. getNewVO returns a fresh empty instance of the same type.
 */
package nc.vo.oa.component63.inforeading;

import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.oa.component.WACache;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JacksonClassSingleElement;
import ufida.fasterxml.jackson.annotation.JsonClassAlias;
import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.fasterxml.jackson.annotation.JsonProperty;
import ufida.fasterxml.jackson.annotation.JsonRootName;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;

@JsonIgnoreProperties({"dirty", "primaryKey"})
@JsonClassAlias("infodetail")
@XStreamAlias("infodetail")
@JsonRootName("infodetail")
@JacksonClassSingleElement
public class InfoDetailVO extends ValueObject implements IMapToVO,
		WACache {

	public String getAttachflag() {
		return this.attachflag;
	}

	public void setAttachflag(String attachflag) {
		this.attachflag = attachflag;
	}

	public String getCommentflag() {
		return this.commentflag;
	}

	public void setCommentflag(String commentflag) {
		this.commentflag = commentflag;
	}

	// Both flags are plain strings taken unchanged from the map, and no value range is checked
	// here.
	private String attachflag;
	private String commentflag;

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

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	@JsonIgnore
	public void setAttributes(Map mapvalue) {
		if (mapvalue != null) {
			this.commentflag = (String) mapvalue.get("commentflag");
			this.attachflag = (String) mapvalue.get("attachflag");
			this.infoid = (String) mapvalue.get("infoid");
			this.infotitle = (String) mapvalue.get("infotitle");
			this.publishdate = (String) mapvalue.get("publishdate");
			Map<String, String> infomap = (Map<String, String>) mapvalue
					.get("infocontent");
			// The nested content is built only when the map holds "infocontent"; without it the
			// previous InfoContent stays in place.
			if (infomap != null) {
				InfoContent infocontent = new InfoContent();
				infocontent.setAttributes(infomap);
				this.setInfocontent(infocontent);
				this.isnull = false;
			}
			this.ts = (String)mapvalue.get("ts");
			// isnull turns false when either an infoid or a content map arrives, and nothing here
			// sets it back to true, so a reused instance stays non-null.
			if(this.infoid!=null)
				this.isnull = false;
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	@JsonIgnore
	public Map getAttributesMap() {
		return null;
	}

	@Override
	@JsonIgnore
	public IMapToVO getNewVO() {
		return new InfoDetailVO();
	}

	public InfoDetailVO() {
	}

	// Starts true, so an instance from getNewVO reports isNull until setAttributes fills it.
	@JsonIgnore
	private boolean isnull = true;

	@Override
	@JsonIgnore
	public boolean isNull() {
		return this.isnull;
	}

	private String infoid;

	public void setInfoid(String infoid) {
		this.infoid = infoid;
	}

	public String getInfoid() {
		return this.infoid;
	}

	private String infotitle;

	public void setInfotitle(String infotitle) {
		this.infotitle = infotitle;
	}

	public String getInfotitle() {
		return this.infotitle;
	}

	private String publishdate;

	public void setPublishdate(String publishdate) {
		this.publishdate = publishdate;
	}

	public String getPublishdate() {
		return this.publishdate;
	}

	@JsonProperty("infocontent")
	private InfoContent infocontent;

	public void setInfocontent(InfoContent infocontent) {
		this.infocontent = infocontent;
	}

	public InfoContent getInfocontent() {
		return this.infocontent;
	}

	@Override
	@JsonIgnore
	public void validate() throws ValidationException {
	}

	@Override
	@JsonIgnore
	public String getEntityName() {
		return null;
	}

	@JsonIgnore
	private String ts;
	
	@JsonIgnore
	@Override
	public String getTs() {
		return this.ts;
	}

}
