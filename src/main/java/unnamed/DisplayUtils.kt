package unnamed

import android.content.Context
import android.util.TypedValue
import kotlin.math.roundToInt

fun dp2px(mContext: Context, dpValue: Float): Int {
    // Rounds to the nearest pixel, e.g. 10dp at density 1.5 gives 15.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dpValue,
        mContext.resources.displayMetrics
    ).roundToInt()
}
