/*
 * Holds one component entry of a service configuration. XStream maps the wacomponent element and
 * its componentid and isenable children onto the two fields. ProductConfigVO compares the id here
 * when it picks services for a component. The entity name is null and validate never throws.
 */
package nc.vo.oa.service;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * 通知其他组件ID: a component a service serves, and whether the service is enabled for it.
 */
@XStreamAlias("wacomponent")
public class ComponentIDVO extends ValueObject {

	private static final long serialVersionUID = 1L;

	@XStreamAlias("componentid")
	private String componentid;

	@XStreamAlias("isenable")
	private boolean isenable;

	public String getComponentid() {
		return componentid;
	}

	public void setComponentid(String componentid) {
		this.componentid = componentid;
	}

	public boolean getIsEnable() {
		return isenable;
	}

	public void setIsEnable(boolean isenable) {
		this.isenable = isenable;
	}

	@Override
	public String getEntityName() {
		return null;
	}

	@Override
	public void validate() throws ValidationException {

	}
}
