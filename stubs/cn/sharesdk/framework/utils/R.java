package cn.sharesdk.framework.utils;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for ShareSDK's resource helper (cn.sharesdk.framework.utils.R): the cache folder the
 * share images are kept in, under the app's cache dir, ending with "/" (the app names no
 * sub-folder).
 */
public class R {

	public static String getCachePath(Context ctx, String sub) {
		File dir = new File(ctx.getCacheDir(), "ShareSDK");
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}
}
