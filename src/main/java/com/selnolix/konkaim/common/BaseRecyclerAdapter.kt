package com.selnolix.konkaim.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of one data-bound row layout. Subclasses hand in the list and bind each row; a tap on a
 * row calls onCellClick with its position.
 */
abstract class BaseRecyclerAdapter<Bean, Binding : ViewDataBinding>(
    val layoutId: Int,
    val onCellClick: (position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    abstract val baseList: MutableList<Bean>

    abstract fun bindData(binding: Binding, position: Int)

    /** Shows the given rows in place of the current ones. */
    fun replaceData(list: List<Bean>?) {
        val rows = ArrayList(list ?: emptyList())
        baseList.clear()
        baseList.addAll(rows)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = baseList.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<Binding>(LayoutInflater.from(parent.context), layoutId, parent, false)
        return object : RecyclerView.ViewHolder(binding.root) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = DataBindingUtil.getBinding<Binding>(holder.itemView)!!
        bindData(binding, position)
        binding.executePendingBindings()
        holder.itemView.setOnClickListener { onCellClick(holder.adapterPosition) }
    }
}
