package unnamed

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

/**
 * Lets the floating remote-control button be dragged over its screen; a touch that does not move is
 * a click. Screens keep the button's place with [setFABOffset] and restore it with [getFABOffset].
 */
class FloatingButton(context: Context) : View.OnTouchListener {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startX = 0f
    private var startY = 0f
    private var moved = false

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                startX = view.x
                startY = view.y
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                if (moved || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
                    moved = true
                    view.x = startX + dx
                    view.y = startY + dy
                }
            }
            MotionEvent.ACTION_UP -> if (!moved) view.performClick()
        }
        return true
    }

    companion object {
        private const val PREFS = "floating_button"

        @JvmStatic
        fun setFABOffset(context: Context, x: Float, y: Float) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putFloat("x", x).putFloat("y", y).apply()
        }

        /** Hands the saved place to [block]; -1 for a coordinate that was never saved. */
        @JvmStatic
        fun getFABOffset(context: Context, block: (Float, Float) -> Unit) {
            val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            block(prefs.getFloat("x", -1f), prefs.getFloat("y", -1f))
        }
    }
}
