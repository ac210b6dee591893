/*
 * A generic RecyclerView adapter that inflates one layout for every row, attaches a data binding
 * lazily in the holder, and passes the binding and position to the subclass's bindData. Subclasses
 * supply baseList. The helpers change that list in place and then send the matching notify call,
 * so the list and the RecyclerView stay in step only while changes go through them.
 */
package com.selnolix.multiscreen.app_manager.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

abstract class BaseRecyclerAdapter<Bean, Binding : ViewDataBinding>(private val layoutRes: Int) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class BaseSimpleViewHolder<Binding : ViewDataBinding>(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is created on first access and kept for the life of the holder.
         */
        val binding by lazy { DataBindingUtil.bind<Binding>(itemView) }
    }

    //子类必须实现的数据列表，注意：baseList 不允许进行 = 赋值
    abstract val baseList: ArrayList<Bean>

    //更新数据
    fun replaceData(newList: ArrayList<Bean>){
        // Clearing before adding keeps the same list object; if newList is baseList itself, the
        // clear empties both and the list ends up empty.
        this.baseList.clear()
        this.baseList.addAll(newList)
        notifyDataSetChanged()
    }

    fun addAllData(newList: ArrayList<Bean>){
        val beforeSize = baseList.size
        this.baseList.addAll(newList)
        // A list that was empty gets a full refresh; otherwise only the new range is announced,
        // e.g. 5 existing plus 3 new notifies inserts at positions 5 to 7.
        if (beforeSize ==0){
            notifyDataSetChanged()
        }else{
            notifyItemRangeInserted(beforeSize, newList.size)
        }
    }

    fun addData(item: Bean){
        this.baseList.add(item)
        notifyItemInserted(this.baseList.size -1)
    }

    fun removeData(item: Bean){
        // Only the first equal item is removed; an item not in the list is ignored.
        if (this.baseList.contains(item)){
            val index = this.baseList.indexOf(item)
            this.baseList.removeAt(index)
            notifyItemRemoved(index)
            // Rebinding from the removed index onward refreshes the position captured by later
            // rows' click listeners.
            notifyItemRangeChanged(index, this.baseList.size)
        }
    }

    fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Only toPosition is checked. The two entries are swapped, so a move from 1 to 3 exchanges
        // items 1 and 3 and leaves item 2 where it was.
        if (toPosition >= 0 && toPosition < baseList.size) {
            Collections.swap(this.baseList, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
        }
    }

    /**
     * There is no bounds check here, unlike the item overload; an out-of-range position throws
     * from removeAt.
     */
    fun removeData(position: Int) {
        this.baseList.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, this.baseList.size)
    }


    //由子类把 position 处的数据绑定到 item 的 binding 上
    abstract fun bindData(binding: Binding, position: Int)

    override fun getItemCount(): Int {
        return baseList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every holder comes from onCreateViewHolder below; the binding is
        // non-null only if the layout is a data-binding layout.
        val binding = (holder as BaseSimpleViewHolder<Binding>).binding
        bindData(binding!!, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // viewType is not used, so every view type gets the same layout.
        return BaseSimpleViewHolder<ViewDataBinding>(inflater.inflate(layoutRes, parent, false))
    }
}
