package unnamed

import android.view.View

/**
 * Sets a click listener that ignores clicks coming within [delay] ms of the last accepted one, so a
 * double tap runs the action once.
 */
fun <T : View> T.clickWithTrigger(delay: Long = 600, block: (T) -> Unit) {
    var lastClick = 0L
    setOnClickListener {
        val now = System.currentTimeMillis()
        if (now - lastClick >= delay) {
            lastClick = now
            @Suppress("UNCHECKED_CAST")
            block(it as T)
        }
    }
}
