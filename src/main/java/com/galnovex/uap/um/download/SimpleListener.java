/*
 * Forwards download events to a ServiceCallback and, when the event arguments ask for it, to a
 * per-file flag in the umservice_configure preferences. The flag is keyed by the upper-cased
 * filename argument. It is set to "false" when the download begins and to "true" when it finishes,
 * so it stays "false" after a failed or paused download.
 */
package com.galnovex.uap.um.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.service.ServiceCallback;

import org.json.JSONObject;

public class SimpleListener implements DownloadProgressListener {

	private ServiceCallback cbObject = null;

	private UMEventArgs args;

	public SimpleListener() {
	}

	public SimpleListener(UMEventArgs args, ServiceCallback callback) {
		this.cbObject = callback;
		this.args = args;
	}

	@Override
	public void onBeforeDownload(String file) {

		if (args != null) {
			String writeConfig = args.getString("writeConfig");

			// Only the exact string "true" enables the flag; any other or missing value leaves
			// preferences untouched.
			if ("true".equals(writeConfig)) {
				SharedPreferences  shared = null;
				shared = args.getUMActivity().getSharedPreferences(
						"umservice_configure", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = shared.edit();
				edit.putString(args.getString("filename").toUpperCase(), "false");
				edit.commit();
			}
		}
	}

	/**
	 * Progress updates are ignored. A download that stopped short, as on a network failure,
	 * gives the callback {"isfinish": false}.
	 */
	@Override
	public void updateDownloading(int action, long size, long max, double speed,
			double time) {
		if (action == Downloader.PAUSE) {
			callback(false);
		}
	}

	@Override
	public void onDownloaded(String file) {
		if (args != null) {
			String writeConfig = args.getString("writeConfig");
			if ("true".equals(writeConfig)){

				SharedPreferences  shared = null;
				shared = args.getUMActivity().getSharedPreferences(
						"umservice_configure", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = shared.edit();
				edit.putString(args.getString("filename").toUpperCase(), "true");
				edit.commit();
			}
		}
		// Success is reported even when no arguments were given, since callback depends only on
		// cbObject.
		callback(true);
	}

	/**
	 * The callback receives {"isfinish": ...}. Any exception while building or delivering it is
	 * swallowed.
	 */
	private void callback(boolean isfinish) {
		if (this.cbObject != null) {
			try {
				JSONObject json = new JSONObject();
				json.put("isfinish", isfinish);
				this.cbObject.execute(json);
			} catch (Exception e) {
			}
		}
	}

}
