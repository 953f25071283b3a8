/*
 * Downloads a URL to a local file on an AsyncTask worker thread, resuming from the file's current
 * length with an HTTP Range request. The static run methods choose the target path and start the
 * task. doInBackground passes the path and URL to downloadFile, which streams the body and reports
 * through publishProgress. onProgressUpdate then runs on the main thread, unpacks each message by
 * its leading action code and forwards it to the DownloadProgressListener. Cancelling the task
 * stops the copy loop with PAUSE and leaves the partial file for a later resume.
 */
package com.galnovex.uap.um.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.galnovex.uap.um.util.UMFileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class Downloader extends AsyncTask<String, Object, Void> {

	/**
	 * Action codes are negative and travel as the first value of each progress message. FINISH and
	 * PAUSE are public so listeners can compare the action passed to updateDownloading.
	 */
	public static final int FINISH = -1;

	public static final int PAUSE = -2;

	private static final int BEGIN = -3;

	private static final int RUNNING = -4;

	private static final int SIZE = 1024;

	private Context mCtx = null;

	private DownloadProgressListener pgrListener = null;

	// 远程文件
	private String mURL = "";

	// 下载到本地的文件
	private String mLocateFile = "";

	public Downloader(Context ctx, DownloadProgressListener listener) {
		super();
		mCtx = ctx;
		pgrListener = listener;

	}

	/**
	 * 下载文件
	 */
	private String downloadFile(String urlString, String SaveTo) {

		// 回调执行通知事件
		publishProgress(BEGIN);

		// 下载起点
		long size = 0;

		// 如果已经开始下载，则文件已经存在，获取指定文件大小
		File ofile = new File(SaveTo);
		// The length of an existing file becomes the resume offset; 0 means a fresh download.
		if (ofile.exists()) {
			size = ofile.length();
		}

		// 创建字节流
		byte[] buffer = new byte[1024 * 10];

		String afile = SaveTo;

		InputStream is = null;
		FileOutputStream writer = null;

		try {

			// 需要对url进行编码，防止传输过程出现未授权字符
			String tempurl = URLEncoder.encode(urlString, "utf-8");
			// URLEncoder turns spaces into '+', so those become %20, and the replacements below
			// restore the separators and escapes it also encoded. For example, "a b?x=%20" encodes
			// to "a+b%3Fx%3D%2520" and comes back as "a%20b?x=%20".
			tempurl = tempurl.replace("+", "%20");
			tempurl = tempurl.replaceAll("%3A", ":").replaceAll("%2F", "/");
			tempurl = tempurl.replaceAll("%3F", "?").replaceAll("%3D", "=").replaceAll("%26", "&")
					.replaceAll("%25", "%");

			// 定义URL对象，由当前任务的url指定
			URL url = new URL(tempurl);

			// 打开url连接
			URLConnection conn = url.openConnection();

			// 不使用压缩传输
			conn.setRequestProperty("Accept-Encoding", "identity");

			// 设置获取实体数据的范围，从已下载的位置继续
			if (size > 0) {
				// Headers must be set before getResponseCode, because that call opens the
				// connection and sends them.
				conn.setRequestProperty("Range", "bytes=" + size + "-");
			}

			// 已下载完整的文件: 服务端答416(请求的范围超出文件), 直接完成
			if (size > 0 && conn instanceof HttpURLConnection
					&& ((HttpURLConnection) conn).getResponseCode() == 416) {
				// A 416 reply means the offset already reaches the end of the remote file, so
				// nothing is read.
				publishProgress(FINISH, SaveTo);
				return SaveTo;
			}

			// 服务端忽略Range并返回完整文件时, 从头写入
			if (size > 0 && conn instanceof HttpURLConnection
					&& ((HttpURLConnection) conn).getResponseCode() == HttpURLConnection.HTTP_OK) {
				// A 200 reply carries the whole file, so the offset drops to 0. The writer then
				// truncates instead of appending, and the old length is not added to the total.
				size = 0;
			}

			// 连接对应的资源，获取该资源的到文件流
			is = conn.getInputStream();

			// 文件总大小
			long max = conn.getContentLength() < 0 ? -1 : conn.getContentLength() + size;
			// The total is the length reported for this response plus the bytes already on disk:
			// 4000 on disk and 6000 reported gives 10000. When resuming, append mode keeps the
			// partial file instead of truncating it.
			writer = new FileOutputStream(afile, size > 0);
			long time = System.currentTimeMillis();
			long nextPush = time + 1000;
			long currentSize = 0;
			int len = 0;
			int result = FINISH;
			while ((len = is.read(buffer)) != -1) {
				writer.write(buffer, 0, len);
				size += len;
				currentSize += len;

				// Progress is published at most about once a second. Speed is this session's bytes
				// over elapsed seconds, e.g. 3,000,000 bytes after 6 s gives 500,000 B/s.
				if (System.currentTimeMillis() > nextPush) {
					nextPush = System.currentTimeMillis() + 1000;
					double tsp = (System.currentTimeMillis() - time) / 1000d;
					double sp = currentSize / tsp;
					publishProgress(RUNNING, size, max, sp, tsp);
				}
				// Cancellation is checked after each buffer is written, so the file keeps every
				// byte read so far.
				if (isCancelled()) {
					result = PAUSE;
					break;
				}
			}
			writer.close();
			double tsp = (System.currentTimeMillis() - time) / 1000d;
			double sp = currentSize / tsp;
			if (result == FINISH) {
				// With no Content-Length, the bytes actually written become the total, so the last
				// RUNNING update shows completion.
				if (max < 0) {
					max = size;
				}
				publishProgress(RUNNING, max, max, sp, tsp);
				publishProgress(FINISH, SaveTo);
			} else {
				publishProgress(result, max, sp, tsp);
			}
			afile = SaveTo;

		} catch (MalformedURLException e) {
			// Failures return null and publish no FINISH. They are reported as PAUSE with what is
			// on disk and an unknown total, since the partial file is a valid resume offset.
			afile = null;
			publishProgress(PAUSE, size, -1L, 0d, 0d);
		} catch (IOException e) {
			e.printStackTrace();
			afile = null;
			publishProgress(PAUSE, size, -1L, 0d, 0d);
		} finally {
			UMFileManager.closeQuietly(is);
			UMFileManager.closeQuietly(writer);
		}
		return afile;
	}

	/**
	 * @param sp
	 * @return 单位：B,KB,MB
	 */
	public static String getSize(double sp) {
		// Scales to MB above 1048576 and to KB above 1024, then truncates to two decimals by
		// working in hundredths. 1536 gives 150 hundredths and "1.50KB"; 0.5 gives "50", padded to
		// "050", then "0.50B".
		String spt = "B";
		double data = sp;
		if (sp > 1024 * 1024) {
			spt = "MB";
			data = sp / (1024 * 1024);
		} else if (sp > 1024) {
			spt = "KB";
			data = sp / 1024;
		}

		int x = (int) (data * 100);
		String rs = (x + "");
		// 保证至少有一位整数和两位小数
		while (x >= 0 && rs.length() < 3) {
			rs = "0" + rs;
		}
		rs = rs.substring(0, rs.length() - 2) + "." + rs.substring(rs.length() - 2);
		return rs + spt;
	}

	public String getUrl() {
		return mURL;
	}

	public String getLocateFile() {
		return mLocateFile;
	}

	@Override
	protected Void doInBackground(String... params) {
		// params is {localPath, url}, the order run builds; fewer than two values starts nothing.
		if (params != null && params.length > 1) {
			mLocateFile = params[0];
			mURL = params[1];

			// 开始下载
			downloadFile(mURL, mLocateFile);
		}
		return null;
	}

	@Override
	protected void onProgressUpdate(Object... values) {
		// Runs on the main thread. BEGIN carries nothing and FINISH carries the saved path; any
		// other action is read as size, total, speed and seconds.
		int action = (Integer) values[0];

		if (action == FINISH) {
			if (pgrListener != null) {
				pgrListener.onDownloaded(values[1].toString());
			}
		} else if (action == BEGIN) {
			if (pgrListener != null) {
				pgrListener.onBeforeDownload(mURL);
			}
		} else {
			long size = (Long) values[1];
			long max = (Long) values[2];
			double speed = (Double) values[3];
			double tsp = (Double) values[4];
			onDownloadUpdate(action, size, max, speed, tsp);
		}
	}

	public void onDownloadUpdate(int action, long size, long max, double speed, double time) {
		Log.i("dd", "Downloaded " + size + "/" + max + " (" + speed + "," + time + ")");
		if (pgrListener != null) {
			pgrListener.updateDownloading(action, size, max, speed, time);
		}
	}

	@SuppressLint({ "NewApi" })
	public static Downloader run(Context mContext, DownloadProgressListener listener, String url, String outfile) {
		Downloader downer = new Downloader(mContext, listener);
		// executeOnExecutor with the thread pool lets several downloads run at once instead of
		// queuing. The returned task can be cancelled to pause.
		if (Build.VERSION.SDK_INT >= 11) {
			downer.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { outfile, url });
		} else {
			downer.execute(new String[] { outfile, url });
		}
		return downer;
	}

	public static Downloader run(Context mContext, DownloadProgressListener listener, String url) {
		Uri r = Uri.parse(url);
		String outfile = r.getLastPathSegment();
		if (outfile != null) {
			outfile = new File(outfile).getName();
		}

		// A file of the same name in the app's private files directory is deleted before the
		// download starts.
		if (mContext.getFileStreamPath(outfile).exists()) {
			mContext.deleteFile(outfile);
		}

		File storageDir = Environment.getExternalStorageDirectory();
		String path = storageDir.getAbsolutePath() + "/Download/" + outfile;

		int n = 1;
		// If the target already exists, an x-and-counter prefix is added: when a.apk exists,
		// x1a.apk is tried, then x2a.apk.
		while (new File(path).exists()) {
			path = storageDir.getAbsolutePath() + "/Download/x" + n + outfile;
			n++;
		}

		return run(mContext, listener, url, path);
	}

}
