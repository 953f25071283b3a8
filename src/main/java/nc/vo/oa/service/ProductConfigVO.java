/*
 * Holds the services of one product element. XStream fills the list from serviceconfig elements
 * that sit directly under product, with no wrapping list element. getServiceConfigVO filters that
 * list down to the services that list a given component id among their ComponentIDVO entries.
 */
package nc.vo.oa.service;

import java.util.ArrayList;
import java.util.List;

import nc.vo.pub.ValidationException;
import nc.vo.pub.ValueObject;

import ufida.thoughtworks.xstream.annotations.XStreamAlias;
import ufida.thoughtworks.xstream.annotations.XStreamImplicit;

/**
 * 移动办公产品: one product and the services it offers.
 */
@XStreamAlias("product")
public class ProductConfigVO extends ValueObject {

	private static final long serialVersionUID = 1L;

	@XStreamImplicit(itemFieldName = "serviceconfig")
	private List<WAServiceConfigVO> serviceConfigVOs;

	public void setServiceConfigVO(List<WAServiceConfigVO> serviceConfigVOs) {
		this.serviceConfigVOs = serviceConfigVOs;
	}

	/**
	 * The services of this product that name the component, enabled for it or not. Never null.
	 */
	public List<WAServiceConfigVO> getServiceConfigVO(String componentid) {
		// A fresh list is returned even when nothing was read, so callers can iterate without a
		// null check.
		List<WAServiceConfigVO> found = new ArrayList<WAServiceConfigVO>();
		if (this.serviceConfigVOs != null) {
			for (WAServiceConfigVO cfgvo : this.serviceConfigVOs) {
				// A service with no component list cannot match, so it is skipped rather than
				// iterated.
				if (cfgvo.getCompentIdVO() == null)
					continue;
				for (ComponentIDVO idvo : cfgvo.getCompentIdVO()) {
					// The argument is the receiver of equals, so a null componentid throws once
					// any service has a component entry. Entries whose own id is null just never
					// match.
					if (componentid.equals(idvo.getComponentid())) {
						found.add(cfgvo);
						// Stops at the first match, so a service listing the same id twice is
						// added once. For example, entries A, B, A searched for A add that service
						// one time.
						break;
					}
				}
			}
		}
		return found;
	}

	@Override
	public String getEntityName() {
		return null;
	}

	@Override
	public void validate() throws ValidationException {

	}
}
