/*
 * Describes a main-body attachment by id, content type, size, file name and a download flag, each
 * a string copied from a map in setAttributes. Only mainbodyid decides emptiness: isNull stays
 * true until a call supplies a non-null id. The key, entity-name and map-export methods return
 * null or false, and validate accepts anything.
 */
package nc.vo.oa.component63.taskcenter;

import java.util.Map;

import nc.vo.oa.component.IMapToVO;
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
 * msgcontent子节点
 */
@XStreamAlias("mainbody")
@JsonIgnoreProperties({"primaryKey","dirty"})
@JsonClassAlias("mainbody")
@JsonRootName("mainbody")
@JacksonClassSingleElement
public class MainBodyVO extends ValueObject implements IMapToVO {
	
	private String contenttype;
	private String downflag;
	private String filesize;
	// setAttributes reads the key "fillename" with this same spelling, and the getter gives the
	// serialized name. The field, the getter and the map key must stay matched.
	private String fillename;
	
	private String mainbodyid;
	@JsonIgnore
	@XStreamOmitField
	private boolean isnull=true;
	
	public void setMainbodyid(String mainbodyid) {
		this.mainbodyid = mainbodyid;
	}

	public String getMainbodyid() {
		return mainbodyid;
	}

	public void setContenttype(String contenttype) {
		this.contenttype = contenttype;
	}

	public String getContenttype() {
		return contenttype;
	}

	public void setFilesize(String filesize) {
		this.filesize = filesize;
	}

	public String getFilesize() {
		return filesize;
	}

	public void setFillename(String fillename) {
		this.fillename = fillename;
	}

	public String getFillename() {
		return fillename;
	}

	public String getDownflag() {
		return downflag;
	}

	public void setDownflag(String downflag) {
		this.downflag = downflag;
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
		// The map is taken to hold String values. A value of another type fails with
		// ClassCastException when it is passed to its setter.
		@SuppressWarnings("unchecked")
        Map<String,String> map=mapvalue;
		this.setMainbodyid(map.get("mainbodyid"));
		this.setContenttype(map.get("contenttype"));
		this.setFilesize(map.get("filesize"));
		this.setFillename(map.get("fillename"));
		this.setDownflag(map.get("downflag"));
		// The other fields are copied even when the id is null. For example, a map with only
		// filesize keeps the size, but isNull() stays true.
		if(mainbodyid!=null){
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
    	return new MainBodyVO();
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
