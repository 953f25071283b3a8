package com.galnovex.uap.um.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;

import com.galnovex.uap.um.core.AndroidInvoker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Web view: URL and HTML, script calls from the bridge on the UI thread, tel: and mailto: links. */
@RunWith(nc.bs.oa.oama.ecm.AppTestRunner.class)
public class UMWebViewTest {

	@Test
	public void loadsRunsScriptsAndHandsOnLinks() throws Exception {
		C2Screen screen = Robolectric.buildActivity(C2Screen.class).setup().get();
		final List<String> onUiThread = new ArrayList<String>();
		UMWebView web = screen.add(new UMWebView(screen) {
			@Override
			public void loadUrl(String url) {
				onUiThread.add(url + "@" + (Looper.myLooper() == Looper.getMainLooper()));
				super.loadUrl(url);
			}
		}, "web", "startpage=index.html");
		assertEquals("file:///android_asset/webcontrol/h5game/index.html", shadowOf(web).getLastLoadedUrl());
		assertTrue(shadowOf(web).getJavascriptInterface("adrinvoker") instanceof AndroidInvoker);
		web.setProperty("content", "<p>待办</p>");
		assertEquals("<p>待办</p>", shadowOf(web).getLastLoadData().data);

		// the page script asks for a script run through the bridge; it runs once the page has loaded
		WebViewClient client = shadowOf(web).getWebViewClient();
		web.setProperty("url", "http://127.0.0.1:1/list.html");
		client.onPageFinished(web, "http://127.0.0.1:1/list.html");
		new AndroidInvoker(screen).call("UMJS", "runjs", "{\"controlid\":\"web\",\"func\":\"refresh(1)\"}");
		for (int i = 0; i < 100 && !shadowOf(web).getLastLoadedUrl().startsWith("javascript:"); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("javascript:refresh(1)", shadowOf(web).getLastLoadedUrl());
		assertEquals("javascript:refresh(1)@true", onUiThread.get(onUiThread.size() - 1));

		// tel: and mailto: go to the device, other links load here once
		assertTrue(client.shouldOverrideUrlLoading(web, "tel:10086"));
		Intent dial = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());
		assertTrue(client.shouldOverrideUrlLoading(web, "mailto:oa@example.com"));
		Intent mail = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("oa@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:1/next.html"));
		assertEquals("http://127.0.0.1:1/next.html", shadowOf(web).getLastLoadedUrl());

		// as a web client, links open in the browser
		web.setProperty("webclient", "true");
		assertTrue(client.shouldOverrideUrlLoading(web, "http://127.0.0.1:1/help.html"));
		assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
	}
}
