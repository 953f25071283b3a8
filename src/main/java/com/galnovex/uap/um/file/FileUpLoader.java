/*
 * Uploads one file as a multipart POST on a new background thread, streaming it in 8 KB chunks
 * between an opening and a closing boundary. The result is posted back through a handler bound to
 * the main looper, so the callback always runs on the UI thread, once per start.
 */
package com.galnovex.uap.um.file;

import android.os.Handler;
import android.os.Looper;

import com.galnovex.uap.um.util.SimpleCallback;
import com.galnovex.uap.um.util.UMFileManager;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 上传文件: 以multipart/form-data(字段file1)把文件POST到url, 在UI线程中回调
 * callback(200, 返回内容), 失败时callback(-1, 出错信息)
 */
public class FileUpLoader {

	/**
	 * The boundary marks where the file part ends, so it must not occur inside the file's bytes.
	 */
	private static final String BOUNDARY = "*****";

	private String mUrl;

	private String mPath;

	private SimpleCallback mCallback;

	public FileUpLoader(String url, String path, SimpleCallback callback) {
		mUrl = url;
		mPath = path;
		mCallback = callback;
	}

	public void start() {
		// Bound to the main looper rather than the caller's, so start may be called from any
		// thread.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Stays -1 unless the status is exactly 200; a 201 or a redirect counts as
				// failure.
				int what = -1;
				Object data;
				HttpURLConnection con = null;
				try {
					con = (HttpURLConnection) new URL(mUrl).openConnection();
					con.setConnectTimeout(10000);
					con.setReadTimeout(10000);
					con.setDoOutput(true);
					con.setUseCaches(false);
					con.setRequestMethod("POST");
					con.setRequestProperty("Charset", "UTF-8");
					con.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + BOUNDARY);
					DataOutputStream ds = new DataOutputStream(con.getOutputStream());
					try {
						ds.writeBytes("--" + BOUNDARY + "\r\n");
						// Written as UTF-8 bytes so a non-ASCII file name survives; writeBytes
						// keeps only the low byte of each char.
						ds.write(("Content-Disposition: form-data; name=\"file1\";filename=\"" + new File(mPath).getName() + "\"\r\n\r\n").getBytes("UTF-8"));
						FileInputStream in = new FileInputStream(mPath);
						try {
							byte[] buffer = new byte[8192];
							int len;
							while ((len = in.read(buffer)) != -1)
								ds.write(buffer, 0, len);
						} finally {
							in.close();
						}
						// The CRLF ends the file data, and the trailing -- on the boundary marks
						// it as the last part.
						ds.writeBytes("\r\n--" + BOUNDARY + "--\r\n");
					} finally {
						ds.close();
					}
					// The status is read only after the stream is closed, so the whole body has
					// already been written.
					int code = con.getResponseCode();
					if (code == HttpURLConnection.HTTP_OK) {
						what = code;
						data = new String(UMFileManager.readAll(con.getInputStream()), "UTF-8");
					} else {
						data = "upload failed: " + code;
					}
				} catch (Exception e) {
					// The message holds the exception's toString, its class name and text.
					data = "upload failed: " + e;
				} finally {
					if (con != null)
						con.disconnect();
				}
				// Copied to finals so the posted runnable can capture them.
				final int rsWhat = what;
				final Object rsData = data;
				handler.post(new Runnable() {
					@Override
					public void run() {
						mCallback.callback(rsWhat, rsData);
					}
				});
			}
		}).start();
	}
}
