package nc.vo.oa.component;

import java.util.Map;

import nc.vo.pub.ValidationException;

/**
 * A value object filled from a map the server sent (keys as the server names them). Nested maps
 * and lists of maps fill the value objects below it.
 */
public interface IMapToVO {

	public String getVOKey();

	public boolean isNeedKey();

	// Takes a raw map: callers hand in maps of Strings, of byte arrays, of lists and of maps.
	public void setAttributes(Map mapvalue);

	public Map getAttributesMap();

	public IMapToVO getNewVO();

	public String getEntityName();

	public void validate() throws ValidationException;

	// true while nothing from the server has filled this object.
	public boolean isNull();
}
