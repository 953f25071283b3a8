/*
 * Checks how WAServerConfigVO picks, for a component id, the enabled service configs of the
 * products mapped to that id. It also checks how WAServiceConfigVO reads attribute names and
 * values, and how WAComponentServiceVO finds a service detail by action and code. The two small
 * builders make ids and configs so each case reads as data.
 */
package nc.vo.oa.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import nc.bs.oa.oama.ecm.AppTestRunner;
import nc.vo.oa.component.struct.ServiceDetailVO;
import nc.vo.oa.component.struct.WAComponentServiceVO;

import org.junit.Test;
import org.junit.runner.RunWith;

/** Which services serve a component, and what a component's action calls. */
@RunWith(AppTestRunner.class)
public class WAServerConfigVOTest {
	/**
	 * Builds a component id entry with the given enabled flag.
	 */
	private static ComponentIDVO component(String id, boolean enable) {
		ComponentIDVO idvo = new ComponentIDVO();
		idvo.setComponentid(id);
		idvo.setIsEnable(enable);
		return idvo;
	}

	/**
	 * Builds a service config with its code and the component ids it lists.
	 */
	private static WAServiceConfigVO service(String code, ComponentIDVO... ids) {
		WAServiceConfigVO cfg = new WAServiceConfigVO();
		cfg.setAttributeValue("ServiceCode", code);
		cfg.setCompentIdVO(Arrays.asList(ids));
		return cfg;
	}

	@Test
	public void componentServiceConfigKeepsEnabledServices() {
		// C1 is enabled only in S1, S2 lists C1 but disabled, and S3 never names C1, so only S1
		// should count for C1.
		WAServiceConfigVO on = service("S1", component("WA00001", true), component("C1", true));
		WAServiceConfigVO off = service("S2", component("C1", false), component("C2", true));
		ProductConfigVO product = new ProductConfigVO();
		product.setServiceConfigVO(Arrays.asList(on, off, service("S3", component("C2", true))));
		WAServerConfigVO server = new WAServerConfigVO();
		HashMap<String, ArrayList<ProductConfigVO>> products = new HashMap<String, ArrayList<ProductConfigVO>>();
		products.put("C1", new ArrayList<ProductConfigVO>(Arrays.asList(product)));
		server.setComponentToproduct(products);

		assertEquals(Arrays.asList(on), server.getComponentServiceConfig("C1"));
		// The second call yields the same list instance, so the result is kept after the first
		// lookup.
		assertSame(server.getComponentServiceConfig("C1"), server.getComponentServiceConfig("C1"));
		// A component with no products gives an empty list, not null.
		assertEquals(0, server.getComponentServiceConfig("C9").size());
		assertEquals(1, off.getEnableCompentIdVO().size());
		assertEquals("C2", off.getEnableCompentIdVO().get(0).getComponentid());

		// Names match regardless of case: the int 8080 stored under serviceport reads back as the
		// string "8080", and "True" reads back as Boolean.TRUE.
		off.setAttributeValue("serviceport", 8080);
		off.setAttributeValue("ISFAST", "True");
		assertEquals("8080", off.getAttributeValue("ServicePort"));
		assertEquals(Boolean.TRUE, off.getAttributeValue("isfast"));
		assertEquals("S2", off.getServiceCode());
		assertNull(off.getAttributeValue("nosuch"));
	}

	@Test
	public void componentFindsServiceDetailOfAnAction() {
		ServiceDetailVO detail = new ServiceDetailVO();
		HashMap<String, ServiceDetailVO> byCode = new HashMap<String, ServiceDetailVO>();
		byCode.put("01", detail);
		HashMap<String, HashMap<String, ServiceDetailVO>> byAction = new HashMap<String, HashMap<String, ServiceDetailVO>>();
		byAction.put("action", byCode);
		WAComponentServiceVO service = new WAComponentServiceVO();
		service.setActSerCodeSerdetail(byAction);
		// The lookup goes by action first, then by service code, and an unknown action gives null.
		assertSame(detail, service.getServiceDetail("action", "01"));
		assertNull(service.getServiceDetail("afteraction", "01"));
	}
}
