package unnamed

import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.ViewGroup

/** A dialog at the bottom of the screen showing the given layout. */
class ShareDialog(activity: Activity, layout: Int) : Dialog(activity) {
    init {
        setContentView(layout)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
