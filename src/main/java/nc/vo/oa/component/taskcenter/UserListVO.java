/*
 * Turns the list under "psnstructlist" in a result map into UserVO objects, one per row map. The
 * annotations write them as repeated "psnstruct" elements inside a "psnstructlist" root. The
 * isnull flag tells callers whether setAttributes found such a list.
 */
package nc.vo.oa.component.taskcenter;

import java.util.ArrayList;
import java.util.Iterator;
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

@JsonRootName(value="psnstructlist")
@JacksonClassSingleElement
@JsonIgnoreProperties(value = {"primaryKey","dirty"})
@XStreamAlias("psnstructlist")
@JsonClassAlias(value="psnstructlist")
public class UserListVO extends ValueObject implements IMapToVO {
	
	// Null until setAttributes finds a list or setUser is called. An empty source list gives an
	// empty, non-null list.
	@JsonProperty("psnstruct")
    @XStreamImplicit(itemFieldName="psnstruct")
	private List<UserVO> user;
	
	@JsonIgnore
	@XStreamOmitField
	private boolean isnull=true; 
	
	
	public List<UserVO> getUser() {
		return user;
	}

	public void setUser(List<UserVO> user) {
		this.user = user;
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
			List list = (List)mapvalue.get("psnstructlist");
			if(list!=null){
				// Each call replaces the earlier list rather than adding to it.
				user = new ArrayList<UserVO>();
				Iterator iter = list.iterator();
				while(iter.hasNext()){
					// Every element must be a Map, or a ClassCastException stops the loop. A null
					// element reaches UserVO.setAttributes, which ignores it, so an empty UserVO
					// is added.
					Map map = (Map)iter.next();
					UserVO uservo = new UserVO();
					uservo.setAttributes(map);
					user.add(uservo);
				}
			}
			// An empty source list still clears the flag, because only the list reference is
			// tested.
			if(user!=null){
				isnull=false;//如果该查询方法就返回null，则该字段就会设置为true，其他情况在接口类中写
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
		return new UserListVO();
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
		return isnull;
	}

}
