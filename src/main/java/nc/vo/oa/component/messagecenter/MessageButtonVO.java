/*
 * Represents one message-center button with a key, a code and a display name. setAttributes fills
 * the three fields from a map that uses either the field, fieldvalue and fieldname keys or the
 * statuskey, statuscode and statusname keys. setNewVO swaps key and code in place.
 */
package nc.vo.oa.component.messagecenter;

import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.oa.component.IVOToVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonClassAlias;
import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.fasterxml.jackson.annotation.JsonRootName;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 消息中心列表按钮
 * 
 * @description OA数据类
 * 
 */
@JsonClassAlias("button")
@XStreamAlias("button")
@JsonIgnoreProperties({ "primaryKey", "dirty" })
@JsonRootName("button")
public class MessageButtonVO extends ValueObject implements IMapToVO,IVOToVO {

	/**
	 * 按钮值
	 */
	private String statuskey;
	/**
	 * 按钮字段
	 */
	private String statuscode;
	/**
	 * 按钮名称
	 */
	private String statusname;

	public String getStatuskey() {
		return statuskey;
	}

	public void setStatuskey(String statuskey) {
		this.statuskey = statuskey;
	}

	public String getStatuscode() {
		return statuscode;
	}

	public void setStatuscode(String statuscode) {
		this.statuscode = statuscode;
	}

	public String getStatusname() {
		return statusname;
	}

	public void setStatusname(String statusname) {
		this.statusname = statusname;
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
		// The first naming is preferred for each field. The fallback keys cross over: statuskey
		// fills statuscode and statuscode fills statuskey, so a map with statuskey A and
		// statuscode B gives statuscode A and statuskey B. Non-string values make the casts throw.
		if (mapvalue != null) {
			this.setStatuscode(mapvalue.get("field") != null ? (String) mapvalue
					.get("field") : (String) mapvalue.get("statuskey"));
			this.setStatuskey(mapvalue.get("fieldvalue") != null ? (String) mapvalue
					.get("fieldvalue") : (String) mapvalue.get("statuscode"));
			this.setStatusname(mapvalue.get("fieldname") != null ? (String) mapvalue
					.get("fieldname"): (String) mapvalue.get("statusname"));
		}
	}

	@Override
	public IVOToVO setNewVO(IVOToVO oldvo) {
		MessageButtonVO newvo = null;
		if(oldvo != null ){
			// Mutates and returns the argument itself. Continuing the example above, the swap
			// restores statuskey A and statuscode B. A null argument returns null, and an argument
			// that is not a MessageButtonVO fails the cast.
			newvo = (MessageButtonVO) oldvo;
			String statuskey = newvo.getStatuskey();
			newvo.setStatuskey(newvo.getStatuscode());
			newvo.setStatuscode(statuskey);
		}
		return newvo;
	}
	@Override
	@JsonIgnore
	public Map getAttributesMap() {
		return null;
	}

	@Override
	@JsonIgnore
	public IMapToVO getNewVO() {
		return null;
	}

	// Always reports data, even when all three fields are null.
	@Override
	@JsonIgnore
	public boolean isNull() {
		return false;
	}
}
