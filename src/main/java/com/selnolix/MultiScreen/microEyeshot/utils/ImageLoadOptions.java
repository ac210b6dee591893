package com.selnolix.MultiScreen.microEyeshot.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Display options of the micro-video pictures: the given image shows while loading, for no address and on failure. */
public class ImageLoadOptions {

	public static DisplayImageOptions getOptions(int defaultImage) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultImage)
				.showImageForEmptyUri(defaultImage)
				.showImageOnFail(defaultImage)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.build();
	}
}
