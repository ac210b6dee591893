package com.selnolix.multiscreen.app_manager.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.selnolix.multiscreen.app_manager.databinding.ImageItemShowBinding

/**
 * urls is modified in place: with two or more entries the caller's list grows by four padding
 * entries.
 */
class AppDetailViewPagerAdapter(
    val urls: ArrayList<String>, private val viewPager: ViewPager,
    context: Context, val callBack: (String) -> Unit
) : PagerAdapter() {

    private val views = ArrayList<View>()

    init {
        // An empty list leaves views empty, so getCount() is 0.

        if (urls.size == 1) {
            val inflate =
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)as LayoutInflater).run {
                    ImageItemShowBinding.inflate(this)
                }
            inflate.url = urls[0]
            inflate.root.setOnClickListener {
                callBack(urls[0])
            }
            views.add(
                inflate.root
            )
        } else if (urls.size >= 2) {
            // Pad both ends with two pages each so the pager can wrap around
            val s = urls[urls.size - 2]
            // Example: [A,B,C] becomes [B,C,A,B,C,A,B]; the real pages sit at indices 2..4.
            val e = urls[urls.size - 1]
            val s1 = urls[0]
            val s2 = urls[1]
            urls.add(s1)
            urls.add(s2)
            urls.add(0, e)
            urls.add(0, s)
            for (s in urls) {

            val inflate =
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)as LayoutInflater).run {
                    ImageItemShowBinding.inflate(this)
                }
            inflate.url = s
            inflate.root.setOnClickListener {
                callBack(s)
            }
            views.add(
                inflate.root
            )
            }
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // instantiateItem returns the page view itself as the key object.
        return view == obj
    }

    override fun getCount(): Int {
        return views.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(views[position])
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Views are built once and reused; adding one that is still attached to a parent would
        // throw.
        if(views[position].parent == null) {
            container.addView(views[position])
        }
        return views[position]
    }

    override fun finishUpdate(container: ViewGroup) {
        super.finishUpdate(container)
        val current = viewPager.currentItem
        // Single-image lists have no padding, so no jump is needed.
        if (urls.size < 2) {
            return
        }
        // Jump from a padding page to its real counterpart without animation
        if (current == 1) {
            // In the [B,C,A,B,C,A,B] example, index 1 (padding C) maps to 4 (real C), and index 5
            // (padding A) maps to 2 (real A).
            viewPager.setCurrentItem(views.size - 3, false)
        } else if (current == views.size - 2) {
            viewPager.setCurrentItem(2, false)
        }
    }

}
