/*
 * Downloads a file held by the local test server through UMDownloadService. The test checks that
 * the saved copy matches, and that a view intent is started only when "isneedopen" is "true". The
 * Done callback's "filepath" argument gives the folder the file was written into.
 */
package com.galnovex.uap.um.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.runtime.UMService;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import appserver.AppServer;
import nc.bs.oa.oama.ecm.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UMDownloadServiceTest {

	@Test
	public void fileSentInBase64IsSavedAndOpenedOnlyWhenAsked() throws Exception {
		final ServerPage page = Robolectric.buildActivity(ServerPage.class).setup().get();
		AppServer server = ServerPage.serve(page);
		try {
			Files.write(new File(server.getFilesDir(), "minutes.txt").toPath(), "Minutes of the meeting".getBytes());
			fetch(page, "false");
			File saved = new File(page.done.get(0).getString("filepath"), "minutes.txt");
			assertEquals("Minutes of the meeting", new String(Files.readAllBytes(saved.toPath())));
			assertNull(shadowOf(page).getNextStartedActivity());

			fetch(page, "true");
			Intent open = shadowOf(page).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, open.getAction());
			// The view intent's data points at the same saved file, not at a second copy.
			assertEquals(saved.getAbsolutePath(), open.getData().getPath());
		} finally {
			server.stop();
		}
	}

	private static void fetch(final ServerPage page, String open) throws Exception {
		UMEventArgs args = new UMEventArgs(page);
		args.put("tp", "file");
		args.put("filename", "minutes");
		args.put("filetype", "txt");
		args.put("isneedopen", open);
		args.put("callback", "Done");
		// The service is its own callback object and is built on the same args it answers.
		args.put("callback_object", new UMDownloadService(page, args));
		// The count is taken before the call, so the wait ends only on this fetch's own Done; each
		// fetch must add exactly one.
		final int n = page.done.size();
		UMService.callAction(args);
		// The answer comes from a worker thread through the main looper, so it is awaited rather
		// than asserted at once.
		ServerPage.await(() -> page.done.size() == n + 1);
	}
}
