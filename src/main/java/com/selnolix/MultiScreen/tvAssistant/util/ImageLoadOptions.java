/*
 * Builds Universal Image Loader display options that show a placeholder while loading, for an
 * empty URI and on failure, and that cache images in memory and on disk.
 */
package com.selnolix.MultiScreen.tvAssistant.util;

import com.selnolix.MultiScreen.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ImageLoadOptions {
     /**
      * Uses the apk_cover_image drawable as the placeholder, and builds a new options object on
      * each call.
      */
     public static DisplayImageOptions getOptions() {
          // Resetting the view before loading keeps a reused view from showing its previous image
          // while the new one loads.
          DisplayImageOptions options = new DisplayImageOptions.Builder()
                  .showImageOnLoading(R.drawable.apk_cover_image) // resource or drawable
                  .showImageForEmptyUri(R.drawable.apk_cover_image) // resource or drawable
                  .showImageOnFail(R.drawable.apk_cover_image) // resource or drawable
                  .cacheInMemory(true)
                  .cacheOnDisc(true)
                  .considerExifParams(true)
                  .considerExifParams(true)
                  .resetViewBeforeLoading(true)
                  .build();
          return options;
  }



     /** The same options with the given image while loading, for an empty URI and on failure. */
     public static DisplayImageOptions getOptions(int defaultImage) {
          return new DisplayImageOptions.Builder()
                  .showImageOnLoading(defaultImage)
                  .showImageForEmptyUri(defaultImage)
                  .showImageOnFail(defaultImage)
                  .cacheInMemory(true)
                  .cacheOnDisc(true)
                  .considerExifParams(true)
                  .resetViewBeforeLoading(true)
                  .build();
     }
}
