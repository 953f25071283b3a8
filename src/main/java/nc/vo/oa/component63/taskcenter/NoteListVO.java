/*
 * Wraps a list of NoteVO opinions. setAttributes turns each map under "list" into a NoteVO, and
 * the annotations write the list as repeated "note" elements in XML and under "note" in JSON.
 * isNull turns false once at least one note is built. The key, entity-name and map-export methods
 * return null or false.
 */
package nc.vo.oa.component63.taskcenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.vo.oa.component.IMapToVO;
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
 * 工作流意见对象
 */
@XStreamAlias("notelist")
@JsonIgnoreProperties({"primaryKey","dirty"})
@JsonClassAlias("notelist")
@JsonRootName("notelist")
@JacksonClassSingleElement
public class NoteListVO extends ValueObject implements IMapToVO {

	@JsonProperty("note")
	@XStreamImplicit(itemFieldName = "note")
	private List<NoteVO> list;

	@JsonIgnore
	@XStreamOmitField
	private boolean isnull=true;
	
	public void setList(List<NoteVO> list) {
		this.list = list;
	}

	public List<NoteVO> getList() {
		return list;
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
		// A missing "list" leaves the current list untouched. A present one replaces it with a new
		// ArrayList, and a value of another type throws ClassCastException.
		List<Map<String,String>> listmap=(List<Map<String,String>>) mapvalue.get("list");
		if(listmap!=null){
			list=new ArrayList<NoteVO>();
			for (Map<String,String> map : listmap) {
				NoteVO note=new NoteVO();
				note.setAttributes(map);
				list.add(note);
				// isnull is cleared inside the loop, so an empty input list gives an empty
				// ArrayList yet isNull() stays true. A note whose opinion is null still counts,
				// because NoteVO's own isNull is not checked.
				isnull=false;
			}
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
		return new NoteListVO();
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
