/*
 * Builds and holds the list of message-center buttons. setAttributes turns a list of raw maps into
 * MessageButtonVO entries and marks the object non-empty once a list is found; isNull reports that
 * state. setNewVO later walks the same buttons and has each one swap its key and code in place,
 * returning the same object rather than a copy. Serialization writes each button as a repeated
 * button element.
 */
package nc.vo.oa.component.messagecenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.oa.component.IVOToVO;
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
 * 消息中心列表按钮
 * 
 * @description OA数据类
 * 
 */
@JacksonClassSingleElement
@XStreamAlias("messagebuttonlist")
@JsonClassAlias("messagebuttonlist")
@JsonIgnoreProperties({ "primaryKey", "dirty" })
@JsonRootName("messagebuttonlist")
public class MessageButtonListVO extends ValueObject implements IMapToVO,IVOToVO {

	/**
	 * 按钮集合
	 */
	@JsonProperty("button")
	@XStreamImplicit(itemFieldName = "button")
	private List<MessageButtonVO> buttonList;

	public List<MessageButtonVO> getButtonList() {
		return buttonList;
	}

	public void setButtonList(List<MessageButtonVO> buttonList) {
		this.buttonList = buttonList;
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
		if (mapvalue != null) {
			List<Map<String, String>> list = new ArrayList<Map<String, String>>();
			// The raw rows are read from statusInfoList when present, otherwise from value; a map
			// with neither leaves the button list unchanged and isnull true.
			if (mapvalue.get("statusInfoList") != null) {
				list = (List<Map<String, String>>) mapvalue.get("statusInfoList");
			} else {
				list = (List<Map<String, String>>) mapvalue.get("value");
			}
			// Each row is converted by MessageButtonVO.setAttributes. For example, value holding
			// two maps gives a two-element button list and isnull becomes false; an empty list
			// gives an empty, non-null button list and also clears isnull.
			if (list != null) {
				List<MessageButtonVO> buttonList = new ArrayList<MessageButtonVO>();
				for (int i = 0; i < list.size(); i++) {
					MessageButtonVO messagebutton = new MessageButtonVO();
					Map<String, String> map = list.get(i);
					messagebutton.setAttributes(map);
					buttonList.add(messagebutton);
				}
				this.setButtonList(buttonList);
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
		// Returns a fresh, empty instance rather than a copy of this one.
		return new MessageButtonListVO();
	}

	@JsonIgnore
	@XStreamOmitField
	private boolean isnull = true;

	@Override
	@JsonIgnore
	public String getEntityName() {
		return null;
	}

	@Override
	@JsonIgnore
	public boolean isNull() {
		return this.isnull;
	}

	@Override
	@JsonIgnore
	public void validate() throws ValidationException {
		
	}

	@Override
	public IVOToVO setNewVO(IVOToVO oldvo) {
		MessageButtonListVO newvo = null;
		// A null argument returns null; any other argument must be a MessageButtonListVO or the
		// cast throws. Applying this twice swaps each button's key and code back.
		if(oldvo != null ){
			newvo = (MessageButtonListVO) oldvo;
			List<MessageButtonVO> mbvlist = new ArrayList<MessageButtonVO>();
			if(newvo != null && newvo.getButtonList() != null){
				for(int i = 0; i<newvo.getButtonList().size();i++){
					MessageButtonVO mbv = newvo.getButtonList().get(i);
					mbv.setNewVO(mbv);
					mbvlist.add(mbv);
				}
				newvo.setButtonList(mbvlist);
			}
		}
		return newvo;
	}
}
