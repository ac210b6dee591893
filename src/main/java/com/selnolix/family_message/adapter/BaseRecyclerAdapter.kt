/*
 * Shows a list of items as RecyclerView rows built from one data-binding layout.
 * onCreateViewHolder inflates the layout, the holder binds it on first use, and onBindViewHolder
 * passes that binding and the row position to the subclass's bindData. Every change to the items
 * builds a new list and goes through submitList, so the DiffUtil callback decides which rows are
 * redrawn.
 */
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

abstract class BaseRecyclerAdapter<T, Binding : ViewDataBinding>(
    private val layoutResId: Int,
    diffUtil: DiffUtil.ItemCallback<T>
) :
    ListAdapter<T, RecyclerView.ViewHolder>(diffUtil) {

    /**
     * Kept as a property so that getDiffUtil can return the same callback that was passed to the
     * constructor.
     */
    private val diffCallback: DiffUtil.ItemCallback<T> = diffUtil

    abstract fun bindData(binding: Binding, position: Int)

    /**
     * currentList is read-only, so this and the other changes below submit a changed copy of it;
     * the list differ sends the matching notify calls once it commits the copy.
     */
    fun addAllData(newList: ArrayList<T>) {
        submitList(currentList + newList)
    }

    fun addData(data: T) {
        submitList(currentList + data)
    }

    fun getDiffUtil(): DiffUtil.ItemCallback<T> {
        return diffCallback
    }

    override fun getItemCount(): Int {
        return currentList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder creates every holder; the !! throws if binding
        // the inflated view yields null.
        val binding =
            (holder as BaseSimpleViewHolder<Binding>).binding!!
        bindData(binding, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the row's layout params resolve.
        val itemView = LayoutInflater.from(parent.context)
            .inflate(layoutResId, parent, false)
        return BaseSimpleViewHolder<Binding>(itemView)
    }

    /**
     * 条目移动或交换处理
     */
    fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Swaps the two items instead of shifting the ones between them: moving 0 to 2 in [A, B,
        // C] gives [C, B, A].
        if (toPosition < 0 || toPosition >= currentList.size) return
        val list = ArrayList(currentList)
        if (fromPosition < toPosition) {
            Collections.swap(list, fromPosition, toPosition)
        } else {
            Collections.swap(list, fromPosition, toPosition)
        }
        submitList(list)
    }


    /**
     * 移除指定位置的条目
     */
    fun removeData(position: Int) {
        // removeAt throws IndexOutOfBoundsException for a position outside the list.
        submitList(ArrayList(currentList).apply { removeAt(position) })
    }

    /**
     * 更新数据
     */
    fun replaceData(newList: ArrayList<T>) {
        // Copied so that later edits to the caller's list do not change the list that was
        // submitted.
        submitList(ArrayList(newList))
    }

    /**
     * 移除指定的数据
     */
    fun removeData(data: T) {
        // Matches by equals and removes only the first match; does nothing if the item is absent.
        if (currentList.contains(data)) {
            val index = currentList.indexOf(data)
            removeData(index)
        }
    }

    class BaseSimpleViewHolder<Binding : ViewDataBinding>(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val binding by lazy { DataBindingUtil.bind<Binding>(itemView) }
    }

}
