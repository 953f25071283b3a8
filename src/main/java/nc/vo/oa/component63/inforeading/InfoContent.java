/*
 * Builds an information item's page content from a map. setAttributes Base64-encodes the
 * "infohtmlfile" bytes, copies the name and resource directory, and wraps each row of
 * "resourcelist" in a ResourceVO. The rows are written as repeated "resource" elements inside
 * "infocontent". isNull reports whether a resource list was found.
 */
package nc.vo.oa.component63.inforeading;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.oa.util.Base64Util;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.fasterxml.jackson.annotation.JsonProperty;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;
import ufida.thoughtworks.xstream.annotations.XStreamImplicit;

@XStreamAlias("infocontent")
@JsonIgnoreProperties(value = { "primaryKey", "dirty" })
public class InfoContent extends ValueObject implements IMapToVO  {
	
	/**
	 * 资讯详情的html内容；
	 */
	private String infohtmlfile;
	/**
	 * 资讯的标题；
	 */
	private String infohtmlname;
	/**
	 * 资讯中资源路径；
	 */
	private String resoucedir;
	
	// Null until setAttributes sees a "resourcelist" entry. An empty source list gives an empty
	// list here.
	@JsonProperty(value = "resource") 
	@XStreamImplicit(itemFieldName = "resource")
	private List<ResourceVO> resourcelist;

	// Cleared only when the resource list is present; the HTML, name and directory values do not
	// affect it.
	private boolean isnull=true; 
	

	public String getInfohtmlfile() {
		return infohtmlfile;
	}

	public void setInfohtmlfile(String infohtmlfile) {
		this.infohtmlfile = infohtmlfile;
	}

	public void setInfohtmlname(String infohtmlname) {
		this.infohtmlname = infohtmlname;
	}

	public String getInfohtmlname() {
		return infohtmlname;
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
	
	@Override
	@JsonIgnore
	public void setAttributes(Map mapvalue) {
		if(mapvalue!=null){
			byte[] bytes=(byte[])mapvalue.get("infohtmlfile");
			// A null or zero-length array leaves infohtmlfile as it was rather than clearing it.
			if(bytes!=null&&bytes.length>0){
				setInfohtmlfile(Base64Util.encodeBase64String(bytes));
			}
			// Always overwritten, so an absent key sets these to null; a non-String value throws
			// ClassCastException.
			setInfohtmlname((String)mapvalue.get("infohtmlname"));
			setResoucedir((String)mapvalue.get("resoucedir"));
			List<Map<String, String>> list = (List<Map<String, String>>)mapvalue.get("resourcelist");
			if (list!=null){
				List<ResourceVO> resources = new ArrayList<ResourceVO>();
				// Each element must be a Map. The unchecked cast above does not check this, so a
				// wrong element type fails here with ClassCastException.
				for(Map<String,String> map:list){
					ResourceVO resource=new ResourceVO();
					resource.setAttributes(map);
					resources.add(resource);
				}
				setResourcelist(resources);
				isnull = false;
			}
		}
	}

	@Override
	@JsonIgnore
	public Map getAttributesMap() {
		return null;
	}

	@Override
	@JsonIgnore
	public IMapToVO getNewVO() {
		return new InfoContent();
	}
	
	

	@Override
	@JsonIgnore
	public boolean isNull() {
		return isnull;//如果该查询方法就返回null，则该字段就会设置为true，其他情况在接口类中写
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
