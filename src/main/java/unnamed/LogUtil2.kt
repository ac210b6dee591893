package unnamed

import android.util.Log

/**
 * Debug log of the video and player code, under one tag.
 */
object LogUtil2 {
    private const val TAG = "LogUtil2"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }
}
