/*
 * Wraps one resource, a name plus file content, filled from a map whose "resourcefile" entry holds
 * raw bytes that setAttributes turns into a string with Base64Util. The resource is serialized
 * under the "resource" alias.
 */
package nc.vo.oa.component63.inforeading;

import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.oa.util.Base64Util;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;

@JsonIgnoreProperties({"dirty", "primaryKey"})
@XStreamAlias("resource")
public class ResourceVO extends ValueObject implements IMapToVO  {

	public String getResourcefile() {
		return this.resourcefile;
	}
	
	public void setResourcefile(String resourcefile) {
		this.resourcefile = resourcefile;
	}

	private String resourcefile;
	
	public void setResourcename(String resourcename) {
		this.resourcename = resourcename;
	}
	
	public String getResourcename() {
		return this.resourcename;
	}
	
	private String resourcename;
	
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
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void setAttributes(Map mapvalue) {
		if (mapvalue != null) {
			byte[] bytes = (byte[]) mapvalue.get("resourcefile");
			if (bytes != null && bytes.length > 0) {
				resourcefile = Base64Util
						.encodeBase64String(bytes);
			}
			this.resourcename = (String)mapvalue.get("resourcename");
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
		return new ResourceVO();
	}

	@JsonIgnore
	@Override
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
