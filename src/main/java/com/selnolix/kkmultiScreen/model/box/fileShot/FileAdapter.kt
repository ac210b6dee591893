/*
 * Shows a list of files in a RecyclerView, one row per FileBean, with an icon picked from the file
 * name, the name, and the creation time with the size. The adapter edits the list passed in as
 * baseList directly, then sends the matching notify call so the view stays in step. Row taps
 * report the row's current index to onCellClick.
 */
package com.selnolix.kkmultiScreen.model.box.fileShot

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selnolix.kkmultiScreen.R
import com.selnolix.kkmultiScreen.databinding.ItemFileShowBinding
import java.util.Collections

class FileAdapter(
    private val context: Context,
    val baseList: MutableList<FileBean>,
    private val onCellClick: ((Int) -> Unit)
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_file_show, parent, false)
        return BaseSimpleViewHolder<ItemFileShowBinding>(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as BaseSimpleViewHolder<*>).binding!!.root.setOnClickListener {
            onCellClick.invoke(holder.adapterPosition)
        }
        bindData(holder.binding!!, position)
    }

    override fun getItemCount(): Int {
        return baseList.size
    }

    @SuppressLint("SetTextI18n")
    private fun bindData(viewDataBinding: ItemFileShowBinding, position: Int) {

        val data = baseList[position]
        val date: String = data.createTime
        // Pick the file icon from the extension found in the name
        if (data.name.indexOf(".txt") != -1) {
            viewDataBinding.fileImage.background = context.getDrawable(R.drawable.file_text)
        } else if (data.name.indexOf(".ppt") != -1) {
            viewDataBinding.fileImage.background = context.getDrawable(R.drawable.file_ppt)
        } else if (data.name.indexOf(".pdf") != -1) {
            viewDataBinding.fileImage.background = context.getDrawable(R.drawable.file_pdf)
        } else if (data.name.indexOf(".xls") != -1) {
            viewDataBinding.fileImage.background = context.getDrawable(R.drawable.file_excel)
        } else if (data.name.indexOf(".doc") != -1) {
            viewDataBinding.fileImage.background = context.getDrawable(R.drawable.file_word)
        } else {
            // Holders are recycled, so the background must be cleared here or the previous row's
            // icon would stay.
            viewDataBinding.fileImage.background = null
        }
        viewDataBinding.name.text = data.name
        viewDataBinding.dataAndSize.text = "$date ${data.size}"
    }

    fun addData(data: FileBean) {
        baseList.add(data)
        // After add, the new item sits at size - 1, so a list of 3 becomes 4 and index 3 is
        // inserted.
        notifyItemInserted(baseList.size - 1)
    }

    class BaseSimpleViewHolder<Binding : ItemFileShowBinding>(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is made on first access and then reused for the life of the holder.
         */
        private val bindingDelegate = lazy { DataBindingUtil.bind<Binding>(itemView) }
        val binding: Binding? get() = bindingDelegate.value
    }

    fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Only toPosition is range-checked, so fromPosition must already be a valid index.
        if (toPosition >= 0 && toPosition < baseList.size) {
            Collections.swap(baseList, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
        }
    }

    fun removeData(position: Int) {
        baseList.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds the rows from the removed index onward, since each of them has moved up by one.
        notifyItemRangeChanged(position, baseList.size)
    }

    fun replaceData(newList: MutableList<FileBean>) {
        baseList.clear()
        baseList.addAll(newList)
        // addAll copies the entries into baseList, so later edits to newList itself do not reach
        // the adapter.
        notifyDataSetChanged()
    }

    fun removeData(bean: FileBean) {
        // Matching uses equals, and only the first equal entry is removed. If none is found,
        // nothing changes and no notify is sent.
        if (baseList.contains(bean)) {
            val indexOf = baseList.indexOf(bean)
            baseList.removeAt(indexOf)
            notifyItemRemoved(indexOf)
            notifyItemRangeChanged(indexOf, baseList.size)
        }

    }
}
