/*
 * Supplies image pages for a ViewPager that appears to loop. With one URL it builds a single page.
 * With two or more it changes the passed list in place, adding the last two URLs in front and the
 * first two at the end, then inflates one page per entry, so urls and views stay aligned by index.
 * All views are built up front and reused. finishUpdate moves the pager from a padding page to its
 * real counterpart without animation.
 */
package com.selnolix.multiscreen.app_manager.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.selnolix.multiscreen.app_manager.databinding.ImageItemShowBinding

class AppDetailViewPagerAdapter(
    val urls: ArrayList<String>, private val viewPager: ViewPager,
    context: Context, val callBack: (String) -> Unit
) : PagerAdapter() {

    private val views = ArrayList<View>()

    init {

        // An empty list builds no views, so getCount returns 0.
        if (urls.size == 1) {
            val binding =
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)as LayoutInflater).run {
                    ImageItemShowBinding.inflate(this)
                }
            binding.url = urls[0]
            binding.root.setOnClickListener {
                callBack(urls[0])
            }
            views.add(
                binding.root
            )
        } else if (urls.size >= 2) {
            // Pad both ends with two pages each so the pager can wrap around
            val secondLast = urls[urls.size - 2]
            val last = urls[urls.size - 1]
            val first = urls[0]
            val second = urls[1]
            // Example: [A, B, C] becomes [B, C, A, B, C, A, B], giving 7 pages. [A, B] becomes [A,
            // B, A, B, A, B].
            urls.add(first)
            urls.add(second)
            urls.add(0, last)
            urls.add(0, secondLast)
            for (imageUrl in urls) {

            val binding =
                (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)as LayoutInflater).run {
                    ImageItemShowBinding.inflate(this)
                }
            binding.url = imageUrl
            // Each listener captures its own URL, so a padding page reports the same URL as the
            // real page it copies.
            binding.root.setOnClickListener {
                callBack(imageUrl)
            }
            views.add(
                binding.root
            )
            }
        }
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    override fun getCount(): Int {
        return views.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(views[position])
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Adding a view that already has a parent throws an IllegalStateException. The check lets
        // an already attached cached view be returned as it is.
        if(views[position].parent == null) {
            container.addView(views[position])
        }
        return views[position]
    }

    override fun finishUpdate(container: ViewGroup) {
        super.finishUpdate(container)
        val current = viewPager.currentItem
        // urls has already been padded at this point, so a single image gives size 1 and returns.
        // Two or more images give at least 6 entries.
        if (urls.size < 2) {
            return
        }
        // Jump from a padding page to its real counterpart without animation
        if (current == 1) {
            viewPager.setCurrentItem(views.size - 3, false)
        } else if (current == views.size - 2) {
            viewPager.setCurrentItem(2, false)
        }
    }

}
