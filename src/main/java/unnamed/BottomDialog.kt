package unnamed

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.View
import com.selnolix.tool.R

/**
 * The file push's control panel at the bottom of the screen (layout file_control): its back
 * button and its cancel button call the handlers set here with the tapped view and the dialog.
 */
class BottomDialog(context: Context) : Dialog(context) {
    private var onBackTap: ((View, BottomDialog) -> Unit)? = null
    private var onCancelTap: ((View, BottomDialog) -> Unit)? = null

    init {
        setContentView(R.layout.file_control)
        window?.setGravity(Gravity.BOTTOM)
        findViewById<View>(R.id.file_control_back).setOnClickListener { onBackTap?.invoke(it, this) }
        findViewById<View>(R.id.file_control_cancel).setOnClickListener { onCancelTap?.invoke(it, this) }
    }

    fun setOnBackTap(handler: (View, BottomDialog) -> Unit) {
        onBackTap = handler
    }

    fun setOnCancelTap(handler: (View, BottomDialog) -> Unit) {
        onCancelTap = handler
    }
}
