/*
 * Sends requests through UMHttpService to the local test server: a GET with a query, a form POST
 * built from a JSON object, and a request to an unknown path. A last request is sent after the
 * server stops. Each answer reaches the page's Done action as "result" and "statuscode". The test
 * expects a 404, and an unreachable server with status "0", to both give an empty result.
 */
package com.galnovex.uap.um.service;

import static org.junit.Assert.assertEquals;

import com.galnovex.uap.um.base.UMEventArgs;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import appserver.AppServer;
import nc.bs.oa.oama.ecm.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UMHttpServiceTest {

	@Test
	public void getAndFormPostAnswerTheCallbackAnd404ReportsItsCode() throws Exception {
		final ServerPage page = Robolectric.buildActivity(ServerPage.class).setup().get();
		AppServer server = ServerPage.serve(page);
		// The base URL is fixed while the server runs, so the last request targets the same port
		// after it is closed.
		String base = "http://127.0.0.1:" + server.getPort();
		try {
			call(page, base + "/echo?q=list", null);
			call(page, base + "/echo", new JSONObject("{\"name\":\"Li Wei\",\"count\":2}"));
			call(page, base + "/nothing", null);
			JSONObject get = new JSONObject(page.done.get(0).getString("result"));
			assertEquals("GET list", get.getString("method") + " " + get.getString("q"));
			// Status codes reach the callback as strings, so "200" is compared as text.
			assertEquals("200", page.done.get(0).getString("statuscode"));
			JSONObject post = new JSONObject(page.done.get(1).getString("result"));
			assertEquals("POST Li Wei 2", post.getString("method") + " " + post.getString("name") + " " + post.getString("count"));
			assertEquals("404", page.done.get(2).getString("statuscode"));
			assertEquals("", page.done.get(2).getString("result"));
		} finally {
			server.stop();
		}
		// no server answers: the callback hears a failure, not an empty success
		call(page, base + "/echo", null);
		assertEquals("0", page.done.get(3).getString("statuscode"));
		assertEquals("", page.done.get(3).getString("result"));
	}

	private static void call(ServerPage page, String url, JSONObject data) throws Exception {
		UMEventArgs args = new UMEventArgs(page);
		args.put("url", url);
		// Supplying data turns the request into a POST; without it the request is sent as a GET.
		if (data != null) {
			args.put("method", "post");
			args.put("data", data);
		}
		args.put("callback", "Done");
		new UMHttpService().start(args);
		// one at a time, so the answers come in order
		final int n = page.done.size();
		ServerPage.await(() -> page.done.size() == n + 1);
	}
}
