/*
 * Contract for a string-keyed Bitmap cache with lookup, insert, single removal and full clear.
 */
package com.selnolix.MultiScreen.util;

import android.graphics.Bitmap;

public interface ICache {
    Bitmap getFromCache(String key);

    void putInCache(String key, Bitmap b);

    void clearCache();
    void remove(String key);
}
