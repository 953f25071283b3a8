/*
 * Checks the UMJS bridge calls, which find controls by their registered id to read and set
 * properties. They also apply a pushed document and context, refresh bound views, run actions and
 * script, and animate. Several of these post their work to the main looper, so the test idles it
 * before asserting.
 */
package com.galnovex.uap.um.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.core.AndroidInvoker;
import com.galnovex.uap.um.service.ServerPage;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import nc.bs.oa.oama.ecm.AppTestRunner;
import nc.bs.oa.oama.ecm.Flow_DraftEditExtendActivity;

@RunWith(AppTestRunner.class)
public class UMJSTest {

	@Test
	public void controlsOfTheLauncherScreenReachedById() throws Exception {
		Flow_DraftEditExtendActivity s = Robolectric.buildActivity(Flow_DraftEditExtendActivity.class).setup().get();
		AndroidInvoker js = new AndroidInvoker(s);
		UMThirdControl title = (UMThirdControl) s.getControl("txtTitle");
		// On the launcher screen txtTitle is bound to the context field title, as the push and
		// refresh steps below show.
		js.call("UMJS", "setProperty", "{\"id\":\"txtTitle\",\"value\":\"草稿\"}");
		assertEquals("草稿", js.call("UMJS", "getProperty", "{\"id\":\"txtTitle\",\"propertyName\":\"value\"}"));
		assertEquals("草稿", title.getProperty("value"));
		// An unknown id yields a string starting with the error marker and a toast naming the id,
		// rather than an exception.
		String err = js.call("UMJS", "getProperty", "{\"id\":\"nosuch\",\"propertyName\":\"value\"}");
		assertTrue(err.startsWith("$$UErrMsg$"));
		assertTrue(ShadowToast.getTextOfLatestToast().contains("nosuch"));

		// a whole document and a context at once
		assertEquals("success", js.call("UMJS", "push", "{\"context\":\"{\\\"title\\\":\\\"已发\\\"}\","
				+ "\"document\":\"{\\\"txtTitle\\\":{\\\"attributes\\\":{\\\"visible\\\":\\\"false\\\"}}}\"}"));
		// Both payloads are JSON text nested inside strings. push applies them on the main looper,
		// so the context title and the document's visible attribute reach txtTitle only after
		// idling.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已发", title.getProperty("value"));
		assertEquals("false", title.getProperty("visible"));

		// bound controls under a view refreshed from the model
		s.getUMContext().setValue("title", "归档");
		// Refreshing the container id form reads the model again into the bound controls beneath
		// it.
		js.call("UMJS", "refresh", "{\"id\":\"form\"}");
		assertEquals("归档", title.getProperty("value"));
	}

	@Test
	public void actionAndScript() throws Exception {
		ServerPage s = Robolectric.buildActivity(ServerPage.class).setup().get();
		assertEquals("success", s.call("UMJS", "callAction", "{\"actionid\":\"action:Done\"}"));
		assertEquals(1, s.done.size());

		// a plain view among the ids is passed over
		android.view.View plain = new android.view.View(s);
		// A plain View has no UM properties; registered like a control, it must not stop the push
		// from updating title.
		s.root.addView(plain);
		s.registerControl("plain", plain);
		s.call("UMJS", "push", "{\"document\":\"{\\\"plain\\\":{\\\"attributes\\\":{}},\\\"title\\\":{\\\"attributes\\\":{\\\"value\\\":\\\"已发\\\"}}}\"}");
		assertEquals("已发", s.title.getProperty("value"));

		s.call("UMJS", "runjs", "{\"func\":\"refreshList()\"}");
		shadowOf(Looper.getMainLooper()).idle();
		// runjs evaluates the function call in the container's WebView once the looper runs.
		assertTrue(shadowOf((WebView) s.getContainer().getView()).getLastEvaluatedJavascript().contains("refreshList()"));
	}

	@Test
	public void animationsPlayTogetherThenCallBack() {
		ServerPage s = Robolectric.buildActivity(ServerPage.class).setup().get();
		s.call("UMJS", "animation", "{\"id\":\"title\",\"callback\":\"action:Done\",\"animations\":["
				+ "{\"property\":\"alpha\",\"from\":0,\"to\":0.5,\"duration\":100},{\"property\":\"translationX\",\"to\":40,\"duration\":200}]}");
		// The alpha animation runs 100 ms and translationX 200 ms, so idling 300 ms finishes both,
		// and the callback fires once after they end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(0.5f, s.title.getAlpha(), 0.001);
		assertEquals(40f, s.title.getTranslationX(), 0.001);
		assertEquals(1, s.done.size());
	}
}
