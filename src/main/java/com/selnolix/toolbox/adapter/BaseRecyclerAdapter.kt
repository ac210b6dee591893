/*
 * Provides a generic RecyclerView adapter base. Subclasses supply the backing list and bindData,
 * while the base inflates layoutRes for each row and binds it through data binding. Each list
 * mutation is paired with the matching notify call so the view stays in step with baseList.
 */
package com.selnolix.toolbox.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

@Suppress("UNCHECKED_CAST")
abstract class BaseRecyclerAdapter<Bean, Binding : ViewDataBinding>(
    private val layoutRes: Int,
    val onCellClick: (position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This must return the same list instance every time, because the mutators change it in place
     * and getItemCount reads its size.
     */
    abstract val baseList: ArrayList<Bean>

    fun replaceData(newList: ArrayList<Bean>) {
        baseList.clear()
        baseList.addAll(newList)
        notifyDataSetChanged()
    }

    fun addData(bean: Bean) {
        baseList.add(bean)
        notifyItemInserted(baseList.size - 1)
    }

    /**
     * If the list was empty before, the whole list is refreshed; for example, 3 existing items
     * plus 2 new ones instead gives notifyItemRangeInserted(3, 2).
     */
    fun addAllData(newList: ArrayList<Bean>) {
        val start = baseList.size
        baseList.addAll(newList)
        if (start == 0) {
            notifyDataSetChanged()
        } else {
            notifyItemRangeInserted(start, newList.size)
        }
    }

    /**
     * Rows below the removed one are rebound so their positions update; for example, removing
     * index 2 from five items notifies removal at 2, then a change from 2 onward.
     */
    fun removeData(position: Int) {
        baseList.removeAt(position)
        notifyItemRemoved(position)
        notifyItemRangeChanged(position, baseList.size)
    }

    /**
     * Only the first element equal to the argument is removed; an absent element leaves the list
     * and the view untouched.
     */
    fun removeData(element: Bean) {
        if (baseList.contains(element)) {
            val position = baseList.indexOf(element)
            baseList.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, baseList.size)
        }
    }

    /**
     * Only toPosition is range-checked. The two items are swapped rather than shifted, so moving 1
     * to 2 in [a,b,c] gives [a,c,b].
     */
    fun onItemMove(fromPosition: Int, toPosition: Int) {
        if (toPosition < 0 || toPosition >= baseList.size)
            return
        Collections.swap(baseList, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount(): Int = baseList.size

    abstract fun bindData(binding: Binding, position: Int)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseSimpleViewHolder<Binding>).binding!!.root.setOnClickListener {
            // The position is read at the tap, so a row moved without a rebind reports where it
            // is now.
            onCellClick.invoke(holder.adapterPosition)
        }
        // layoutRes must be a data-binding layout, otherwise bind yields null and the !! throws.
        bindData(holder.binding!!, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        BaseSimpleViewHolder<Binding>(
            LayoutInflater.from(parent.context).inflate(layoutRes, parent, false)
        )

    class BaseSimpleViewHolder<Binding : ViewDataBinding>(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        // The view is bound on first access and the same binding is reused for the holder's whole
        // life, including after recycling.
        private val bindingLazy = lazy { DataBindingUtil.bind<Binding>(itemView) }
        val binding: Binding? get() = bindingLazy.value
    }

}
