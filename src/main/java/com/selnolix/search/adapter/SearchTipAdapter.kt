/*
 * Shows search suggestions and colors the characters that match the current keyword, in order.
 * setKeyWord stores the keyword's characters and rebinds every row. bindData then asks
 * findCharIndexes where each character falls and puts a color span on each index found.
 */
package com.selnolix.search.adapter

import android.graphics.Color
import android.os.Build
import android.text.Spannable
import android.text.Spanned
import android.text.style.CharacterStyle
import android.text.style.ForegroundColorSpan
import androidx.annotation.RequiresApi
import com.selnolix.search.R
import com.selnolix.search.databinding.SearchTipRecyclerViewItemBinding
import unnamed.JsonHolder
import unnamed.AppLogUtil

class SearchTipAdapter(private val list: ArrayList<String>, private val onCellClick: (Int) -> Unit) :
    BaseRecyclerAdapter<String, SearchTipRecyclerViewItemBinding>(R.layout.search_tip_recycler_view_item) {
    override val baseList: ArrayList<String>
        get() = list


    private var keyChars = charArrayOf()

    /**
     * Each later character is searched after the largest index found so far, or from 0 if none has
     * matched yet, and a miss gives -1. For example, keyword "ab" in "xaab" gives [1, 3], and in
     * "xb" gives [-1, 1].
     */
    fun findCharIndexes(colorfulString: String): ArrayList<Int> {
        if (keyChars.isEmpty()) return arrayListOf()
        val results = arrayListOf<Int>()
        keyChars.forEachIndexed { index, c ->
            results.add(
                if (index == 0) colorfulString.indexOf(c)
                else {
                    val i = (if (results.maxOrNull() == -1) 0 else results.maxOrNull()!! + 1)
                    val indexOf = colorfulString.indexOf(c, i)
                    indexOf
                }
            )
        }
        AppLogUtil.d("devlog colorfulString = $colorfulString ${JsonHolder.gson.toJson(results)}")
        return results
    }

    fun resetAdapter() {
        keyChars = charArrayOf()
        baseList.clear()
        notifyDataSetChanged()
    }

    fun setKeyWord(key: String) {
        keyChars = key.toCharArray()
        notifyDataSetChanged()
    }

    @RequiresApi(Build.VERSION_CODES.N)
    override fun bindData(binding: SearchTipRecyclerViewItemBinding, position: Int) {
        // Clearing and then appending leaves the TextView with an editable buffer, which is what
        // makes the Spannable cast hold.
        binding.itemString.setText("")
        binding.itemString.append(baseList[position])
        val sp = binding.itemString.text as Spannable

        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#FFEB5C5C"))
        findCharIndexes(baseList[position]).forEach {
            if (it == -1) return@forEach
            else {
                // wrap gives each index its own span object, because setting the one shared span
                // again would move it rather than add a second mark.
                sp.setSpan(
                    CharacterStyle.wrap(foregroundColorSpan),
                    it, it + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }
        }

        binding.root.setOnClickListener {
            onCellClick(position)
        }
    }

}
