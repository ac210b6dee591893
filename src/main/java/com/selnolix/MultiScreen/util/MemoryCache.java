/*
 * Process-wide LRU cache of Bitmaps keyed by string, with its budget counted in kilobytes.
 * getInstances creates the single instance lazily on first call, and the ICache methods pass
 * straight to the LruCache.
 */
package com.selnolix.MultiScreen.util;

import com.elvatro.servicejar.video.DebugUtil;
import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import androidx.collection.LruCache;

public class MemoryCache implements ICache {

    private LruCache<String, Bitmap> memoryCache;
    private static MemoryCache mCache;

    private MemoryCache() {
        // The budget is maxMemory in KB divided by 8 and capped at 6144. For example, a 64 MB heap
        // gives 65536 / 8 = 8192, capped to 6144, while a 32 MB heap gives 4096.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        DebugUtil.debug("MemoryCache", "maxMemory:" + maxMemory);
        // 使用最大可用内存值的1/8作为缓存的大小，最多6MB。
        int MemorySize = Math.min(maxMemory / 8, 1024 * 6);
        DebugUtil.debug("MemoryCache", "MemorySize:" + MemorySize);
        memoryCache = new LruCache<String, Bitmap>(MemorySize) {
            // 必须重写此方法，来测量Bitmap的大小
            @TargetApi(Build.VERSION_CODES.HONEYCOMB_MR1)
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Entries are weighed in KB to match the budget; before API 12 the default size of
                // 1 per entry applies, so the limit then counts entries.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                    return value.getByteCount() / 1024;
                }
                return super.sizeOf(key, value);
            }
            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                super.entryRemoved(evicted, key, oldValue, newValue);
                if (evicted) {
                    DebugUtil.debug("MemoryCache", "m" + oldValue);
                }
            }
        };
    }

    public static MemoryCache getInstances() {
        mCache = (mCache == null) ? new MemoryCache() : mCache;
        return mCache;
    }

    @Override
    public Bitmap getFromCache(String key) {
        Bitmap bitmap = memoryCache.get(key);
        return bitmap;
    }

    @Override
    public void putInCache(String key, Bitmap b) {
        memoryCache.put(key, b);
    }

    @Override
    public void clearCache() {
        memoryCache.evictAll();
    }

    /**
     * remove
     */
    @Override
    public void remove(String key) {
        memoryCache.remove(key);
    }
}
