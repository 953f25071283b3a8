/*
 * Describes one additional picture by id and description. PicDetailVO builds one per element of
 * its "restpiclist" through setAttributes, and XStream writes each as a "restpic" element.
 */
package nc.vo.oa.component63.inforeading;

import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;

@JsonIgnoreProperties({"dirty", "primaryKey"})
@XStreamAlias("restpic")
public class RestPic extends ValueObject implements IMapToVO {

	public String getInfopicdesc() {
		return this.infopicdesc;
	}

	public void setInfopicdesc(String infopicdesc) {
		this.infopicdesc = infopicdesc;
	}
	
	private String infopicdesc;

	public void setInfopicid(String infopicid) {
		this.infopicid = infopicid;
	}
	
	public String getInfopicid() {
		return this.infopicid;
	}
	
	private String infopicid;
	
	@JsonIgnore	
	@Override
	public String getVOKey() {
		return null;
	}

	@JsonIgnore
	@Override
	public boolean isNeedKey() {
		return false;
	}

	@JsonIgnore
	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	public void setAttributes(Map mapvalue) {
		if (mapvalue != null) {
			this.infopicid = (String) mapvalue.get("infopicid");
			this.infopicdesc = (String) mapvalue.get("infopicdesc");
		}
	}

	@SuppressWarnings("rawtypes")
	@Override
	@JsonIgnore
	public Map getAttributesMap() {
		return null;
	}

	@JsonIgnore
	@Override
	public IMapToVO getNewVO() {
		return new RestPic();
	}

	@Override
	@JsonIgnore
	public boolean isNull() {
		return false;
	}

	@JsonIgnore
	@Override
	public String getEntityName() {
		return null;
	}

	@JsonIgnore
	@Override
	public void validate() throws ValidationException {
		
	}

}
