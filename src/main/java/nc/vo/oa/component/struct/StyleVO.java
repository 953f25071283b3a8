/*
 * Empty value object with no fields; it reports a null entity name and validates nothing.
 */
package nc.vo.oa.component.struct;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

// 样式VO，表示UE（UserExperience）的VO 
public class StyleVO extends ValueObject {

	@Override
	public String getEntityName() {
		
		return null;
	}

	@Override
	public void validate() throws ValidationException {
		
	}

}
