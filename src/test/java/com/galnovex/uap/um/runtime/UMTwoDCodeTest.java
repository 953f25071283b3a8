/*
 * Drives two-dimensional-code capture from end to end. A page-script call to
 * UMDevice.captureTwodcode starts the scan activity, and a made-up camera frame carrying a QR code
 * is fed to that activity's preview callback. The scan result is then handed back to the page. The
 * test expects the decoded text in two places: in the context field named by "bindfield", and in
 * the "umdcode" argument of the action named by "callback".
 */
package com.galnovex.uap.um.runtime;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.galnovex.uap.um.control.UMTwoDCodeActivity;
import com.galnovex.uap.um.service.ServerPage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import nc.bs.oa.oama.ecm.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UMTwoDCodeTest {

	@Test
	public void scanScreenDecodesACodeForTheCallback() throws Exception {
		ServerPage s = Robolectric.buildActivity(ServerPage.class).setup().get();
		s.call("UMDevice", "captureTwodcode", "{\"bindfield\":\"code\",\"callback\":\"action:Done\",\"frametext\":\"对准二维码\"}");
		Intent start = shadowOf(s).getNextStartedActivity();
		assertEquals(UMTwoDCodeActivity.class.getName(), start.getComponent().getClassName());
		UMTwoDCodeActivity scan = Robolectric.buildActivity(UMTwoDCodeActivity.class, start).setup().get();

		// the camera's next preview frame shows a QR code
		Field f = UMTwoDCodeActivity.class.getDeclaredField("mCamera");
		// The activity's camera is reached by reflection so that the test can fire its shadow's
		// preview callback directly.
		f.setAccessible(true);
		Camera camera = (Camera) f.get(scan);
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code's side is half the preview height, so it fits inside the frame either way: a
		// 640x480 preview, for example, gets a 240x240 code in its top-left corner.
		BitMatrix qr = new QRCodeWriter().encode("DOC-2027-0042", BarcodeFormat.QR_CODE, size.height / 2, size.height / 2);
		// The frame is sized as a YUV 4:2:0 buffer: width*height luma bytes followed by half as
		// many chroma bytes, hence the factor of 3/2.
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		for (int y = 0; y < size.height; y++)
			for (int x = 0; x < size.width; x++)
				frame[y * size.width + x] = (byte) (x < qr.getWidth() && y < qr.getHeight() && qr.get(x, y) ? 0 : 255);
		shadowOf(camera).invokePreviewCallback(frame);

		assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
		// Robolectric does not pass an activity's result back by itself, so the scan's result
		// intent is delivered to the page here.
		shadowOf(s).receiveResult(start, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
		assertEquals("DOC-2027-0042", s.getUMContext().getValue("code"));
		assertEquals("DOC-2027-0042", s.done.get(0).getString("umdcode"));
	}
}
