package unnamed

import android.app.AlertDialog
import android.content.Context

/** A question (a string resource) with a cancel and a confirm button; confirm calls the listener. */
class ConfirmDialog(context: Context, messageId: Int) : AlertDialog(context) {
    interface OnConfirmListener {
        fun confirm()
    }

    private var listener: OnConfirmListener? = null

    init {
        setMessage(context.getString(messageId))
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> }
        setButton(BUTTON_POSITIVE, "确定") { _, _ -> listener?.confirm() }
    }

    fun setOnConfirmListener(listener: OnConfirmListener) {
        this.listener = listener
    }
}
