/*
 * Calls the UMDevice and UMNetwork services through ServerPage's call and checks their effect on
 * the shadowed Android system. It covers device info, the time zone, network state, vibration, the
 * camera flash, the soft keyboard and screenshots. It also covers the intents started for viewing,
 * opening files, dialling, SMS, mail, the camera and the album, plus contacts, location and the
 * map screen. A result comes back as the call's return string, as a value bound in the model at
 * bindfield, or as an entry in ServerPage's done list when a callback is given. RowsProvider
 * answers fixed rows in place of the media and contacts stores.
 */
package com.galnovex.uap.um.runtime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.inputmethod.InputMethodManager;

import com.amap.api.maps2d.MapsInitializer;
import com.galnovex.uap.um.control.UMMapActivity;
import com.galnovex.uap.um.control.UMMapView;
import com.galnovex.uap.um.service.ServerPage;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import nc.bs.oa.oama.ecm.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UMDeviceTest {

	/**
	 * Each test builds its own ServerPage, so done and the model start empty.
	 */
	private ServerPage open() {
		return Robolectric.buildActivity(ServerPage.class).setup().get();
	}

	@Test
	public void deviceInfoNetworkAndHardware() throws Exception {
		ServerPage s = open();
		// The device id set on the telephony shadow comes back as imei.
		shadowOf((TelephonyManager) s.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860001");
		// One call returns the info, binds it at dev and passes it to Done, so all three paths are
		// checked at once.
		JSONObject info = new JSONObject(s.call("UMDevice", "getDeviceInfo", "{\"bindfield\":\"dev\",\"callback\":\"action:Done\"}"));
		assertEquals("860001", info.getString("imei"));
		assertEquals("android", ((JSONObject) s.getUMContext().getValue("dev")).getString("os"));
		assertTrue(info.getJSONObject("screen").getInt("width") > 0);
		assertEquals(1, s.done.size());
		// getTimeZoneID returns the default zone id and also binds it at tz.
		assertEquals(TimeZone.getDefault().getID(), s.call("UMDevice", "getTimeZoneID", "{\"bindfield\":\"tz\"}"));
		assertEquals(TimeZone.getDefault().getID(), s.getUMContext().getValue("tz"));

		ConnectivityManager cm = (ConnectivityManager) s.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected wifi network, set both as the wifi entry and as the active network.
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
		shadowOf(cm).setActiveNetworkInfo(wifi);
		assertEquals("true", s.call("UMNetwork", "isAvailable", "{}"));
		assertEquals("Wifi", new JSONObject(s.call("UMNetwork", "getNetworkInfo", "{}")).getString("Type"));
		// With no active network, getNetworkInfo returns the string false in place of a JSON
		// object.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("false", s.call("UMNetwork", "getNetworkInfo", "{}"));

		// s is the vibration length in milliseconds.
		s.call("UMDevice", "vibrator", "{\"s\":200}");
		assertEquals(200, shadowOf((Vibrator) s.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());

		s.call("UMDevice", "openFlash", "{}");
		// The camera lives in UMDevice's static m_Camera and is read here by reflection. openFlash
		// leaves it previewing in torch mode, and closeFlash releases it.
		Field f = UMDevice.class.getDeclaredField("m_Camera");
		f.setAccessible(true);
		Camera cam = (Camera) f.get(null);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, cam.getParameters().getFlashMode());
		assertTrue(shadowOf(cam).isPreviewing());
		s.call("UMDevice", "closeFlash", "{}");
		assertTrue(shadowOf(cam).isReleased());

		InputMethodManager imm = (InputMethodManager) s.getSystemService(Context.INPUT_METHOD_SERVICE);
		// keyboardVisible true shows the soft input for the title control, and leaving the flag
		// out hides it.
		s.call("UMDevice", "controlKeyboard", "{\"keyboardVisible\":true,\"viewId\":\"title\"}");
		assertTrue(shadowOf(imm).isSoftInputVisible());
		s.call("UMDevice", "controlKeyboard", "{\"viewId\":\"title\"}");
		assertFalse(shadowOf(imm).isSoftInputVisible());

		// The screenshot file lands directly in the files dir. Its path is bound at shot and
		// passed as outpath to the second Done call.
		s.call("UMDevice", "screenshot", "{\"bindfield\":\"shot\",\"callback\":\"action:Done\"}");
		String shot = s.done.get(1).getString("outpath");
		assertEquals(shot, s.getUMContext().getValue("shot"));
		assertTrue(new File(shot).length() > 0);
		assertEquals(s.getFilesDir(), new File(shot).getParentFile());
	}

	@Test
	public void systemIntentAndLocalFile() throws Exception {
		ServerPage s = open();
		// The action VIEW maps to Intent.ACTION_VIEW with the uri as data, and the callback runs
		// once.
		s.call("UMDevice", "openSystemRequest", "{\"uri\":\"http://127.0.0.1/a\",\"action\":\"VIEW\",\"callback\":\"action:Done\"}");
		Intent view = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1/a", view.getDataString());
		assertEquals(1, s.done.size());

		File pdf = new File(s.getFilesDir(), "docs/plan.pdf");
		pdf.getParentFile().mkdirs();
		new FileOutputStream(pdf).close();
		// filepath, filename and filetype are joined under the files dir to find docs/plan.pdf,
		// and the file type gives the MIME type application/pdf.
		s.call("UMDevice", "openFile", "{\"filename\":\"plan\",\"filetype\":\"pdf\",\"filepath\":\"docs/\"}");
		Intent open = shadowOf(s).getNextStartedActivity();
		assertEquals(Uri.fromFile(pdf), open.getData());
		assertEquals("application/pdf", open.getType());
		// A file type with no known MIME type shows an alert with a not-supported message.
		s.call("UMDevice", "openFile", "{\"filename\":\"plan\",\"filetype\":\"xyz\",\"filepath\":\"docs/\"}");
		assertEquals("不支持此格式文件", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void phoneSmsAndMailCarryTheirData() {
		ServerPage s = open();
		// The tel value becomes the dial data exactly as given, prefix included.
		s.call("UMDevice", "callPhone", "{\"tel\":\"tel:10086\"}");
		Intent dial = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:10086", dial.getDataString());

		// The number goes after smsto:, and the text goes into the sms_body extra.
		s.call("UMDevice", "sendMsg", "{\"tel\":\"13800000000\",\"body\":\"会议改到三点\"}");
		Intent sms = shadowOf(s).getNextStartedActivity();
		assertEquals("smsto:13800000000", sms.getDataString());
		assertEquals("会议改到三点", sms.getStringExtra("sms_body"));

		// two receivers and no cc
		s.call("UMDevice", "sendMail", "{\"receive\":\"a@example.com,b@example.com\",\"title\":\"周报\",\"content\":\"见附件\"}");
		Intent mail = shadowOf(s).getNextStartedActivity();
		assertArrayEquals(new String[] { "a@example.com", "b@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("周报", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("见附件", mail.getStringExtra(Intent.EXTRA_TEXT));
		// With two receivers and a cc, the cc goes into EXTRA_CC.
		s.call("UMDevice", "sendMail", "{\"receive\":\"a@example.com,b@example.com\",\"cc\":\"c@example.com\",\"content\":\"x\"}");
		assertArrayEquals(new String[] { "c@example.com" }, shadowOf(s).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_CC));
		// one receiver keeps its cc too
		s.call("UMDevice", "sendMail", "{\"receive\":\"a@example.com\",\"cc\":\"c@example.com\",\"content\":\"x\"}");
		assertArrayEquals(new String[] { "c@example.com" }, shadowOf(s).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_CC));
	}

	@Test
	public void photoFromCameraAndAlbumReachCallbackAndModel() throws Exception {
		ServerPage s = open();
		// Every query under MediaStore's authority returns one row whose _data column holds the
		// path. That is how the content URI in the camera result becomes a file path.
		RowsProvider.answer(new String[] { "_data" }, new Object[] { "/sdcard/DCIM/p1.jpg" });
		Robolectric.buildContentProvider(RowsProvider.class).create(MediaStore.AUTHORITY);
		s.call("UMDevice", "openCamera", "{\"bindfield\":\"photo\",\"callback\":\"action:Done\"}");
		Intent capture = shadowOf(s).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		// The data URI in the result is looked up in the store, and the path is bound at photo and
		// passed as photopath.
		shadowOf(s).receiveResult(capture, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		assertEquals("/sdcard/DCIM/p1.jpg", s.getUMContext().getValue("photo"));
		assertEquals("/sdcard/DCIM/p1.jpg", s.done.get(0).getString("photopath"));

		s.call("UMDevice", "capturePhoto", "{\"bindfield\":\"album\",\"callback\":\"action:Done\"}");
		// Item 1 of the chooser dialog picks from the album.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(s).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		// The pick intent carries an output URI. The result has no data, so the album path
		// reported is that output path.
		String out = ((Uri) pick.getParcelableExtra("output")).getPath();
		shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent());
		assertEquals(out, s.done.get(1).getString("albumpath"));
		assertEquals(out, s.getUMContext().getValue("album"));

		// a cancelled album pick binds nothing and calls nothing back
		s.call("UMDevice", "openPhotoAlbum", "{\"bindfield\":\"avatar\",\"callback\":\"action:Done\"}");
		Intent album = shadowOf(s).getNextStartedActivity();
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getData());
		// done still holds only the two earlier callbacks.
		shadowOf(s).receiveResult(album, Activity.RESULT_CANCELED, null);
		assertEquals(2, s.done.size());
		assertEquals(null, s.getUMContext().getValue("avatar"));
	}

	@Test
	public void contactsReadAndAdded() throws Exception {
		ServerPage s = open();
		// addAddrBook adds the contact as saveContact does
		assertEquals("success", s.call("UMDevice", "addAddrBook", "{\"tel\":\"13900000000\",\"employeename\":\"王芳\",\"orgname\":\"财务部\"}"));
		String ops = shadowOf(s.getContentResolver()).getContentProviderOperations("com.android.contacts").toString();
		assertTrue(ops.contains("王芳"));
		assertTrue(ops.contains("13900000000"));
		assertTrue(ops.contains("财务部"));

		// The rows use the contacts columns display_name and data1, which getAddrBook returns as
		// name and phone.
		RowsProvider.answer(new String[] { "display_name", "data1", "photo_id", "contact_id" }, new Object[] { "王芳", "13900000000", 0, 1 });
		Robolectric.buildContentProvider(RowsProvider.class).create("com.android.contacts");
		JSONObject first = new org.json.JSONArray(s.call("UMDevice", "getAddrBook", "{}")).getJSONObject(0);
		assertEquals("王芳", first.getString("name"));
		assertEquals("13900000000", first.getString("phone"));
	}

	@Test
	public void positionReachesTheCallbackAndTheMapOpensWithItsArgs() throws Exception {
		org.robolectric.android.controller.ActivityController<ServerPage> page = Robolectric.buildActivity(ServerPage.class).setup();
		ServerPage s = page.get();
		LocationManager lm = (LocationManager) s.getSystemService(Context.LOCATION_SERVICE);
		// GPS is enabled so that the location request has a provider to listen on.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		s.call("UMDevice", "getLocation", "{\"bindfield\":\"pos\",\"callback\":\"action:Done\"}");
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		// One simulated location at 39.9, 116.4 is delivered once the looper idles. Latitude
		// reaches Done, and longitude is bound at pos.
		shadowOf(lm).simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("39.9", s.done.get(0).getString("latitude"));
		assertEquals(116.4, ((JSONObject) s.getUMContext().getValue("pos")).getDouble("longitude"), 0);

		// posx and posy travel in the started intent and become properties of the map view on the
		// screen that intent opens.
		s.call("UMDevice", "gotoMapView", "{\"posx\":\"31.2\",\"posy\":\"121.5\"}");
		Intent map = shadowOf(s).getNextStartedActivity();
		MapsInitializer.setNetworkEnable(false); // no tiles or sign-in from outside
		UMMapActivity screen = Robolectric.buildActivity(UMMapActivity.class, map).setup().get();
		UMMapView view = (UMMapView) screen.getControl(UMMapActivity.MAP_ID);
		assertEquals("31.2", view.getProperty("posx"));
		assertEquals("121.5", view.getProperty("posy"));
		view.setProperty("track", "[\"31.2,121.5\"]"); // a malformed track is not drawn, nor does it crash

		// a page closed before any fix comes stops listening
		s.call("UMDevice", "getLocation", "{}");
		// One update listener is registered at this point, and destroying the page removes it.
		assertEquals(1, shadowOf(lm).getLocationUpdateListeners().size());
		page.destroy();
		assertEquals(0, shadowOf(lm).getLocationUpdateListeners().size());
	}
}
