package unnamed

import android.app.Activity
import android.graphics.Rect

/** Tells when the soft keyboard opens or closes, from the height the window's content loses. */
object KeyBoardUtil {
    interface Listener {
        fun keyBoardShow(h: Int)
        fun keyBoardHide(h: Int)
    }

    @JvmStatic
    fun setListener(activity: Activity, listener: Listener) {
        val root = activity.window.decorView
        var shown = false
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val visible = Rect().also { root.getWindowVisibleDisplayFrame(it) }
            val hidden = root.height - visible.height()
            // A quarter of the window covered is the keyboard; less is a bar.
            if (hidden > root.height / 4 != shown) {
                shown = !shown
                if (shown) listener.keyBoardShow(hidden) else listener.keyBoardHide(hidden)
            }
        }
    }
}
