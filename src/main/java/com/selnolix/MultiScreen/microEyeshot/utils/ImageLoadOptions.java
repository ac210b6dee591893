package com.selnolix.MultiScreen.microEyeshot.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/** Display options of the micro-video pictures: the given image shows while loading, for no address and on failure. */
public class ImageLoadOptions {

	public static DisplayImageOptions getOptions(int defaultImage) {
		return getOptions(defaultImage, true);
	}

	/** cache: whether the pictures are kept in memory and on disc. */
	public static DisplayImageOptions getOptions(int defaultImage, boolean cache) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultImage)
				.showImageForEmptyUri(defaultImage)
				.showImageOnFail(defaultImage)
				.cacheInMemory(cache)
				.cacheOnDisc(cache)
				.considerExifParams(true)
				.build();
	}
}
