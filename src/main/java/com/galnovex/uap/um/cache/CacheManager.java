/*
 * Caches bitmaps by URI string for the whole process through static methods. On API 12 and above
 * it uses an LruCache bounded by bitmap byte size. Below that it uses a synchronized map of soft
 * references, which the garbage collector may clear. Both stores are created on first use, and
 * empty keys or null bitmaps are never stored.
 */
package com.galnovex.uap.um.cache;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.galnovex.uap.um.common.Common;

import java.lang.ref.SoftReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class CacheManager {

    private static LruCache<String, Bitmap> bitmapCache  = null;
    private static Map<String, SoftReference<Bitmap>> cache = null;

    /**
     * Capacity is an eighth of the maximum heap, with a floor of 2 MiB: a 64 MiB heap gives 8 MiB,
     * while a 12 MiB heap gives 1.5 MiB, which is raised to 2 MiB. The method is synchronized so
     * that concurrent first calls build only one cache.
     */
    private static synchronized LruCache<String, Bitmap> getBitmapCache() {
        if (bitmapCache == null) {
            long maxMemory = Runtime.getRuntime().maxMemory();
            long cacheSize = maxMemory / 8;
            if (cacheSize < 2 * 1024 * 1024) {
                cacheSize = 2 * 1024 * 1024;
            }
            bitmapCache = new LruCache<String, Bitmap>((int)cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // Entries are weighed in bytes, so the capacity above is a byte budget, not an
                    // entry count.
                    return value.getByteCount();
                }
            };
        }
        return bitmapCache;
    }
    
    private static synchronized Map<String ,SoftReference<Bitmap>> getBitmapCacheMap(){
        if(cache == null){
            cache = Collections.synchronizedMap(new HashMap<String,SoftReference<Bitmap>>());
        }
        return cache;
    }

    public static Bitmap getBitmap(String uri) {
        if (Common.isEmpty(uri)) {
            return null;
        }
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1){
            return getBitmapCache().get(uri);
        }else{
            SoftReference<Bitmap> ref = getBitmapCacheMap().get(uri);
            // The collector may already have cleared the reference, which is then a miss just like
            // an absent key.
            return ref == null ? null : ref.get();
        }
    }

    public static void putBitmap(String uri, Bitmap value) {
        if (Common.isEmpty(uri) || value == null) {
            return;
        }
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB_MR1){
            getBitmapCache().put(uri, value);
        }else{
            getBitmapCacheMap().put(uri, new SoftReference<Bitmap>(value));
        }
    }
}
