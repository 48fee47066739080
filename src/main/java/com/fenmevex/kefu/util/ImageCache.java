/*
 * Process-wide bitmap cache keyed by string, created lazily through the synchronized getInstance
 * and bounded to one eighth of the VM's maximum heap, evicting least recently used entries.
 */
package com.fenmevex.kefu.util;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

public class ImageCache {

    public static ImageCache imageCache;
    public LruCache<String, Bitmap> cache = null;

    public ImageCache() {
        long maxMemory = Runtime.getRuntime().maxMemory();
        // Example: a 256 MB max heap gives a budget of 32 MB.
        int cacheSize = (int) (maxMemory / 8);
        cache = new LruCache<String, Bitmap>(cacheSize) {

            @Override
            public int sizeOf(String key, Bitmap bitmap) {
                // Entry size is in bytes (row stride times height), matching the byte-based
                // budget.
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    public synchronized static ImageCache getInstance() {
        if (imageCache == null) {
            imageCache = new ImageCache();
        }
        return imageCache;
    }

    public Bitmap get(String key) {
        return cache.get(key);
    }

    public Bitmap put(String key, Bitmap bm) {
        return cache.put(key, bm);
    }
}
