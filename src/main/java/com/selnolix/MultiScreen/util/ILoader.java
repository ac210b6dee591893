/*
 * Contract for producing a Bitmap from an AsyncImageLoader task.
 */
package com.selnolix.MultiScreen.util;

import android.graphics.Bitmap;

public interface ILoader {
    Bitmap loader(AsyncImageLoader.Task task);
}
