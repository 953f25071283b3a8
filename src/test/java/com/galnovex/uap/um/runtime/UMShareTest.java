/*
 * Covers three sharing bridges. UMOpenShare offers a list of platforms and sends text; UMWXShare
 * is initialised with an app id and then sends to the chat app's package; UMPush starts and stops
 * UMAssistService. Results are read from the intents and services the page started, through
 * Robolectric shadows.
 */
package com.galnovex.uap.um.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.galnovex.uap.um.service.ServerPage;
import com.galnovex.uap.um.upush.UMAssistService;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import nc.bs.oa.oama.ecm.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UMShareTest {

	@Test
	public void shareListsPlatformsAndHandsTheTextOn() throws Exception {
		ServerPage s = Robolectric.buildActivity(ServerPage.class).setup().get();
		s.call("UMOpenShare", "share", "{\"setTitle\":\"周报\",\"setText\":\"本周完成\",\"setUrl\":\"http://127.0.0.1/a\"}");
		// the share is set up on a worker thread, which then posts the dialog
		AlertDialog dialog = null;
		// Polls up to 100 times, 20 ms apart, idling the main looper each time so the dialog
		// posted from the worker thread can appear.
		for (int i = 0; i < 100 && dialog == null; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		}
		ShadowAlertDialog sd = shadowOf(dialog);
		// Two named platforms must be absent from the list.
		assertFalse(Arrays.asList(sd.getItems()).contains("QQ"));
		assertFalse(Arrays.asList(sd.getItems()).contains("Yixin"));
		sd.clickOnItem(0);
		Intent sent = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		assertEquals("周报", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		// The text extra joins the text and the url with one space.
		assertEquals("本周完成 http://127.0.0.1/a", sent.getStringExtra(Intent.EXTRA_TEXT));
		// no app on the device takes the platform's intent
		shadowOf(s.getApplication()).checkActivities(true);
		sd.clickOnItem(0);
	}

	@Test
	public void weChatNeedsInitThenSendsTextAndScreen() {
		ServerPage s = Robolectric.buildActivity(ServerPage.class).setup().get();
		// init with the app id comes before the sends.
		s.call("UMWXShare", "init", "{\"appid\":\"wx1\"}");
		s.call("UMWXShare", "sendText", "{\"text\":\"你好\"}");
		Intent sent = shadowOf(s).getNextStartedActivity();
		assertEquals("com.tencent.mm", sent.getPackage());
		assertEquals("你好", sent.getStringExtra(Intent.EXTRA_TEXT));
		s.call("UMWXShare", "sendImage", "{\"title\":\"屏幕\"}");
		sent = shadowOf(s).getNextStartedActivity();
		assertEquals("屏幕", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		// sendImage puts the title in the subject and a non-empty byte array under imagedata.
		assertTrue(sent.getByteArrayExtra("imagedata").length > 0);
	}

	@Test
	public void pushRegistersAndStartsItsAssistService() {
		ServerPage s = Robolectric.buildActivity(ServerPage.class).setup().get();
		// The host is stored in the umservice_configure preferences before registering.
		s.getSharedPreferences("umservice_configure", Context.MODE_PRIVATE).edit().putString("HOST", "127.0.0.1").commit();
		s.call("UMPush", "registerDevice", "{\"port\":50000,\"notificationPage\":\"com.galnovex.uap.um.service.ServerPage\"}");
		Intent started = shadowOf(s).getNextStartedService();
		assertEquals(UMAssistService.getAction(), started.getAction());
		// The service intent carries UMAssistService's action and is limited to this app's
		// package, and a service built from it must start.
		assertEquals(s.getPackageName(), started.getPackage());
		assertNotNull(Robolectric.buildService(UMAssistService.class, started).create().startCommand(0, 1).get());
		s.call("UMPush", "removeDevice", "{}");
		// removeDevice stops a service with the same action.
		assertEquals(UMAssistService.getAction(), shadowOf(s).getNextStoppedService().getAction());
	}
}
