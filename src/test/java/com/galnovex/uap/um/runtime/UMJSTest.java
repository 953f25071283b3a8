package com.galnovex.uap.um.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import nc.bs.oa.oama.ecm.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UMJSTest {

	@Test
	public void controlsReachedById() throws Exception {
		ScriptScreen s = Robolectric.buildActivity(ScriptScreen.class).setup().get();
		s.call("UMJS", "setProperty", "{\"id\":\"title\",\"value\":\"草稿\"}");
		assertEquals("草稿", s.call("UMJS", "getProperty", "{\"id\":\"title\",\"propertyName\":\"value\"}"));
		assertEquals("草稿", s.title.getText().toString());
		String err = s.call("UMJS", "getProperty", "{\"id\":\"nosuch\",\"propertyName\":\"value\"}");
		assertTrue(err.startsWith("$$UErrMsg$"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("nosuch"));

		// a whole document and a context at once
		assertEquals("success", s.call("UMJS", "push", "{\"context\":\"{\\\"title\\\":\\\"已发\\\"}\","
				+ "\"document\":\"{\\\"title\\\":{\\\"attributes\\\":{\\\"visible\\\":\\\"false\\\"}}}\"}"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已发", s.title.getText().toString());
		assertEquals("false", s.title.getProperty("visible"));

		// bound controls under a view refreshed from the model
		s.getUMContext().setValue("title", "归档");
		s.call("UMJS", "refresh", "{\"id\":\"page\"}");
		assertEquals("归档", s.title.getText().toString());

		assertEquals("success", s.call("UMJS", "callAction", "{\"actionid\":\"action:Done\"}"));
		assertEquals(1, s.done.size());

		s.call("UMJS", "runjs", "{\"func\":\"refreshList()\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf((WebView) s.getContainer().getView()).getLastEvaluatedJavascript().contains("refreshList()"));
	}

	@Test
	public void animationsPlayTogetherThenCallBack() {
		ScriptScreen s = Robolectric.buildActivity(ScriptScreen.class).setup().get();
		s.call("UMJS", "animation", "{\"id\":\"title\",\"callback\":\"action:Done\",\"animations\":["
				+ "{\"property\":\"alpha\",\"from\":0,\"to\":0.5,\"duration\":100},{\"property\":\"translationX\",\"to\":40,\"duration\":200}]}");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(0.5f, s.title.getAlpha(), 0.001);
		assertEquals(40f, s.title.getTranslationX(), 0.001);
		assertEquals(1, s.done.size());
	}
}
