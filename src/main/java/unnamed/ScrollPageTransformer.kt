package unnamed

import android.view.View
import androidx.viewpager.widget.ViewPager

/** Passes each page's scroll position on to the given function. */
class ScrollPageTransformer(private val onScroll: (View, Float) -> Unit) : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) = onScroll(page, position)
}
