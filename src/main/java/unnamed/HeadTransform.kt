package unnamed

import android.content.Context
import com.bumptech.glide.load.resource.bitmap.CircleCrop

/** Crops a user's head picture to a circle. */
class HeadTransform(context: Context) : CircleCrop()
