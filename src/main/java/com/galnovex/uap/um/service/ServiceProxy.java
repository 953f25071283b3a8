package com.galnovex.uap.um.service;

import android.app.Activity;

import com.galnovex.uap.um.core.SycnProcessFinesh;
import com.galnovex.uap.um.util.UMFileManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts form fields to the app server and hands its JSON answer to a ServiceCallback.
 */
public class ServiceProxy {
	private static final String ERROR = "9999";
	private Activity mContext = null;

	public ServiceProxy(Activity context) {
		mContext = context;
	}

	/**
	 * A sync call answers before start returns; an async one runs on a worker thread and answers
	 * on the UI thread of the context. Either way sp (the page) is told when it has ended. timeout is in ms.
	 */
	public void start(final String url, final Map<String, String> params, final ServiceCallback callback,
			boolean isSync, final int timeout, final SycnProcessFinesh sp) {
		if (isSync) {
			answer(post(url, params, timeout), callback, sp);
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				final Object rs = post(url, params, timeout);
				mContext.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						answer(rs, callback, sp);
					}
				});
			}
		}).start();
	}

	private void answer(Object rs, ServiceCallback callback, SycnProcessFinesh sp) {
		if (sp != null)
			sp.sycnProcessFinesh();
		if (rs instanceof JSONObject)
			callback.execute((JSONObject) rs);
		else
			callback.error(ERROR, (String) rs);
	}

	/**
	 * The answer as a JSONObject, or the failure's message.
	 */
	private Object post(String url, Map<String, String> params, int timeout) {
		HttpURLConnection con = null;
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				if (body.length() > 0)
					body.append('&');
				body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
			con = (HttpURLConnection) new URL(url).openConnection();
			if (timeout > 0) {
				con.setConnectTimeout(timeout);
				con.setReadTimeout(timeout);
			}
			con.setDoOutput(true);
			con.setRequestMethod("POST");
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = con.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			int code = con.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				// the server's {"error": …} text when it answered one
				String err = "HTTP " + code;
				try {
					err = read(con.getErrorStream()).getString("error");
				} catch (Exception e) {
				}
				return err;
			}
			return read(con.getInputStream());
		} catch (Exception e) {
			return String.valueOf(e.getMessage());
		} finally {
			if (con != null)
				con.disconnect();
		}
	}

	/**
	 * The stream's JSON object.
	 */
	private static JSONObject read(InputStream in) throws Exception {
		return new JSONObject(new String(UMFileManager.readAll(in), "UTF-8"));
	}
}
