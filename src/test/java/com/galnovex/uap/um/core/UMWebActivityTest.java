/*
 * Builds a small UMWebActivity subclass that runs its own init steps the way generated web screens
 * do. It then checks three things: the screen shows a WebView holding the asset index page, that
 * page has received the $pageReady call with the document id, and calls through the adrinvoker
 * JavaScript bridge reach the page model.
 */
package com.galnovex.uap.um.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;

import nc.bs.oa.oama.ecm.AppTestRunner;

/** A web screen, built as generated web screens are. */
@RunWith(AppTestRunner.class)
public class UMWebActivityTest {

	/**
	 * Runs super.onCreate before onInit and onAfterInit, so the base screen exists before the
	 * page's own steps run on it.
	 */
	public static class Page extends UMWebActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			onInit(savedInstanceState);
			onAfterInit();
		}

		@Override
		public void onInit(Bundle savedInstanceState) {
		}

		@Override
		public String getContextName() {
			return "";
		}

		@Override
		public String getNameSpace() {
			// The namespace and the controller name are the only values this screen supplies to
			// the base class; the context name is left empty.
			return "nc.bs.oa.oama.ecm";
		}

		@Override
		public String getControllerName() {
			return "Page";
		}
	}

	@Test
	public void webScreenShowsItsScriptPageCallsPageReadyAndTakesBridgeCalls() throws Exception {
		Page page = Robolectric.buildActivity(Page.class).setup().get();
		WebView web = (WebView) page.getContainer().getView();
		// The WebView is the first child of the content view, so the screen shows the web page
		// itself.
		assertSame(web, ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
		assertEquals("file:///android_asset/index.html", shadowOf(web).getLastLoadedUrl());
		String js = shadowOf(web).getLastEvaluatedJavascript();
		// setup has already made the page-ready call, and that call passes the document id in
		// quotes.
		assertTrue(js, js.contains("$pageReady()") && js.contains("\"document\""));

		// the page script's part: adrinvoker.call(...) as the WebView would
		AndroidInvoker bridge = (AndroidInvoker) shadowOf(web).getJavascriptInterface("adrinvoker");
		// setValue answers with an empty string, and the value lands in the same model that
		// getValue reads on the Java side.
		assertEquals("", bridge.call("UMCtx", "setValue", "{\"expr\":\"title\",\"value\":\"周报\"}"));
		assertEquals("周报", page.getValue("title"));
	}
}
