package unnamed

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter

/** The first-launch pages: one full-size image each, whose view id is its page number. */
class FirstLaunchPagerAdapter(private val dialog: Dialog, private val images: List<Int>) : PagerAdapter() {
    override fun getCount() = images.size

    override fun isViewFromObject(view: View, item: Any) = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = ImageView(dialog.context)
        page.id = position
        page.scaleType = ImageView.ScaleType.FIT_XY
        page.setImageResource(images[position])
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
}
