/*
 * Gives a page its location processor, built around that page.
 */
package com.galnovex.uap.um.location;

import com.galnovex.uap.um.core.UMActivity;

/**
 * 取得页面用的定位处理器
 */
public class LocationFactory {

	public static LocationProcessor getProcessor(UMActivity ctx) {
		// A new one each call; none is kept.
		return new LocationProcessor(ctx);
	}
}
