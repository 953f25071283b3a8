/*
 * Marks the producttypelist element for XStream. It holds no fields, gives a null entity name, and
 * its validate never throws.
 */
package nc.vo.oa.service;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 移动办公产品类型, e.g. JS-11
 */
@XStreamAlias("producttypelist")
public class WAProductTypeListVO extends ValueObject {

	private static final long serialVersionUID = 1L;

	@Override
	public String getEntityName() {
		return null;
	}

	@Override
	public void validate() throws ValidationException {

	}
}
