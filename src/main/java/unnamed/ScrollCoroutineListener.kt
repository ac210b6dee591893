/*
 * Adapts SlidingDrawer scroll callbacks to suspend lambdas. Callers register actions through the
 * two one-argument overloads, and each callback then launches its action as a new GlobalScope
 * coroutine in the given context. A callback whose action is unset does nothing.
 */
package unnamed

import kotlin.Unit
import android.widget.SlidingDrawer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class ScrollCoroutineListener(
    @JvmField val context: CoroutineContext
) : SlidingDrawer.OnDrawerScrollListener {

    @JvmField
    var onScrollStartedAction: (suspend CoroutineScope.() -> Unit)? = null
    @JvmField
    var onScrollEndedAction: (suspend CoroutineScope.() -> Unit)? = null

    override fun onScrollEnded() {
        // Every scroll event starts a separate coroutine and earlier ones are not cancelled, so
        // runs may overlap.
        onScrollEndedAction?.let { GlobalScope.launch(context, block = it) }
    }

    override fun onScrollStarted() {
        onScrollStartedAction?.let { GlobalScope.launch(context, block = it) }
    }

    /**
     * Replaces any previously registered start action.
     */
    fun onScrollStarted(action: suspend CoroutineScope.() -> Unit) {
        this.onScrollStartedAction = action
    }

    fun onScrollEnded(action: suspend CoroutineScope.() -> Unit) {
        this.onScrollEndedAction = action
    }

}
