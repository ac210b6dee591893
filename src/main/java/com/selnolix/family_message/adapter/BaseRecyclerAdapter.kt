package com.selnolix.family_message.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

/**
 * Adapter whose rows all come from one layout and are bound through DataBinding. Subclasses fill
 * each row in bindData with the binding and its position.
 */
abstract class BaseRecyclerAdapter<T, Binding : ViewDataBinding>(
    private val layoutResId: Int,
    diffUtil: DiffUtil.ItemCallback<T>
) :
    ListAdapter<T, RecyclerView.ViewHolder>(diffUtil) {

    private val diffCallback: DiffUtil.ItemCallback<T> = diffUtil

    abstract fun bindData(binding: Binding, position: Int)

    fun addAllData(newList: ArrayList<T>) {
        val position = currentList.size
        currentList.addAll(newList)
        // If the list was empty before the append, the whole view is refreshed instead of a range.
        if (position == 0) {
            this.notifyDataSetChanged()
        } else {
            this.notifyItemRangeChanged(position, currentList.size - 1)
        }
    }

    fun addData(data: T) {
        currentList.add(data)
        this.notifyItemInserted(currentList.size - 1)
    }

    fun getDiffUtil(): DiffUtil.ItemCallback<T> {
        return diffCallback
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    /**
     * The holder's binding is created on first access, and the !! requires layoutResId to be a
     * data-binding layout.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding =
            (holder as BaseSimpleViewHolder<Binding>).binding!!
        bindData(binding, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(layoutResId, parent, false)
        return BaseSimpleViewHolder<Binding>(itemView)
    }

    /**
     * 条目移动或交换处理
     */
    fun onItemMove(fromPosition: Int, toPosition: Int) {
        // A target outside the list is ignored, but fromPosition is not range-checked here.
        if (toPosition < 0 || toPosition >= currentList.size) return
        if (fromPosition < toPosition) {
            Collections.swap(currentList, fromPosition, toPosition)
        } else {
            Collections.swap(currentList, fromPosition, toPosition)
        }
        notifyItemMoved(fromPosition, toPosition)
    }


    /**
     * 移除指定位置的条目
     */
    fun removeData(position: Int) {
        currentList.removeAt(position)
        this.notifyItemRemoved(position)
        this.notifyItemRangeChanged(position, currentList.size)
    }

    /**
     * 更新数据
     */
    fun replaceData(newList: ArrayList<T>) {
        currentList.let {
            it.clear()
            it.addAll(newList)
        }
        this.notifyDataSetChanged()
    }

    /**
     * 移除指定的数据
     */
    fun removeData(data: T) {
        // Only the first entry equal to data is removed. If there is no such entry, nothing
        // changes.
        if (currentList.contains(data)) {
            val index = currentList.indexOf(data)
            removeData(index)
        }
    }

    class BaseSimpleViewHolder<Binding : ViewDataBinding>(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Binding is deferred until the first bind, so creating a holder does not touch
         * DataBinding.
         */
        val binding by lazy { DataBindingUtil.bind<Binding>(itemView) }
    }

}
