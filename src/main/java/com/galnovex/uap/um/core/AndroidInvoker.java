package com.galnovex.uap.um.core;

import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.galnovex.uap.um.base.UMEventArgs;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

/**
 * The "adrinvoker" bridge: a page script calls a runtime service,
 * adrinvoker.call("UMCtx", "setValue", "{\"expr\":\"title\",...}").
 */
public class AndroidInvoker {
	private static final String TAG = "AndroidInvoker";
	private static final String RUNTIME = "com.galnovex.uap.um.runtime.";
	protected UMActivity mActivity = null;

	public AndroidInvoker(UMActivity act) {
		mActivity = act;
	}

	/**
	 * Runs the static runtime.&lt;service&gt;.&lt;method&gt;(UMEventArgs) on the UI thread with
	 * the args of json and waits for it. Returns its result as text, "" for none or on failure.
	 */
	@JavascriptInterface
	public String call(String service, String method, String json) {
		final String[] rs = { "" };
		try {
			final Method m = Class.forName(RUNTIME + service).getMethod(method, UMEventArgs.class);
			final UMEventArgs args = new UMEventArgs(mActivity);
			JSONObject o = new JSONObject(json == null || json.length() == 0 ? "{}" : json);
			Iterator<String> keys = o.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				args.put(key, o.opt(key));
			}
			final CountDownLatch done = new CountDownLatch(1);
			Runnable r = new Runnable() {
				@Override
				public void run() {
					try {
						Object v = m.invoke(null, args);
						rs[0] = v == null ? "" : v.toString();
					} catch (Throwable e) {
						Log.e(TAG, service + "." + method, e);
					}
					done.countDown();
				}
			};
			if (Looper.myLooper() == Looper.getMainLooper()) {
				r.run();
			} else {
				mActivity.runOnUiThread(r);
				done.await();
			}
		} catch (Exception e) {
			Log.e(TAG, service + "." + method, e);
		}
		return rs[0];
	}
}
