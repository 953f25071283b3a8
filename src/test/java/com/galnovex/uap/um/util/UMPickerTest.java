/*
 * Drives UMPicker's dialog. On OK, each column's chosen item is written as JSON with "value" and
 * "content" into the context field named for that column, and "okaction" runs. On Cancel,
 * "cancelaction" runs. The second test expects no new dialog when the data string is empty or when
 * its items lack a "value".
 */
package com.galnovex.uap.um.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.service.ServerPage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import nc.bs.oa.oama.ecm.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UMPickerTest {
	/**
	 * Two columns: the first marks its second item as selected, and the second column marks none.
	 */
	private static final String DATA = "{\"picker\":["
			+ "{\"select\":[{\"content\":\"Finance\",\"value\":\"f\"},{\"content\":\"Sales\",\"value\":\"s\",\"selected\":\"true\"}]},"
			+ "{\"select\":[{\"content\":\"Li Wei\",\"value\":\"u01\"},{\"content\":\"Wang Fang\",\"value\":\"u03\"}]}]}";

	@Test
	public void okWritesTheChosenValuesAndRunsOkActionCancelRunsCancelAction() throws Exception {
		ServerPage page = Robolectric.buildActivity(ServerPage.class).setup().get();
		UMEventArgs args = new UMEventArgs(page);
		args.put("okaction", "Done");
		args.put("cancelaction", "Failed");
		// The 2 is the column count, and "dept" and "person" are the fields for columns one and
		// two; the trailing null leaves no third field.
		UMPicker.getInstance(page).showPicker(args, "Send to", "OK", "Cancel", DATA, 2, "dept", "person", null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The button listener runs through the main looper, so it is idled before the fields are
		// read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("s Sales", value(page, "dept"));
		// With no item marked "selected", the column's first item is taken.
		assertEquals("u01 Li Wei", value(page, "person"));
		assertEquals(1, page.done.size());

		// A single column this time, writing only "dept", to check the cancel path.
		UMPicker.getInstance(page).showPicker(args, "Send to", "OK", "Cancel", DATA, 1, "dept", null, null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, page.failed.size());
	}

	@Test
	public void noDialogWithoutLoadedValues() {
		ServerPage page = Robolectric.buildActivity(ServerPage.class).setup().get();
		UMEventArgs args = new UMEventArgs(page);
		UMPicker.getInstance(page).showPicker(args, "Send to", "OK", "Cancel", DATA, 1, "dept", null, null);
		// This first call has valid data and does open a dialog; it is the one the later calls
		// must not replace.
		AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
		UMPicker.getInstance(page).showPicker(args, "Send to", "OK", "Cancel", "", 1, "dept", null, null);
		UMPicker.getInstance(page).showPicker(args, "Send to", "OK", "Cancel",
				"{\"picker\":[{\"select\":[{\"content\":\"Finance\"}]}]}", 1, "dept", null, null);
		// assertSame shows that neither later call opened a new dialog.
		assertSame(shown, ShadowAlertDialog.getLatestAlertDialog());
	}

	private static String value(ServerPage page, String field) throws Exception {
		// Each chosen value is stored in the context as a JSON string, which is then parsed here.
		JSONObject json = new JSONObject(page.getUMContext().getString(field));
		return json.getString("value") + " " + json.getString("content");
	}
}
