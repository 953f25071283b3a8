/*
 * Carries one picture-type information item built from a map of raw values. setAttributes reads
 * the text fields, turns the lead image bytes into a string through Base64Util, and converts each
 * entry of "restpiclist" into a RestPic. The item is serialized under "picdetail", and XStream
 * writes the remaining pictures as repeated "restpic" elements with no wrapper. Members marked
 * JsonIgnore stay out of JSON. Unlike InfoDetailVO, emptiness here depends on infoid alone and can
 * also be set directly through setIsnull.
 */
package nc.vo.oa.component63.inforeading;

import java.util.ArrayList;
import java.util.List;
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
import ufida.thoughtworks.xstream.annotations.XStreamImplicit;

@JsonClassAlias("picdetail")
@JsonIgnoreProperties({"dirty", "primaryKey"})
@XStreamAlias("picdetail")
@JsonRootName("picdetail")
@JacksonClassSingleElement
public class PicDetailVO extends ValueObject implements IMapToVO,
		WACache {

	private String firstpicname; // 首图名
	public String getFirstpicname() {
		return this.firstpicname;
	}

	public void setFirstpicname(String firstpicname) {
		this.firstpicname = firstpicname;
	}



	// Starts true and changes only through setAttributes with a non-null infoid or through
	// setIsnull; isIsnull and isNull both read it.
	private boolean isnull = true;

	public boolean isIsnull() {
		return this.isnull;
	}

	public void setIsnull(boolean isnull) {
		this.isnull = isnull;
	}

	public String getCommentflag() {
		return this.commentflag;
	}

	public void setCommentflag(String commentflag) {
		this.commentflag = commentflag;
	}

	public String getAttachflag() {
		return this.attachflag;
	}

	public void setAttachflag(String attachflag) {
		this.attachflag = attachflag;
	}
	

	private String commentflag;
	private String attachflag;
	

	public String getFirstpicdesc() {
		return this.firstpicdesc;
	}

	public void setFirstpicdesc(String firstpicdesc) {
		this.firstpicdesc = firstpicdesc;
	}


	private String firstpicdesc;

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

			this.infoid = (String) mapvalue.get("infoid");
			this.commentflag = (String) mapvalue.get("commentflag");
			this.infotitle = (String) mapvalue.get("infotitle");
			this.publishdate = (String) mapvalue.get("publishdate");
			this.attachflag = (String)mapvalue.get("attachflag");

			if (mapvalue != null) {
				byte[] bytes = (byte[]) mapvalue.get("firstpic");
				// An absent or zero-length byte array leaves firstpic untouched, so an image
				// encoded by an earlier call survives; for example, a firstpic array of length 0
				// keeps whatever string was already there.
				if (bytes != null
						&& bytes.length > 0) {
					this.firstpic = Base64Util
							.encodeBase64String(bytes);
				}
			}

			this.firstpicdesc = (String) mapvalue.get("firstpicdesc");
			List<Map<String, String>> restpicmaps = (List<Map<String, String>>) mapvalue
					.get("restpiclist");
			// A missing list keeps the previous restpiclist, while a present but empty one
			// replaces it with a new empty list. Each element is cast to a map of strings, and a
			// null element still yields a RestPic with both fields null.
			if (restpicmaps != null) {
				List<RestPic> restpics = new ArrayList<RestPic>();
				for (Map<String, String> map : restpicmaps) {
					RestPic restpic = new RestPic();
					restpic.setAttributes(map);
					restpics.add(restpic);
				}
				this.setRestpiclist(restpics);
			}
			this.ts = (String)mapvalue.get("ts");
			this.firstpicname = (String)mapvalue.get("firstpicname");
			if (this.infoid != null)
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
		return new PicDetailVO();
	}

	public PicDetailVO() {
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

	// Holds the encoded text of the lead image rather than its raw bytes, so JSON and XML output
	// carry it as a string.
	private String firstpic;

	public void setFirstpic(String firstpic) {
		this.firstpic = firstpic;
	}
	
	public String getFirstpic() {
		return this.firstpic;
	}
	
	@JsonProperty("restpiclist")
	@XStreamImplicit(itemFieldName="restpic")
	private List<RestPic> restpiclist;

	public void setRestpiclist(List<RestPic> restpiclist) {
		this.restpiclist = restpiclist;
	}

	public List<RestPic> getRestpiclist() {
		return this.restpiclist;
	}

	@Override
	@JsonIgnore
	public boolean isNull() {
		return this.isnull;
	}

	@JsonIgnore
	@Override
	public void validate() throws ValidationException {
		
	}

	@Override
	@JsonIgnore
	public String getEntityName() {
		return null;
	}
	
	// Defaults to the empty string, so getTs returns "" rather than null until setAttributes runs;
	// a map without "ts" then sets it to null.
	@JsonIgnore
	private String ts = "";
	@JsonIgnore
	@Override
	public String getTs() {
		return this.ts;
	}

}
