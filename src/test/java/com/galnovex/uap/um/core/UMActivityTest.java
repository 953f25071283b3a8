/*
 * Drives the draft-edit screen, built through Probe, to check the page core. It covers how a click
 * is dispatched: to a Java action, to an onclick script run in the WebView, or to a toast when the
 * action is missing. It also covers the path-addressed page model and its binding to controls,
 * cursors, and expressions that read from several sources. The last part covers alert dialogs and
 * the loading spinner. Each test opens its own screen with open, so models and controls start
 * fresh.
 */
package com.galnovex.uap.um.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.uap.um.application.ApplicationContext;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.control.UMTextView;
import com.galnovex.uap.um.third.ThirdControl;

import nc.bs.oa.oama.ecm.AppTestRunner;
import nc.bs.oa.oama.ecm.Flow_DraftEditExtendActivity;

/** The page core, through the draft-edit screen as the launcher opens it. */
@RunWith(AppTestRunner.class)
public class UMActivityTest {

	/** The draft-edit screen with its submit action recorded. */
	public static class Probe extends Flow_DraftEditExtendActivity {
		/**
		 * Records each submit action in call order as the word submit plus the id that getViewId
		 * gives the control. The window-event test reads that id as NULL, because no button drove
		 * the action there.
		 */
		public final List<String> ran = new ArrayList<String>();
		/**
		 * Kept so the window-event test can read the values the screen passed to the action, such
		 * as velocityX.
		 */
		public UMEventArgs lastArgs;

		/**
		 * Does not call the inherited handler, so a click or a window event is only recorded.
		 */
		@Override
		public void actionOnSubmitBtnClick(View control, UMEventArgs args) {
			ran.add("submit " + getViewId(control));
			lastArgs = args;
		}
	}

	/**
	 * setup runs create, start and resume, so the layout and the registered controls exist before
	 * a test touches them. A null intent launches with no extras. UMWindowActivityTest uses this
	 * too.
	 */
	public static Probe open(Intent intent) {
		return Robolectric.buildActivity(Probe.class, intent).setup().get();
	}

	/**
	 * Casts to TextView, so an id naming any other kind of control throws ClassCastException.
	 */
	private static String text(UMActivity act, String id) {
		return ((TextView) act.getControl(id)).getText().toString();
	}

	@Test
	public void clickRunsItsActionOrScriptOrSaysTheActionIsMissing() {
		Probe act = open(null);
		// A control with a matching action method runs the overridden actionOnSubmitBtnClick,
		// which records the control's id.
		act.getControl("btnSubmit").performClick();
		assertEquals("[submit btnSubmit]", act.ran.toString());

		((UMThirdControl) act.getControl("btnSave")).setProperty("onclick", "save(sender, args)");
		act.getControl("btnSave").performClick();
		String js = shadowOf((WebView) act.getContainer().getView()).getLastEvaluatedJavascript();
		assertTrue(js, js.contains("save(sender, args)") && js.contains("\"btnSave\""));

		((UMThirdControl) act.getControl("btnCancel")).setProperty("onclick", "NoSuch");
		act.getControl("btnCancel").performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("没有找到action - actionNoSuch"));
	}

	@Test
	public void pageModelByPathFillsAndCollectsBoundControls() throws Exception {
		Probe act = open(null);
		// Setting list[1].name builds the array up to index 1. The slot at list[0] that was never
		// set reads back as null.
		act.setValue("a.b", "x");
		act.setValue("list[1].name", "y");
		assertEquals("x", act.getValue("a.b"));
		assertEquals("y", act.getValue("list[1].name"));
		assertNull(act.getValue("list[0]"));

		// Loading the whole model pushes each field into the control bound to it: title, content,
		// forwardto, attachments and archivefolder fill the five text controls checked next.
		act.setUMContext("{\"title\":\"周报\",\"content\":\"本周\",\"forwardto\":\"张三\","
				+ "\"attachments\":\"a.doc\",\"archivefolder\":\"2026\"}");
		assertEquals("周报|本周|张三|a.doc|2026", text(act, "txtTitle") + "|" + text(act, "txtBody") + "|"
				+ text(act, "txtForwardto") + "|" + text(act, "txtAttachment") + "|" + text(act, "txtArchive"));

		((EditText) act.getControl("txtTitle")).setText("月报");
		// collectAll works in the other direction: it reads the edited text back, so title now
		// holds the typed value instead of the loaded one.
		act.collectAll();
		assertEquals("月报", act.getValue("title"));

		// a control registered since the last event, with a single property
		UMTextView one = new UMTextView(act);
		// createControl gives the view a generated id and one property written as name=value. Once
		// the view is registered and added to form, collectUiData includes it under its registered
		// name.
		ThirdControl.createControl(one, UMActivity.genericId(), "value=hi");
		act.registerControl("one", one);
		((ViewGroup) act.getControl("form")).addView(one);
		assertEquals("hi", new JSONObject(act.collectUiData()).getJSONObject("one").getString("value"));
	}

	@Test
	public void cursorsResolveToTheCurrentRow() throws Exception {
		Probe act = open(null);
		// the model the screen starts with
		act.setValue("rows[0].name", "a");
		act.setValue("rows[1].name", "b");
		// A new cursor starts on row 0, so one next moves it to row 1. The cursor expression then
		// expands to rows[1], and .name resolves to b.
		act.createCursor("Rows", "rows").next();
		assertEquals("b", act.getValue("#{cursor.Rows}.name"));
		// The bare cursor expands to its array path with the index, and .index expands to the
		// number alone.
		assertEquals("rows[1] 1", act.parseExpr("#{cursor.Rows} #{cursor.Rows.index}"));
		// An unknown alias throws an Error whose message names the alias; it does not yield null.
		try {
			act.getValue("#{cursor.none}.name");
			fail();
		} catch (Error e) {
			assertTrue(e.getMessage().contains("none"));
		}
	}

	@Test
	public void expressionsReadResourcesParametersControlsAppAndModel() {
		// The billid extra becomes the launch parameter that plug.billid reads.
		Probe act = open(new Intent().putExtra("billid", "42"));
		act.setValue("title", "周报");
		((EditText) act.getControl("txtTitle")).setText("月报");
		ApplicationContext.getCurrent(act).setValue("user", "张三");
		// res reads a string resource, a plain name reads the model, ctl reads a control's current
		// text, plug reads the launch extra, app reads the application value and element reads the
		// asset path. The model title and the control text differ here to show that ctl reads the
		// control and not the model.
		assertEquals("标题:周报/月报/42/张三/file:///android_asset", act.parseExpr(
				"#{res.flow_title}:#{title}/#{ctl.txtTitle.value}/#{plug.billid}/#{app.user}/#{element.assetpath}"));
		// ctl with the screen's own name resolves to the window control, whose id is that name.
		assertEquals("Flow_DraftEdit", act.parseExpr("#{ctl.Flow_DraftEdit.id}"));
	}

	@Test
	public void messagesInFourFormsAndTheSpinner() {
		Probe act = open(null);
		// One argument gives an alert with only a message; two arguments give a title and a
		// message.
		act.showMessage("已保存");
		assertEquals("已保存", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		act.showMessage("提示", "已发送");
		assertEquals("提示", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		final List<String> clicked = new ArrayList<String>();
		DialogInterface.OnClickListener ok = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				clicked.add("ok");
			}
		};
		DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface d, int which) {
				clicked.add("cancel");
			}
		};
		// Three arguments add one button wired to ok, and four add a negative button wired to
		// cancel. The looper is idled so any listener posted to it has run before the list is
		// compared.
		act.showMessage("提示", "发送吗？", ok);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		act.showMessage("提示", "放弃吗？", ok, cancel);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("[ok, cancel]", clicked.toString());

		// ShowSpinner shows a ProgressDialog with the loading text, and DismissSpinner hides that
		// same dialog.
		act.ShowSpinner();
		ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(spinner.isShowing());
		assertEquals("正在加载数据…", shadowOf(spinner).getMessage().toString());
		act.DismissSpinner();
		assertFalse(spinner.isShowing());
	}
}
