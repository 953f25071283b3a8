/*
 * Drives UMImageService through the page's bridge call, answering its dialogs and started intents
 * by hand through Robolectric shadows. Picking and cropping end in an activity result, whose
 * picture the service reads from disk or from a content resolver and then binds to the named field
 * of the page context. Uploading adds a confirm dialog and an HTTP post to the local AppServer.
 * The test fetches the server's stored copy back and counts callbacks in the page's done list.
 */
package com.galnovex.uap.um.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.galnovex.uap.um.control.UMImage;
import com.galnovex.uap.um.service.ServerPage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBitmapFactory;

import appserver.AppServer;
import nc.bs.oa.oama.ecm.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UMImageServiceTest {

	/**
	 * Writes a 600 by 400 solid blue JPEG, creating parent folders first, so the service has a
	 * real picture to decode.
	 */
	private static File jpeg(File f) throws Exception {
		f.getParentFile().mkdirs();
		Bitmap b = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
		b.eraseColor(Color.BLUE);
		FileOutputStream out = new FileOutputStream(f);
		b.compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		return f;
	}

	@Test
	public void cropShowsThePictureInItsImageControl() throws Exception {
		ServerPage s = Robolectric.buildActivity(ServerPage.class).setup().get();
		UMImage img = new UMImage(s);
		s.registerControl("photo", img);
		((android.view.ViewGroup) s.getControl("page")).addView(img);
		s.call("UMImageService", "cropImage", "{\"bindfield\":\"photo\"}");
		// from the album
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent crop = shadowOf(s).getNextStartedActivity();
		assertEquals("true", crop.getStringExtra("crop"));
		assertEquals(Intent.ACTION_GET_CONTENT, crop.getAction());
		// the gallery and crop app write the cropped picture where they were told
		File out = jpeg(new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(s).receiveResult(crop, Activity.RESULT_OK, null);
		assertEquals(out.getAbsolutePath(), s.getUMContext().getValue("photo"));

		// a cancelled pick writes no picture, and the page goes on
		ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing file decodes to null, as on a phone
		out.delete();
		s.call("UMImageService", "compressImage", "{\"bindfield\":\"photo\"}");
		Intent album = shadowOf(s).getNextStartedActivity();
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, album.getData());
		// No assertion follows the cancelled results, so this part passes as long as neither
		// cancel throws.
		shadowOf(s).receiveResult(album, Activity.RESULT_CANCELED, null);
		s.call("UMImageService", "cropImage", "{\"bindfield\":\"photo\"}");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
	}

	@Test
	public void pickedImageIsUploadedAndBound() throws Exception {
		ServerPage s = Robolectric.buildActivity(ServerPage.class).setup().get();
		AppServer server = ServerPage.serve(s);
		try {
			File picked = jpeg(new File(Environment.getExternalStorageDirectory(), "DCIM/leave.jpg"));
			Uri row = Uri.parse("content://media/external/images/media/8");
			// RowsProvider is given the DATA column with the picked file's path. It is created
			// under the media authority so that queries on the content URI reach it, and the
			// resolver then opens the same URI as a stream over the file.
			RowsProvider.answer(new String[] { MediaStore.Images.Media.DATA }, new Object[] { picked.getAbsolutePath() });
			Robolectric.buildContentProvider(RowsProvider.class).create(MediaStore.AUTHORITY);
			shadowOf(s.getContentResolver()).registerInputStream(row, new FileInputStream(picked));

			// uploadImage returns success at once; picking, confirming and posting happen in the
			// steps below.
			assertEquals("success", s.call("UMImageService", "uploadImage",
					"{\"url\":\"http://127.0.0.1:" + server.getPort() + "/upload\",\"bindfield\":\"pic\",\"callback\":\"action:Done\"}"));
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			Intent pick = shadowOf(s).getNextStartedActivity();
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			shadowOf(s).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(row));
			// confirm the upload
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The post completes asynchronously, so the test polls until the callback has been
			// recorded.
			ServerPage.await(() -> s.done.size() == 1);
			// The bound field gets the file name from the DATA path, while the callback's
			// photopath carries the full path.
			assertEquals("leave.jpg", s.getUMContext().getValue("pic"));
			assertEquals(picked.getAbsolutePath(), s.done.get(0).getString("photopath"));
			// the server keeps what was sent
			HttpURLConnection get = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/files/leave.jpg").openConnection();
			assertEquals(200, get.getResponseCode());
			assertTrue(BitmapFactory.decodeStream(get.getInputStream()).getWidth() > 0);

			// a row with no path is sent under the photo's own name
			Uri doc = Uri.parse("content://media/external/images/media/9");
			// With DATA null there is no path to take a name from, so the bound value below falls
			// back to UMImageService.pName.
			RowsProvider.answer(new String[] { MediaStore.Images.Media.DATA }, new Object[] { null });
			shadowOf(s.getContentResolver()).registerInputStream(doc, new FileInputStream(picked));
			s.call("UMImageService", "uploadImage", "{\"url\":\"http://127.0.0.1:" + server.getPort() + "/upload\",\"bindfield\":\"pic\",\"callback\":\"action:Done\"}");
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			shadowOf(s).receiveResult(shadowOf(s).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(doc));
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			// The done count is cumulative across both uploads, hence 2.
			ServerPage.await(() -> s.done.size() == 2);
			assertEquals(UMImageService.pName, s.getUMContext().getValue("pic"));
		} finally {
			server.stop();
		}
	}
}
