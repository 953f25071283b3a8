/*
 * Drives the UMCtx service through ServerPage's call with JSON arguments, the way page script
 * does. It covers setting and reading model values, row status marks, app values, the page result
 * and cursors. ServerPage's done list counts callbacks, and s.title is the control bound to the
 * title field.
 */
package com.galnovex.uap.um.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.service.ServerPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import nc.bs.oa.oama.ecm.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UMCtxTest {

	private ServerPage open() {
		return Robolectric.buildActivity(ServerPage.class).setup().get();
	}

	@Test
	public void valuesRowsAndAppValues() throws Exception {
		ServerPage s = open();
		// The action: prefix names a Java action as the callback. Idling the looper runs the
		// posted callback before done is counted.
		s.call("UMCtx", "setValue", "{\"expr\":\"title\",\"value\":\"Hello\",\"callback\":\"action:Done\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Hello", s.getUMContext().getValue("title"));
		assertEquals("Hello", s.title.getText().toString());
		assertEquals(1, s.done.size());
		// getValue accepts an expression written with #{...}. With no expr it returns the default.
		assertEquals("Hello", s.call("UMCtx", "getValue", "{\"expr\":\"#{title}\"}"));
		assertEquals("none", s.call("UMCtx", "getValue", "{\"default\":\"none\"}"));

		// With valueDataType set to JSONArray, the string value is parsed into an array, so the
		// row calls below work on JSON objects.
		s.call("UMCtx", "setValue", "{\"expr\":\"rows\",\"value\":\"[{\\\"n\\\":1},{\\\"n\\\":2}]\",\"valueDataType\":\"JSONArray\"}");
		// Each row call writes a status into the row: addRow at the new index 2 gives AddNew,
		// editRow gives Modified, and deleteRow gives Deleted. The deleted row stays in place, so
		// index 1 can still be read.
		s.call("UMCtx", "addRow", "{\"node\":\"rows[2]\"}");
		s.call("UMCtx", "editRow", "{\"node\":\"rows[0]\"}");
		s.call("UMCtx", "deleteRow", "{\"node\":\"rows[1]\"}");
		assertEquals("AddNew", ((JSONObject) s.getUMContext().getValue("rows[2]")).getString("status"));
		assertEquals("Modified", ((JSONObject) s.getUMContext().getValue("rows[0]")).getString("status"));
		assertEquals("Deleted", ((JSONObject) s.getUMContext().getValue("rows[1]")).getString("status"));

		s.call("UMCtx", "setAppValue", "{\"user\":\"li\"}");
		assertEquals("li", ApplicationContext.getCurrent(s).getValue("user"));

		s.call("UMCtx", "setResult", "{\"result\":\"ok\"}");
		assertEquals("ok", s.call("UMCtx", "getResult", "{}"));

		// a required key left out is reported, and the page goes on
		s.call("UMCtx", "addRow", "{}");
		// addRow without node throws inside the call. AndroidInvoker logs the error, whose cause
		// names the key, and the model keeps its earlier values.
		assertTrue(ShadowLog.getLogsForTag("AndroidInvoker").get(0).throwable.getCause().getMessage().contains("node"));
		assertEquals("Hello", s.getUMContext().getValue("title"));
	}

	@Test
	public void cursorsMove() throws Exception {
		ServerPage s = open();
		s.call("UMCtx", "setUMContext", "{\"context\":\"{\\\"rows\\\":[{\\\"n\\\":1},{\\\"n\\\":2},{\\\"n\\\":3}]}\"}");
		// createCursor binds the alias r to rows, and each move names that alias in its cursor
		// key.
		s.call("UMCtx", "createCursor", "{\"alias\":\"r\",\"arrayPath\":\"rows\"}");
		// moveLast lands on the third row. movePrev then gives 2, and moveFirst followed by
		// moveNext gives 2 again.
		s.call("UMCtx", "moveLast", "{\"cursor\":\"r\"}");
		assertEquals(3, s.getUMContext().getValue("#{cursor.r}.n"));
		s.call("UMCtx", "movePrev", "{\"cursor\":\"r\"}");
		assertEquals(2, s.getUMContext().getValue("#{cursor.r}.n"));
		s.call("UMCtx", "moveFirst", "{\"cursor\":\"r\"}");
		s.call("UMCtx", "moveNext", "{\"cursor\":\"r\"}");
		assertEquals(2, s.getUMContext().getValue("#{cursor.r}.n"));
		// past the end stays on the last row
		s.call("UMCtx", "moveNext", "{\"cursor\":\"r\"}");
		s.call("UMCtx", "moveNext", "{\"cursor\":\"r\"}");
		assertEquals(3, s.getUMContext().getValue("#{cursor.r}.n"));
	}
}
