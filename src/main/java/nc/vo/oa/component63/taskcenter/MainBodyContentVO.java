/*
 * Holds one main-body file. setAttributes reads the raw bytes under "content" and stores them,
 * together with the filename, as the string Base64Util.encodeBase64String returns. isNull reports
 * whether that happened. The key, entity-name and map-export methods return null or false, and
 * validate accepts anything.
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

@XStreamAlias("maincontent")
@JsonIgnoreProperties({"primaryKey","dirty"})
@JsonClassAlias("maincontent")
@JsonRootName("maincontent")
@JacksonClassSingleElement
public class MainBodyContentVO extends ValueObject implements IMapToVO {

	private String content;
	private String filename;
	
	// Excluded from JSON and XML. It is cleared only when content bytes are read.
	@JsonIgnore
	@XStreamOmitField
	private boolean isnull=true;
	
	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getFilename() {
		return filename;
	}

	public void setFilename(String filename) {
		this.filename = filename;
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
		byte[] bytes=(byte[]) mapvalue.get("content");
		// The content bytes gate everything. If "content" is missing, the filename is ignored too
		// and isnull stays true, so a map with only a filename yields an empty object. A value
		// that is not a byte[] throws ClassCastException.
		if(bytes!=null){
			this.setContent(Base64Util.encodeBase64String(bytes));
			this.setFilename((String)mapvalue.get("filename"));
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
		return new MainBodyContentVO();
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
