/*
 * Holds one text that sums up a list of search conditions. It is written as JSON or XML under
 * "searchcondition", with the text as "desc". setAttributes builds that text from the maps under
 * the key "SerchCondition".
 */
package nc.vo.oa.component.sobill;

import java.util.List;
import java.util.Map;

import nc.vo.oa.component.IMapToVO;
import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.fasterxml.jackson.annotation.JsonClassAlias;
import ufida.fasterxml.jackson.annotation.JsonIgnore;
import ufida.fasterxml.jackson.annotation.JsonIgnoreProperties;
import ufida.fasterxml.jackson.annotation.JsonProperty;
import ufida.fasterxml.jackson.annotation.JsonRootName;
import ufida.thoughtworks.xstream.annotations.XStreamAlias;

@JsonClassAlias("searchcondition")
@JsonRootName("searchcondition")
@XStreamAlias(value="searchcondition")
@JsonIgnoreProperties({ "dirty", "primaryKey" })
public class SOSearchConditionVO extends ValueObject implements IMapToVO {

	@JsonProperty("desc")
	@XStreamAlias("desc")
	private String conditiondesc;

	public String getConditiondesc() {
	    return conditiondesc;
	}

	public void setConditiondesc(String conditiondesc) {
	    this.conditiondesc = conditiondesc;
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
			List<Map<String, String>> list = (List<Map<String, String>>) mapvalue
					.get("SerchCondition");
			// joins the descriptions of all conditions with "/"
			StringBuffer desc = new StringBuffer();
			// Without the key, the description keeps its earlier value. An empty list sets it to
			// an empty string.
			if (list != null) {
				for (int i = 0; i < list.size(); i++) {
					Map<String, String> condition = list.get(i);
					if(condition!=null){
						// The separator depends on the position i, not on whether anything was
						// written before. Entries [null, {"conditiondesc":"b"}] give "/b", while
						// two entries "a" and "b" give "a/b".
						if(i>0){
							desc.append("/");
							// A condition without "conditiondesc" appends the text "null", since
							// StringBuffer writes a null string that way.
							desc.append(condition.get("conditiondesc"));
						}else{
							desc.append(condition.get("conditiondesc"));
						}
					}
				}
				this.setConditiondesc(desc.toString());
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
		return new SOSearchConditionVO();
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
	public boolean isNull() {
		return false;
	}

}
