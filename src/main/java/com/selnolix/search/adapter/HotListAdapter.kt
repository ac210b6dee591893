/*
 * Binds a list of strings as ranked rows, with each row's number taken from its position. The
 * first row is styled as a heading with no number, and rows 1 to 3 get their own number colors.
 * Clicks report the row position together with the adapter's own position value given at
 * construction.
 */
package com.selnolix.search.adapter

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import androidx.annotation.RequiresApi
import com.selnolix.search.R
import com.selnolix.search.databinding.HotListRecyclerViewItemBinding

class HotListAdapter(
    private val mContext: Context,
    val position: Int,
    private val list: ArrayList<String>,
    private val onCellClick:(Int,Int)->Unit
) :
    BaseRecyclerAdapter<String, HotListRecyclerViewItemBinding>(R.layout.hot_list_recycler_view_item) {
    override val baseList: ArrayList<String>
        get() = list

    fun dp2px(dp: Float, context: Context): Int {
        val scale: Float = context.getResources().getDisplayMetrics().density
        // Adding 0.5 before truncating rounds to the nearest pixel: for example, 16dp at density
        // 2.0 gives 32.5, which becomes 32.
        return (dp * scale + 0.5f).toInt()
    }

    @RequiresApi(Build.VERSION_CODES.O)
    override fun bindData(binding: HotListRecyclerViewItemBinding, position: Int) {
        binding.videoId.text = position.toString()
        binding.videoName.setTextColor(mContext.resources.getColor(R.color.search_title_color))
        when (position) {
            0 -> {
                binding.videoId.visibility = View.GONE
                binding.videoName.textSize = 16f
                binding.videoName.setTextColor(Color.parseColor("#FF007AFF"))
            }
        }
        // Only the last row gets 16dp of bottom padding.
        binding.root.setPadding(
            0, 0, 0,
            if (position == list.size - 1) dp2px(12f + 4f, mContext) else 0
        )
        // Names longer than 10 characters are cut to their first 10 plus an ellipsis.
        binding.videoName.text = if (baseList[position].length > 10) {
            baseList[position].substring(0, 10) + "..."
        } else {
            baseList[position]
        }
        binding.root.setOnClickListener {
            onCellClick.invoke(position,this.position)
        }
        // Positions past 3 use the fourth color, and so does position 0, whose number is hidden.
        binding.videoId.setTextColor(
            when (position) {
                1 -> {
                    mContext.resources.getColor(R.color.hot_1)
                }
                2 -> {
                    mContext.resources.getColor(R.color.hot_2)
                }
                3 -> {
                    mContext.resources.getColor(R.color.hot_3)
                }
                else -> {
                    mContext.resources.getColor(R.color.hot_4)
                }
            }
        )
    }

}
