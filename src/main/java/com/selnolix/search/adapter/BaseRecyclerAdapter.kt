/*
 * Base for data-binding RecyclerView adapters: subclasses supply the backing list and a bindData
 * step, and every row is inflated from the single layoutId. The list-edit methods change baseList
 * first and then send the matching change notification, so the counts the RecyclerView sees stay
 * in step with getItemCount. Binding is lazy: onCreateViewHolder only inflates the row, and the
 * holder creates its binding the first time onBindViewHolder reads it, just before bindData fills
 * it.
 */
package com.selnolix.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

abstract class BaseRecyclerAdapter<Bean, Binding : ViewDataBinding>(val layoutId: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract val baseList: ArrayList<Bean>

    /**
     * An empty list gets a full refresh. Otherwise only the appended range is announced: for
     * example, 5 existing items plus 3 new ones notifies positions 5 to 7.
     */
    fun addAllData(newList: ArrayList<Bean>) {
        val start = this.baseList.size
        this.baseList.addAll(newList)
        if (start == 0)
            notifyDataSetChanged()
        else notifyItemRangeInserted(start, newList.size)
    }

    fun addData(data: Bean) {
        this.baseList.add(data)
        notifyItemInserted(this.baseList.size - 1)
    }

    fun removeData(position: Int) {
        baseList.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, baseList.size)
    }

    /**
     * 如果内容相等就去掉
     */
    fun removeData(data: Bean) {
        if (baseList.contains(data)) {
            val position = baseList.indexOf(data)
            baseList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, baseList.size)
        }
    }

    /**
     * 数据项移动时调用
     */
    fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Only the target position is range-checked, and the two items swap places rather than
        // shifting the items between them.
        if (toPosition < 0 || toPosition >= baseList.size) return
        Collections.swap(baseList, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    fun replaceData(newList: ArrayList<Bean>) {
        this.baseList.clear()
        this.baseList.addAll(newList)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return baseList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Each position is its own view type, so a holder is only reused for the same position.
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as BaseSimpleViewHolder<Binding>
        bindData(viewHolder.binding!!, position)
    }

    abstract fun bindData(binding: Binding, position: Int)

    class BaseSimpleViewHolder<Binding : ViewDataBinding>(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val bindingLazy = lazy { DataBindingUtil.bind<ViewDataBinding>(itemView) }
        val binding: Binding?
            get() = bindingLazy.value as Binding?
    }

    open override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(layoutId, parent, false)
        return BaseSimpleViewHolder<Binding>(view)
    }
}
