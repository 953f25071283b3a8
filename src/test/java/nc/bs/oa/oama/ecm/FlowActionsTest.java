/*
 * Runs the draft-edit and forward screens' actions as a user would, against an AppServer started
 * for each test and reached through the app's preferences. Helpers open a screen for an item id
 * and wait for its data, wait for a message box with given text, press dialog buttons, and pick
 * drop-down rows. Tests check both the server's record in server.actions and the JSON copy the app
 * writes under its files folder. Answers arrive through the main looper, so every check after a
 * click first waits with ServerPage.await.
 */
package nc.bs.oa.oama.ecm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.service.ServerPage;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import appserver.AppServer;

/** The Flow screens' actions, as a user runs them from the app's start, against the app server replacement. */
@RunWith(AppTestRunner.class)
public class FlowActionsTest {
	/**
	 * The application whose preferences serve() points at the server, and whose latest popup
	 * window choose() reads.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private AppServer server;

	@Before
	public void serve() throws Exception {
		// The preferences are written before any activity is built, so each screen's first load
		// goes to this server.
		server = ServerPage.serve(app);
	}

	@After
	public void stop() {
		server.stop();
	}

	/** The launcher's screen (or the forward screen) opened for item id, once its data is in. */
	private UMActivity open(Class<? extends UMActivity> cls, String id) throws Exception {
		// The draft screen is opened through the launcher intent, as the app starts; any other
		// class gets a plain explicit intent.
		Intent start = cls == Flow_DraftEditExtendActivity.class
				? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
				: new Intent(app, cls);
		final UMActivity act = Robolectric.buildActivity(cls, start.putExtra("id", id)).setup().get();
		// "title" enters the context only once the server's answer is bound, so a returned screen
		// has its data in.
		ServerPage.await(() -> act.getUMContext().has("title"));
		return act;
	}

	private static String text(UMActivity act, String id) {
		return ((TextView) act.getControl(id)).getText().toString();
	}

	/** Waits for the message box that says text. */
	private static AlertDialog message(final String text) throws Exception {
		// The wait repeats until the latest box shows exactly this text, so an earlier box with
		// other text does not end it.
		ServerPage.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& text.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Presses a message box's button (its listener runs through the main looper). */
	private static void press(AlertDialog box, int button) {
		box.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Chooses the row named name in the drop-down the server's list filled. */
	private void choose(String name) throws Exception {
		// The menu is filled from a server list, so the helper waits until the popup is actually
		// showing.
		ServerPage.await(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
		PopupWindow menu = shadowOf(app).getLatestPopupWindow();
		// The rows live in a ListView, the first child of the popup's content view.
		ListView list = (ListView) ((ViewGroup) menu.getContentView()).getChildAt(0);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Rows are matched by their displayed text, and every row whose text matches is
			// clicked.
			if (name.equals(((TextView) list.getAdapter().getView(i, null, list)).getText().toString()))
				list.performItemClick(null, i, i);
		}
		// Picking a row closes the menu; a menu still open means no row matched.
		assertFalse(menu.isShowing());
	}

	@Test
	public void openStoredDraftEditBodySaveAsDraft() throws Exception {
		UMActivity d = open(Flow_DraftEditExtendActivity.class, "1001");
		// Title, body and recipient are all loaded from the stored draft.
		assertEquals("下季度预算审核|请审核下季度的部门预算。|李伟",
				text(d, "txtTitle") + "|" + text(d, "txtBody") + "|" + text(d, "txtForwardto"));

		((EditText) d.getControl("txtBody")).setText("预算已调整，请再审。");
		d.getControl("btnSave").performClick();
		message("保存待发成功");
		// Saving writes the body both to the server's "drafts" record and to a local
		// drafts/<id>.json in UTF-8.
		assertEquals("预算已调整，请再审。", server.actions.find("drafts", "1001").getString("content"));
		assertTrue(new String(Files.readAllBytes(new File(d.getFilesDir(), "drafts/1001.json").toPath()), "UTF-8")
				.contains("预算已调整，请再审。"));
	}

	@Test
	public void choosePeopleAttachPhotoChooseArchiveFolder() throws Exception {
		UMActivity d = open(Flow_DraftEditExtendActivity.class, "1002");
		((EditText) d.getControl("txtBody")).setText("改到六楼。");
		d.getControl("txtForwardto").performClick();
		choose("王芳");
		d.getControl("txtForwardto").performClick();
		choose("陈杰");
		// Choosing twice appends: the text and "forwardto" both hold the names joined by a comma,
		// in pick order.
		assertEquals("王芳,陈杰", text(d, "txtForwardto"));
		assertEquals("王芳,陈杰", d.getUMContext().getString("forwardto"));
		// The body typed before choosing is kept, so picking people does not reload the page.
		assertEquals("改到六楼。", text(d, "txtBody"));

		d.getControl("txtAttachment").performClick();
		// Item 1 of the attachment dialog starts a capture activity whose "output" extra names the
		// photo file. Returning RESULT_OK with an empty intent is enough for the screen to take
		// that path.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(d).getNextStartedActivity();
		String photo = ((Uri) pick.getParcelableExtra("output")).getPath();
		shadowOf(d).receiveResult(pick, Activity.RESULT_OK, new Intent());
		assertEquals(photo, text(d, "txtAttachment"));
		assertEquals(photo, d.getUMContext().getString("attachments"));

		d.getControl("txtArchive").performClick();
		choose("合同");
		assertEquals("合同", text(d, "txtArchive"));
		// The archive folder name goes both to the label and to the "archivefolder" context field.
		assertEquals("合同", d.getUMContext().getString("archivefolder"));
	}

	@Test
	public void sendAndItsFailures() throws Exception {
		UMActivity d = open(Flow_DraftEditExtendActivity.class, "1001");
		d.getControl("btnSubmit").performClick();
		AlertDialog ok = message("发送成功");
		// The server's "sent" record carries the recipient that the draft was loaded with.
		assertEquals("李伟", server.actions.find("sent", "1001").getString("forwardto"));
		assertTrue(new File(d.getFilesDir(), "sent/1001.json").isFile());
		// The screen stays open until the success box is confirmed with its positive button.
		assertFalse(d.isFinishing());
		press(ok, DialogInterface.BUTTON_POSITIVE);
		assertTrue(d.isFinishing());

		// no people: nothing goes out
		UMActivity nobody = open(Flow_DraftEditExtendActivity.class, "1002");
		nobody.getControl("btnSubmit").performClick();
		message("请选择发送给的人员");
		// With no recipient, the screen warns and nothing reaches the server's "sent" records.
		assertNull(server.actions.find("sent", "1002"));

		// an item the server lacks: its answer shows
		Robolectric.buildActivity(Flow_DraftEditExtendActivity.class,
				new Intent(app, Flow_DraftEditExtendActivity.class).putExtra("id", "9")).setup();
		// For an id the server does not hold, the server's own error text is shown as the message.
		message("drafts 中没有 9");

		// server down: sending fails, the draft is kept here all the same
		UMActivity down = open(Flow_DraftEditExtendActivity.class, "1001");
		// The server is stopped after the screen has loaded, so both send and save then fail.
		server.stop();
		down.getControl("btnSubmit").performClick();
		message("发送失败");
		down.getControl("btnSave").performClick();
		message("保存待发失败");
		// d and down share the application's files folder, so d's getFilesDir locates the local
		// draft that down keeps.
		assertTrue(new File(d.getFilesDir(), "drafts/1001.json").isFile());
	}

	@Test
	public void cancelAsksFirstAndCloseCloses() throws Exception {
		// Built without an id, so there is no data to wait for; cancel works on an empty screen.
		UMActivity d = Robolectric.buildActivity(Flow_DraftEditExtendActivity.class).setup().get();
		d.getControl("btnCancel").performClick();
		// The negative button keeps the screen open; the positive one below finishes it.
		press(message("确定放弃当前编辑的内容吗？"), DialogInterface.BUTTON_NEGATIVE);
		assertFalse(d.isFinishing());
		d.getControl("btnCancel").performClick();
		press(message("确定放弃当前编辑的内容吗？"), DialogInterface.BUTTON_POSITIVE);
		assertTrue(d.isFinishing());

		UMActivity f = Robolectric.buildActivity(Flow_ForwardExtendActivity.class).setup().get();
		// Close on the forward screen finishes it at once, with no confirmation box.
		f.getControl("btnClose").performClick();
		assertTrue(f.isFinishing());
	}

	@Test
	public void forwardWithPeopleAndOpinion() throws Exception {
		UMActivity f = open(Flow_ForwardExtendActivity.class, "2001");
		f.getControl("txtForwardto").performClick();
		choose("刘洋");
		((EditText) f.getControl("txtOpinion")).setText("同意续签，请法务复核。");
		f.getControl("btnSubmit").performClick();
		message("转发成功");
		// The sent record joins the person chosen, the opinion typed and the title loaded with the
		// item.
		assertEquals("刘洋|同意续签，请法务复核。|合同续签", server.actions.find("sent", "2001").getString("forwardto") + "|"
				+ server.actions.find("sent", "2001").getString("opinion") + "|"
				+ server.actions.find("sent", "2001").getString("title"));
		assertTrue(new File(f.getFilesDir(), "sent/2001.json").isFile());
	}
}
