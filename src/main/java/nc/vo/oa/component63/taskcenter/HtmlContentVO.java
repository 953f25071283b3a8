/*
 * Holds an HTML document with its name, resource directory and resource list. setAttributes fills
 * it from a map: it stores the HTML bytes as the string Base64Util.encodeBase64String returns, and
 * it turns each nested map into a ResourceVO. Annotations rename the resource list for XML and
 * JSON and keep isnull out of both, and isNull reports whether the map supplied anything. The key,
 * entity-name and map-export methods return null or false, and validate accepts anything.
 */
package nc.vo.oa.component63.taskcenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.oa.component63.inforeading.ResourceVO;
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

@XStreamAlias("htmlcontent")
@JsonIgnoreProperties({"primaryKey","dirty"})
@JsonClassAlias("htmlcontent")
@JsonRootName("htmlcontent")
@JacksonClassSingleElement
public class HtmlContentVO extends ValueObject implements IMapToVO {
	
	private String htmlfile;
	private String htmlname;
	// Written as repeated "resource" elements in XML (an implicit collection with no wrapper
	// element) and under the name "resource" in JSON.
	@JsonProperty("resource")
	@XStreamImplicit(itemFieldName = "resource")
	private List<ResourceVO> resourcelist; 

	private String resoucedir;
	
	// Starts true and only setAttributes clears it. It is excluded from both JSON and XML output.
	@JsonIgnore
	@XStreamOmitField
	private boolean isnull=true;
	
	public void setHtmlname(String htmlname) {
		this.htmlname = htmlname;
	}

	public String getHtmlname() {
		return htmlname;
	}

	public String getHtmlfile() {
		return htmlfile;
	}

	public void setHtmlfile(String htmlfile) {
		this.htmlfile = htmlfile;
	}

	public void setResoucedir(String resoucedir) {
		this.resoucedir = resoucedir;
	}

	public String getResoucedir() {
		return resoucedir;
	}

	public void setResourcelist(List<ResourceVO> resourcelist) {
		this.resourcelist = resourcelist;
	}

	public List<ResourceVO> getResourcelist() {
		return resourcelist;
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
		this.setHtmlname((String)mapvalue.get("htmlname"));
		// A value that is not a byte[] throws ClassCastException. A missing value leaves htmlfile
		// unchanged rather than clearing it.
		byte[] filebyte=(byte[]) mapvalue.get("htmlfile");
		if(filebyte!=null){
			this.setHtmlfile(Base64Util.encodeBase64String(filebyte));
		}
		this.setResoucedir((String)mapvalue.get("resoucedir"));
		// Each element is a map passed to a new ResourceVO. The list is rebuilt from scratch, so
		// it replaces any earlier list.
		List<Map<String,Object>> resourcelist=(List<Map<String,Object>>) mapvalue.get("resourcelist");
		if(resourcelist !=null){
			this.resourcelist=new ArrayList<ResourceVO>();
			for (Map<String, Object> map : resourcelist) {
				ResourceVO resource=new ResourceVO();
				resource.setAttributes(map);
				this.resourcelist.add(resource);
			}
		}
		// resoucedir does not count here, but a present empty resourcelist does. For example, a
		// map holding only an empty list gives isNull() false with zero resources.
		if(htmlname!=null||htmlfile!=null||this.resourcelist!=null){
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
    	return new HtmlContentVO();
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
