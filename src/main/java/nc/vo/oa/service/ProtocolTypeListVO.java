/*
 * Marks the protocoltypelist element for XStream. It holds no fields, gives a null entity name,
 * and its validate never throws.
 */
package nc.vo.oa.service;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 移动办公协议类型, e.g. MQ-01 or QT-01
 */
@XStreamAlias("protocoltypelist")
public class ProtocolTypeListVO extends ValueObject {

	private static final long serialVersionUID = 1L;

	@Override
	public String getEntityName() {
		return null;
	}

	@Override
	public void validate() throws ValidationException {

	}
}
