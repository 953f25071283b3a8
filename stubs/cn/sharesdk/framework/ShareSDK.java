package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for the ShareSDK library (cn.sharesdk.*), which Maven Central doesn't serve. Only the
 * members the app calls; the sharing itself is done by the app's own share.OnekeyShare.
 */
public class ShareSDK {

	public static void initSDK(Context ctx) {
	}
}
