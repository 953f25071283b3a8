/*
 * Exercises UMFile's file calls on a live ServerPage activity, each call taking its parameters as
 * string pairs packed by args. Relative paths resolve under the page's files directory, and an
 * absolute path is written where it points. The test also expects delete to leave alone a path
 * that climbs out with "..". The second test checks that compressImg, given only a width, keeps
 * the other side as it was.
 */
package com.galnovex.uap.um.runtime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.service.ServerPage;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import nc.bs.oa.oama.ecm.AppTestRunner;

@RunWith(AppTestRunner.class)
public class UMFileTest {

	@Test
	public void writeReadAppendDeleteMakeFoldersAndUnzipUnderTheFilesDir() throws Exception {
		ServerPage page = Robolectric.buildActivity(ServerPage.class).setup().get();
		UMFile.write(args(page, "path", "notes/a.txt", "content", "draft"));
		UMFile.write(args(page, "path", "notes/a.txt", "content", " kept", "append", "true"));
		// The append write adds " kept" after "draft", giving the 10-character text whose byte
		// count the size check below expects.
		assertEquals("draft kept", UMFile.read(args(page, "path", "notes/a.txt")));
		// read also leaves the text it returned in the page context under "content".
		assertEquals("draft kept", page.getUMContext().getString("content"));
		JSONObject info = new JSONObject(UMFile.getFileInfo(args(page, "path", "notes/a.txt")));
		assertEquals(new File(page.getFilesDir(), "notes/a.txt").getAbsolutePath(), info.getString("path"));
		assertEquals(10, info.getInt("size"));

		UMFile.createDir(args(page, "path", "sent/2027"));
		assertTrue(new File(page.getFilesDir(), "sent/2027").isDirectory());
		UMFile.delete(args(page, "path", "notes/a.txt"));
		assertFalse(UMFile.isExists(args(page, "path", "notes/a.txt")));
		UMFile.delete(args(page, "path", "sent"));
		assertFalse(new File(page.getFilesDir(), "sent").exists());
		File outside = new File(page.getFilesDir().getParentFile(), "keep.txt");
		Files.write(outside.toPath(), "kept".getBytes());
		// keep.txt sits in the parent of the files directory, so this path points one level
		// outside, and the file must survive the call.
		UMFile.delete(args(page, "path", "../keep.txt"));
		assertTrue(outside.exists());

		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(page.getFilesDir(), "pack.zip")));
		zip.putNextEntry(new ZipEntry("docs/b.txt"));
		zip.write("unzipped".getBytes());
		zip.close();
		// Entry docs/b.txt lands under outpath, so its text is read back from out/docs/b.txt.
		UMFile.upZipFile(args(page, "path", "pack.zip", "outpath", "out"));
		assertEquals("unzipped", UMFile.read(args(page, "path", "out/docs/b.txt")));

		File abs = new File(Files.createTempDirectory("abs").toFile(), "c.txt");
		UMFile.write(args(page, "path", abs.getAbsolutePath(), "content", "outside"));
		assertEquals("outside", new String(Files.readAllBytes(abs.toPath())));

		// text in a charset the call names
		UMFile.write(args(page, "path", "notes/gbk.txt", "content", "草稿", "charset", "GBK"));
		// The bytes on disk must match the GBK encoding, so the charset parameter reaches the
		// writer, and reading with the same charset gives the text back.
		assertArrayEquals("草稿".getBytes("GBK"), Files.readAllBytes(new File(page.getFilesDir(), "notes/gbk.txt").toPath()));
		assertEquals("草稿", UMFile.read(args(page, "path", "notes/gbk.txt", "charset", "GBK")));
	}

	@Test
	public void compressWithOneSideGivenKeepsTheOther() throws Exception {
		ServerPage page = Robolectric.buildActivity(ServerPage.class).setup().get();
		Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		FileOutputStream out = new FileOutputStream(new File(page.getFilesDir(), "in.png"));
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// The source is 60 by 40, and only compressWidth 30 is given, so the output must be 30 by
		// 40, not the 30 by 20 that proportional scaling would give.
		UMFile.compressImg(args(page, "src", "in.png", "path", "out.png", "compressWidth", "30"));
		Bitmap small = BitmapFactory.decodeFile(new File(page.getFilesDir(), "out.png").getAbsolutePath());
		assertEquals(30, small.getWidth());
		assertEquals(40, small.getHeight());
	}

	/**
	 * Builds call arguments from alternating keys and values, all stored as strings; an odd number
	 * of strings throws on the missing value.
	 */
	static UMEventArgs args(ServerPage page, String... kv) {
		UMEventArgs args = new UMEventArgs(page);
		for (int i = 0; i < kv.length; i += 2)
			args.put(kv[i], kv[i + 1]);
		return args;
	}
}
