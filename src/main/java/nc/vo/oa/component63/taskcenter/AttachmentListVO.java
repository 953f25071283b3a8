/*
 * Wraps a list of AttachmentVO entries and a count string, serialized as attachmentlist with each
 * entry written as an attachment element. setAttributes reads count and the attachstructlist
 * entry, building one AttachmentVO per element map through that class's own setAttributes. isnull
 * becomes false only when attachstructlist is present, whatever count holds. getNewVO gives a new
 * instance; the other IMapToVO methods return null or false.
 */
package nc.vo.oa.component63.taskcenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.oa.component.common.AttachmentVO;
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

@XStreamAlias("attachmentlist")
@JsonRootName("attachmentlist")
@JsonClassAlias("attachmentlist")
@JacksonClassSingleElement
@JsonIgnoreProperties({ "primaryKey", "dirty" })
public class AttachmentListVO extends ValueObject implements IMapToVO {
	
	
	@JsonProperty("attachment")
	@XStreamImplicit(itemFieldName = "attachment")
	 private List<AttachmentVO> attachmentlist;
	
	 // Holds the string taken from the map's count entry; nothing here checks it against the list
	 // size.
	 private String count;
	
	
	 @JsonIgnore
	 @XStreamOmitField
	 private boolean isnull= true;


	public void setCount(String count) {
		this.count = count;
	}
	public String getCount() {
		return count;
	}

	public List<AttachmentVO> getAttachmentlist() {
		return attachmentlist;
	}

	public void setAttachmentlist(List<AttachmentVO> attachmentlist) {
		this.attachmentlist = attachmentlist;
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
		if (mapvalue!=null) {
			// The cast throws ClassCastException when the entry is not a List. A null map skips
			// everything and leaves the object unchanged.
			List list = (List)mapvalue.get("attachstructlist");
			// A missing count resets the field to null, even when no list follows.
			this.setCount((String)mapvalue.get("count"));
			if (list != null) {
				// Replaces any earlier list. An empty attachstructlist still gives an empty list
				// and marks the object non-null; for example, {count="0", attachstructlist=[]}
				// makes isNull() false.
				attachmentlist = new ArrayList<AttachmentVO>();
				Iterator iter = list.iterator();
				while (iter.hasNext()) {
					Map map = (Map) iter.next();
					AttachmentVO att = new AttachmentVO();
					att.setAttributes(map);
					attachmentlist.add(att);
				}
				isnull=false;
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
		return new AttachmentListVO();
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
