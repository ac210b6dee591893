/*
 * Defines a ViewManager that holds an owner object, a Context and an optional view, plus factory
 * functions returning a ViewHostImpl, ReusableViewHost or DelegatingViewHost. By default, updating
 * or removing a view throws UnsupportedOperationException, so implementations must supply addView
 * and override these two methods to support them.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewManager

interface ViewHost<T> : ViewManager {
    override fun updateViewLayout(view: View, params: ViewGroup.LayoutParams) {
        throw UnsupportedOperationException()
    }

    override fun removeView(view: View) {
        throw UnsupportedOperationException()
    }

    val owner: T
    val ctx: Context
    val view: View?

    companion object {
        // The Context-only overloads pass the context itself as the owner, which gives a
        // ViewHost<Context>.
        fun create(ctx: Context, detectEdges: Boolean = false): ViewHost<Context> {
            return ViewHostImpl(ctx, ctx, detectEdges)
        }

        fun createReusable(ctx: Context, detectEdges: Boolean = false): ViewHost<Context> {
            return ReusableViewHost(ctx, ctx, detectEdges)
        }

        // The delegate variant takes no Context, and its owner type is nullable.
        fun <T : ViewGroup> createDelegate(owner: T): ViewHost<T?> {
            return DelegatingViewHost(owner)
        }

        fun <T> create(
            ctx: Context,
            owner: T,
            detectEdges: Boolean = false
        ): ViewHost<T> {
            return ViewHostImpl(ctx, owner, detectEdges)
        }

        fun <T> createReusable(
            ctx: Context,
            owner: T,
            detectEdges: Boolean = false
        ): ViewHost<T> {
            return ReusableViewHost(ctx, owner, detectEdges)
        }
    }

}
