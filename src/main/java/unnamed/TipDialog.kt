package unnamed

import android.app.Dialog
import android.content.Context
import android.view.View

/** A dialog built from a layout, with click actions on some of its views. */
class TipDialog private constructor(context: Context, style: Int) : Dialog(context, style) {

    class Builder(private val context: Context) {
        private var style = 0
        private var layout = 0
        private var cancelTouchOutside = true
        private val clicks = LinkedHashMap<Int, (View) -> Unit>()

        fun style(style: Int) = apply { this.style = style }

        fun cancelTouchout(cancel: Boolean) = apply { cancelTouchOutside = cancel }

        fun view(layout: Int) = apply { this.layout = layout }

        fun addViewOnclick(id: Int, listener: (View) -> Unit) = apply { clicks[id] = listener }

        fun build(): TipDialog {
            val dialog = TipDialog(context, style)
            dialog.setContentView(layout)
            dialog.setCanceledOnTouchOutside(cancelTouchOutside)
            for ((id, listener) in clicks) {
                dialog.findViewById<View>(id).setOnClickListener(listener)
            }
            return dialog
        }
    }
}
