/*
 * Checks the static CacheManager bitmap store. A bitmap put under a key comes back as the very
 * same object, a key never put gives null, and a bitmap put under an empty key cannot be read
 * back.
 */
package com.galnovex.uap.um.cache;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;

import nc.bs.oa.oama.ecm.AppTestRunner;

@RunWith(AppTestRunner.class)
public class CacheManagerTest {

	@Test
	public void bitmapsAreKeptByKeyAndEmptyKeysIgnored() {
		Bitmap logo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		CacheManager.putBitmap("http://127.0.0.1/logo.png", logo);
		// Put under an empty key, so the null read further down shows such a put is not kept.
		CacheManager.putBitmap("", logo);
		assertSame(logo, CacheManager.getBitmap("http://127.0.0.1/logo.png"));
		assertNull(CacheManager.getBitmap("http://127.0.0.1/other.png"));
		assertNull(CacheManager.getBitmap(""));
	}
}
