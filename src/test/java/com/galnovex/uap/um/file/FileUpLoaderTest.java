/*
 * Uploads a small file with UMFile.upload to a local AppServer and checks both ends. The server
 * must store the same bytes under the same name, and the JSON answer bound at the bindfield path
 * must give that name and the size. The test waits on ServerPage's done list for the Done callback
 * before it checks.
 */
package com.galnovex.uap.um.file;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.runtime.UMFile;
import com.galnovex.uap.um.service.ServerPage;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import appserver.AppServer;
import nc.bs.oa.oama.ecm.AppTestRunner;

@RunWith(AppTestRunner.class)
public class FileUpLoaderTest {

	@Test
	public void uploadedFileIsStoredAndTheAnswerBound() throws Exception {
		final ServerPage page = Robolectric.buildActivity(ServerPage.class).setup().get();
		AppServer server = ServerPage.serve(page);
		try {
			File photo = new File(page.getFilesDir(), "photo.jpg");
			// Nine bytes, which is the size the answer must report.
			byte[] bytes = { (byte) 0xFF, (byte) 0xD8, 13, 10, 45, 45, 0, 1, 2 };
			Files.write(photo.toPath(), bytes);
			UMEventArgs args = new UMEventArgs(page);
			args.put("url", "http://127.0.0.1:" + server.getPort() + "/upload");
			// filename takes the absolute path, and the server stores the file under the path's
			// last segment.
			args.put("filename", photo.getAbsolutePath());
			args.put("bindfield", "attachment");
			args.put("callback", "Done");
			UMFile.upload(args);
			ServerPage.await(() -> page.done.size() == 1);
			assertArrayEquals(bytes, Files.readAllBytes(new File(server.getFilesDir(), "photo.jpg").toPath()));
			JSONObject answer = (JSONObject) page.getUMContext().getValue("attachment");
			assertEquals("photo.jpg 9", answer.getString("name") + " " + answer.getInt("size"));
		} finally {
			server.stop();
		}
	}
}
