package com.galnovex.uap.um.runtime;

import android.content.Intent;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;

/**
 * Opens screens.
 */
public class UMView {
	private static final String VIEWID = "viewid";

	/**
	 * Opens the screen named by args "viewid": a class name, or a name in the current screen's
	 * namespace with or without "ExtendActivity". The other text args become its parameters.
	 */
	public static void open(UMEventArgs args) {
		args.check(VIEWID);
		UMActivity act = args.getUMActivity();
		String viewid = args.getString(VIEWID);
		Class<?> cls = find(viewid);
		if (cls == null)
			cls = find(act.getNameSpace() + "." + viewid);
		if (cls == null)
			cls = find(act.getNameSpace() + "." + viewid + "ExtendActivity");
		if (cls == null)
			throw new RuntimeException("没有找到页面 - " + viewid);
		Intent intent = new Intent(act, cls);
		for (String key : args.keySet()) {
			if (!key.equals(VIEWID) && args.get(key) instanceof String)
				intent.putExtra(key, args.getString(key));
		}
		act.startActivity(intent);
	}

	/**
	 * Back to the app's start screen, closing the screens above it.
	 */
	public static void gotoPortal(UMEventArgs args) {
		UMActivity act = args.getUMActivity();
		Intent intent = act.getPackageManager().getLaunchIntentForPackage(act.getPackageName());
		if (intent != null) {
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			act.startActivity(intent);
		}
	}

	private static Class<?> find(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}
}
