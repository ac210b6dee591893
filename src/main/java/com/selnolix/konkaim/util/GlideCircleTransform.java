package com.selnolix.konkaim.util;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/** Crops an avatar to a circle. */
public class GlideCircleTransform extends CircleCrop {
}
