/*
 * Holds a titled picture set: a first picture with its description, plus further RestPic entries.
 * setAttributes copies the title and the description, and it stores the first picture's bytes as
 * the string Base64Util.encodeBase64String returns. It also builds one RestPic for each nested
 * map, and the list is written as repeated "restpic" elements in XML and under "restpic" in JSON.
 * isNull turns false when a title, a first picture or a list is present. The key, entity-name and
 * map-export methods return null or false.
 */
package nc.vo.oa.component63.taskcenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.oa.component63.inforeading.RestPic;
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
import ufida.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * msgcontent节点
 */
@XStreamAlias("piccontent")
@JsonIgnoreProperties({"primaryKey","dirty"})
@JsonClassAlias("piccontent")
@JsonRootName("piccontent")
@JacksonClassSingleElement
public class PicContentVO extends ValueObject implements IMapToVO {
	
	private String firstpic;
	private String firstpicdesc;
	@JsonProperty("restpic")
	@XStreamImplicit(itemFieldName = "restpic")
	private List<RestPic> restpiclist; 
  
	private String title;
	
	// Hidden from JSON and XML. Within this class, only setAttributes clears it.
	@JsonIgnore
	@XStreamOmitField
	private boolean isnull=true;
	
	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
	
	public void setFirstpic(String firstpic) {
		this.firstpic = firstpic;
	}

	public String getFirstpic() {
		return firstpic;
	}

	public void setRestpiclist(List<RestPic> restpiclist) {
		this.restpiclist = restpiclist;
	}

	public List<RestPic> getRestpiclist() {
		return restpiclist;
	}

	public String getFirstpicdesc() {
		return firstpicdesc;
	}

	public void setFirstpicdesc(String firstpicdesc) {
		this.firstpicdesc = firstpicdesc;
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
		this.setTitle((String) mapvalue.get("title"));
		// Missing bytes leave firstpic as it was. A value that is not a byte[] throws
		// ClassCastException.
		byte[] fpbyte=(byte[]) mapvalue.get("firstpic");
		if(fpbyte!=null){
			this.setFirstpic(Base64Util.encodeBase64String(fpbyte));
		}
		this.setFirstpicdesc((String)mapvalue.get("firstpicdesc"));
		List<Map<String,String>> list=(List<Map<String,String>>) mapvalue.get("restpiclist");
		if(list !=null){
			// Replaces any earlier list. Each map is passed to a new RestPic through its
			// setAttributes.
			this.restpiclist=new ArrayList<RestPic>();
			for (Map<String, String> map : list) {
				RestPic restpic=new RestPic();
				restpic.setAttributes(map);
				this.restpiclist.add(restpic);
			}
		}
		// firstpicdesc does not count here, but a present empty restpiclist does. For example, a
		// map with only an empty list gives isNull() false and zero extra pictures.
		if(title!=null||firstpic!=null||this.restpiclist!=null){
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
    	return new PicContentVO();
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
