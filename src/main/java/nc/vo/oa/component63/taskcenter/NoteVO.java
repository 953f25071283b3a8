/*
 * Holds one opinion string read from a map, and isNull reports whether one was found. NoteListVO
 * builds one of these for each map in its list. The class has no JSON root name, getNewVO returns
 * null, and validate accepts anything.
 */
package nc.vo.oa.component63.taskcenter;

import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;
import ufida.thoughtworks.xstream.annotations.XStreamOmitField;

/**
 * 工作流意见对象
 */
@XStreamAlias("note")
@JsonIgnoreProperties({"primaryKey","dirty"})
public class NoteVO extends ValueObject implements IMapToVO {

	private String opinion;
	
	// Starts true and is excluded from both JSON and XML output.
	@JsonIgnore
	@XStreamOmitField
	private boolean isnull=true;
	
	public String getOpinion() {
		return opinion;
	}

	public void setOpinion(String opinion) {
		this.opinion = opinion;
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

	// isnull is cleared here once an opinion is read, so isNull() then returns false.
	@SuppressWarnings("unchecked")
	@Override
    @JsonIgnore
	public void setAttributes(Map mapvalue) {
		// A null map is tolerated here and leaves the object empty, whereas the other classes in
		// this package call get on the map directly.
		if(mapvalue!=null){
			// An opinion value that is not a String throws ClassCastException.
			this.setOpinion((String) mapvalue.get("opinion"));
			if(this.opinion!=null){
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
		return null;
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
