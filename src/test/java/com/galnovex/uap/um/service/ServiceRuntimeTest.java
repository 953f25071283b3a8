/*
 * Checks that the server base URL is built from the HOST and PORT values in the
 * "umservice_configure" preferences. It also checks that the scheme follows ApplicationContext's
 * HTTPS flag and that port 80 is used when PORT is absent.
 */
package com.galnovex.uap.um.service;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.galnovex.uap.um.application.ApplicationContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import nc.bs.oa.oama.ecm.AppTestRunner;

@RunWith(AppTestRunner.class)
public class ServiceRuntimeTest {

	@After
	public void plainHttp() {
		// The HTTPS flag is static state, so it is reset after each test to keep later tests on
		// plain http.
		ApplicationContext.setHttps(false);
	}

	@Test
	public void serverAddressComesFromTheSettings() throws Exception {
		ServerPage page = Robolectric.buildActivity(ServerPage.class).setup().get();
		// Before any HOST is set, the expression yields an empty string rather than a partial URL.
		assertEquals("", page.parseExpr("#{element.maserver}"));
		page.getSharedPreferences("umservice_configure", Context.MODE_PRIVATE).edit()
				.putString("HOST", "127.0.0.1").putString("PORT", "8088").commit();
		assertEquals("http://127.0.0.1:8088/", page.parseExpr("#{element.maserver}"));
		ApplicationContext.setHttps(true);
		assertEquals("https://127.0.0.1:8088/", ServiceRuntime.getHostEx(page));
		page.getSharedPreferences("umservice_configure", Context.MODE_PRIVATE).edit().remove("PORT").commit();
		assertEquals("https://127.0.0.1:80/", ServiceRuntime.getHostEx(page));
	}
}
