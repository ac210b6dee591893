/*
 * Adapts the tool grid of ItemBean rows on top of BaseRecyclerAdapter, passing callBack through as
 * the cell click handler. A full bind plays the show animation and sets the bean. A partial bind
 * whose first payload is a Boolean only swaps the icon between the mirror close and open
 * drawables.
 */
package com.selnolix.toolbox.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.selnolix.tool.R
import com.selnolix.tool.databinding.ToolBoxToolItemBinding
import com.quavinor.kk_animation.Techniques
import unnamed.AnimationUtil
import unnamed.ItemBean

class ToolBoxToolAdapter(
    private val list: ArrayList<ItemBean>,
    private val callBack: (Int) -> Unit
) : BaseRecyclerAdapter<ItemBean, ToolBoxToolItemBinding>(
    R.layout.tool_box_tool_item,
    onCellClick = callBack
) {
    /**
     * The adapter uses the caller's list directly, so changes the caller makes to it show up only
     * after a notify call.
     */
    override val baseList = list

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // An empty or non-Boolean payload falls back to the default, which ends in the
        // two-argument bind and a full rebind of the row.
        if (payloads.isEmpty() || payloads[0] !is Boolean) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        val img: ImageView = holder.itemView.run {
            findViewById<ImageView>(R.id.tool_box_tool_item_icon)
        }
        // Only the first payload is read: true shows the close drawable and false shows the open
        // one.
        img.setImageDrawable(
            img.context.getDrawable(
                if (payloads[0] as Boolean) {
                    R.drawable.tool_box_phone_mirror_close
                } else {
                    R.drawable.tool_box_phone_mirror_open
                }
            )
        )
    }

    override fun bindData(binding: ToolBoxToolItemBinding, position: Int) {
        // The animation replays on every full bind, including rebinds caused by scrolling or
        // notifyDataSetChanged.
        AnimationUtil.with(Techniques.ToolBoxShowAnimator).duration(600).playOn(binding.root)
        binding.bean = baseList[position]
    }
}
