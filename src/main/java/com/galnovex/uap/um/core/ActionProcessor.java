package com.galnovex.uap.um.core;

import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;

/**
 * Runs an event's action or script on the page of the view, or of the args when there is no
 * view.
 */
public class ActionProcessor {

	public static void execView(View v, String method) {
		execView(v, method, null);
	}

	public static void execView(View v, String method, UMEventArgs args) {
		UMActivity act = null;
		if (v != null && v.getContext() instanceof UMActivity)
			act = (UMActivity) v.getContext();
		else if (args != null)
			act = args.getUMActivity();
		if (act == null)
			return;
		act.run(method, args, v);
	}
}
