package com.galnovex.uap.um.util;

import android.content.Context;

/**
 * Resource ids by name, 0 when absent.
 */
public class ResourceUtil {

	public static int getStringId(Context ctx, String name) {
		return ctx.getResources().getIdentifier(name, "string", ctx.getPackageName());
	}
}
