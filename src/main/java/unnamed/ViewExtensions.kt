package unnamed

import android.content.Context
import android.view.View

/** The view's background colour; it can only be set. */
var View.backgroundColor: Int
    get() = throw UnsupportedOperationException("backgroundColor can only be set")
    set(value) = setBackgroundColor(value)

/** The value in dp as pixels of the context's screen. */
fun dip(context: Context, value: Int): Float = value * context.resources.displayMetrics.density
