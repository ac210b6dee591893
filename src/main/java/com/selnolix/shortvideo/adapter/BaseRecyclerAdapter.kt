/*
 * Generic RecyclerView adapter that inflates one layout for every row, wraps it in a holder with a
 * lazily created data binding, and hands that binding and the position to the subclass's bindData.
 * Subclasses supply the backing list through getBaseList. Each mutation helper edits that list in
 * place and then sends the matching notify call, so getBaseList must return the same list every
 * time.
 */
package com.selnolix.shortvideo.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

abstract class BaseRecyclerAdapter<Bean, Binding: ViewDataBinding>(private val layoutRes: Int): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class BaseSimpleViewHolder<Binding : ViewDataBinding>(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * Created on first access by binding the already inflated itemView, so the layout is not
         * inflated a second time.
         */
        val binding: Binding? by lazy {
            DataBindingUtil.bind<Binding>(itemView)
        }
    }

    abstract fun getBaseList(): ArrayList<Bean>

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as BaseSimpleViewHolder<*>).binding

        // The non-null assertion throws if no binding could be made for the row, and the cast to
        // Binding is unchecked.
        bindData(binding!! as Binding, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        return BaseSimpleViewHolder<Binding>(view)
    }

    override fun getItemCount(): Int {

        return getBaseList().size
    }

    fun addAllData(newList: ArrayList<Bean>) {
        val start = getBaseList().size
        getBaseList().addAll(newList)
        // An empty list gets a full refresh; otherwise only the appended range is announced, e.g.
        // 10 existing items plus 5 new gives an insert at 10 with count 5.
        if (start == 0) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(start, newList.size)
        }
    }

    // 拖动时交换位置
    fun onItemMove(fromPosition: Int, toPosition: Int) {
        // The swap runs only when the target index lies inside the list; otherwise nothing moves.
        if (toPosition >= 0 && toPosition < getBaseList().size) {
            Collections.swap(getBaseList(), fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
        }
    }

    // 添加数据
    fun addData(bean: Bean) {
        getBaseList().add(bean)
        notifyItemInserted(getBaseList().size - 1)
    }

    // 删除数据
    fun removeData(position: Int) {
        getBaseList().removeAt(position)
        //删除动画
        notifyItemRemoved(position)
        // Rows after the removed one shift down by one, so they are rebound and any position
        // captured at bind time is refreshed.
        notifyItemRangeChanged(position, getBaseList().size)
    }

    //替换所有项
    fun replaceData(newList: ArrayList<Bean>) {
        val list = getBaseList()
        list.clear()
        list.addAll(newList)
        notifyDataSetChanged()
    }

    /**
     * Only the first element equal to bean is removed, and nothing happens if the list has none.
     */
    fun removeData(bean: Bean) {
        if (getBaseList().contains(bean)) {
            val index = getBaseList().indexOf(bean)
            getBaseList().removeAt(index)
            notifyItemRemoved(index)
            notifyItemRangeChanged(index, getBaseList().size)
        }
    }

    abstract fun bindData(binding: Binding, position: Int)

}
