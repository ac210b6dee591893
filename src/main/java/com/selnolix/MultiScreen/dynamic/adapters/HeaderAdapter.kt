/*
 * Supplies a RecyclerView with at most one header row that shows the chosen sub-tab's name.
 * Whether the row exists depends only on the fixed tabHead, and the text comes from the mutable
 * subHead. Every row click goes to the listener passed in at construction.
 */
package com.selnolix.MultiScreen.dynamic.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.selnolix.MultiScreen.dynamic.R
import com.selnolix.MultiScreen.dynamic.data.bean.TabHead

class HeaderAdapter(
    val tabHead: TabHead,
    var subHead: TabHead?,
    val onClickListener: View.OnClickListener
) :
    RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder>() {
    /**
     * Replacing subHead alone leaves the screen unchanged; notifyDataSetChanged makes RecyclerView
     * call onBindViewHolder again so the row shows the new name.
     */
    fun chooseSubHead(subHead: TabHead?) {
        this.subHead = subHead
        notifyDataSetChanged()
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val titleView: TextView = itemView.findViewById(R.id.tv_header_title)
        fun bind(head: TabHead?) {
            // Each & in the name becomes a space, so a name "A&B" displays as A B after the
            // prefix.
            titleView.text = "选择年级：${head?.name?.replace("&", " ")}"
        }
    }

    override fun getItemCount(): Int {
        return if (tabHead.tag == "education_tab" && tabHead.tabCollectionList?.isNotEmpty() == true) {
            //只有tab的tag等于education_tab并且他关联的下级表不为空时才显示
            1
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
        holder.bind(this.subHead)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_header_recycler_view, parent, false)
        // The same listener is attached to every inflated row, so it receives only the clicked
        // View and no position.
        view.setOnClickListener(onClickListener)
        return HeaderViewHolder(view)
    }
}
