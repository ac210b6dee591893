package unnamed

import android.view.View

/** Shows and hides the search screen's panels. */
object ViewVisibilityUtil {
    @JvmStatic
    fun appear(view: View) {
        view.visibility = View.VISIBLE
    }

    /** Hides the view; the owner passed along (view model, adapter) keeps its data. */
    @JvmStatic
    fun dismiss(view: View, owner: Any? = null) {
        view.visibility = View.GONE
    }
}
