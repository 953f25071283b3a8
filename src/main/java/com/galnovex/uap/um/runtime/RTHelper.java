package com.galnovex.uap.um.runtime;

import android.util.Log;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.UMActivity;

/**
 * Trace of runtime services, and the "callback" they run when done.
 */
public class RTHelper {
	private static final String TAG = "UMRuntime";
	public static final String CALLBACK = "callback";

	public static void enterService(Class<?> cls, String method, UMEventArgs args) {
		Log.d(TAG, "enter " + cls.getSimpleName() + "." + method + " " + args);
	}

	public static void exitService(Class<?> cls, String method, UMEventArgs args) {
		Log.d(TAG, "exit " + cls.getSimpleName() + "." + method);
	}

	/**
	 * Runs the action or script named by args "callback" with the same args, if there is one.
	 */
	public static void execCallBack(UMEventArgs args) {
		Object cb = args.get(CALLBACK);
		if (cb instanceof String && !Common.isEmpty((String) cb) && args.getUMActivity() != null)
			args.getUMActivity().run((String) cb, args);
	}

	public static void execCallBack(UMActivity act, String callback) {
		if (!Common.isEmpty(callback))
			act.run(callback);
	}
}
