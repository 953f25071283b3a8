/*
 * Runs UMFile.download end to end against a local AppServer started from a ServerPage. The cases
 * are a fresh download, a cut-short file that resumes, a file already complete, a URL with a query
 * string, a server that ignores ranges, and a server that has stopped. The download helper builds
 * the event arguments and blocks until ServerPage's done list grows by one, which marks the Done
 * callback. Checks then read the file under the page's files dir, the isfinish model value and the
 * umservice_configure preferences.
 */
package com.galnovex.uap.um.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.runtime.UMFile;
import com.galnovex.uap.um.service.ServerPage;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import appserver.AppServer;
import nc.bs.oa.oama.ecm.AppTestRunner;

@RunWith(AppTestRunner.class)
public class DownloaderTest {

	@Test
	public void downloadLandsUnderTheFilesDirAPartialFileResumesAndACompleteOneFinishes() throws Exception {
		final ServerPage page = Robolectric.buildActivity(ServerPage.class).setup().get();
		AppServer server = ServerPage.serve(page);
		try {
			// 300000 random bytes from a fixed seed are the same on every run. The body is large
			// enough that a cut at 120000 still leaves 180000 bytes to fetch.
			byte[] data = new byte[300000];
			new Random(7).nextBytes(data);
			Files.write(new File(server.getFilesDir(), "report.bin").toPath(), data);
			File local = new File(page.getFilesDir(), "inbox/report.bin");

			download(page, server);
			assertArrayEquals(data, Files.readAllBytes(local.toPath()));
			// Because writeConfig is set, the file name in upper case is stored as true once the
			// download completes.
			assertEquals("true", page.getSharedPreferences("umservice_configure", Context.MODE_PRIVATE).getString("REPORT.BIN", ""));

			// After the file is cut to 120000 bytes, the next download must still end with all
			// 300000 bytes in order.
			RandomAccessFile partial = new RandomAccessFile(local, "rw");
			partial.setLength(120000);
			partial.close();
			download(page, server);
			assertArrayEquals(data, Files.readAllBytes(local.toPath()));
			// Done receives the outcome through the model, and isfinish is true after the resumed
			// download.
			assertEquals(true, page.getUMContext().getValue("isfinish"));

			// a complete file: nothing more to fetch, the callback still runs
			download(page, server);
			assertArrayEquals(data, Files.readAllBytes(local.toPath()));

			// a query string reaches the server; one that ignores the range sends the whole body again
			String echo = "http://127.0.0.1:" + server.getPort() + "/echo?who=me&n=1";
			download(page, echo, "echo.json");
			File got = new File(page.getFilesDir(), "inbox/echo.json");
			byte[] body = Files.readAllBytes(got.toPath());
			assertEquals("me", new JSONObject(new String(body, "UTF-8")).getString("who"));
			// Here the earlier 5 bytes must be replaced by the full answer, not extended by it,
			// for the file to match the first body.
			partial = new RandomAccessFile(got, "rw");
			partial.setLength(5);
			partial.close();
			download(page, echo, "echo.json");
			assertArrayEquals(body, Files.readAllBytes(got.toPath()));
		} finally {
			server.stop();
		}
		// no server answers: the callback hears that the file did not finish
		download(page, "http://127.0.0.1:" + server.getPort() + "/files/report.bin", "gone.bin");
		assertEquals(false, page.getUMContext().getValue("isfinish"));
		assertEquals("false", page.getSharedPreferences("umservice_configure", Context.MODE_PRIVATE).getString("GONE.BIN", ""));
	}

	/**
	 * No filename is given, so the local name comes from the URL's last segment, report.bin.
	 */
	private static void download(final ServerPage page, AppServer server) throws Exception {
		download(page, "http://127.0.0.1:" + server.getPort() + "/files/report.bin", null);
	}

	/**
	 * Takes the done count before starting and waits for exactly one more callback, so each call
	 * returns only after its own download has reported. The locate value puts the file under inbox
	 * in the files dir.
	 */
	private static void download(final ServerPage page, String url, String fileName) throws Exception {
		UMEventArgs args = new UMEventArgs(page);
		args.put("url", url);
		if (fileName != null)
			args.put("filename", fileName);
		args.put("locate", "inbox");
		args.put("writeConfig", "true");
		args.put("callback", "Done");
		final int n = page.done.size();
		UMFile.download(args);
		ServerPage.await(() -> page.done.size() == n + 1);
	}
}
