/*
 * Shows a mutable list of FileInfo rows in a RecyclerView, one item_file_show layout per row, with
 * an icon picked from the file name and a line with the creation time and size. The list passed in
 * is kept and edited in place, so the owner sees every add, remove, swap and replace. Each edit is
 * followed by the matching notify call, which keeps the view in step with the list. A tap is
 * passed out as the row's adapter position through onCellClick, and the owner then looks the item
 * up again in getBaseList().
 */
package com.selnolix.toolbox.fileShot

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.selnolix.tool.R
import com.selnolix.tool.databinding.ItemFileShowBinding
import unnamed.FileInfo
import java.util.Collections

class FileAdapter(
    private val context: Context,
    private val files: MutableList<FileInfo>,
    private val onCellClick: (position: Int) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Returns the same list object the adapter edits, not a copy, so a caller sees changes at once
     * and must pair any edit of its own with a notify call.
     */
    fun getBaseList() =files

    @SuppressLint("SetTextI18n")
    fun bindFileItem(holder: ItemFileShowBinding, position: Int){
        val data = files[position]
        // Checks run in this order and the first match wins. indexOf matches anywhere in the name,
        // so ".docx" still gets the Word icon, and "a.txt.pdf" gets the text icon. A name with no
        // match gets no icon background.
        if (data.name.indexOf(".txt")!=-1){
            holder.fileImage.background =
                context.getDrawable(R.drawable.file_text)
        }else if (data.name.indexOf(".ppt")!=-1){
            holder.fileImage.background =
                context.getDrawable(R.drawable.file_ppt)
        }else if (data.name.indexOf(".pdf")!=-1){
            holder.fileImage.background =
                context.getDrawable(R.drawable.file_pdf)
        }else if (data.name.indexOf(".xls")!=-1){
            holder.fileImage.background =
                context.getDrawable(R.drawable.file_excel)
        }else if (data.name.indexOf(".doc")!=-1){
            holder.fileImage.background =
                context.getDrawable(R.drawable.file_word)
        }else{
            holder.fileImage.background = null
        }
        holder.name.text = data.name
        // createTime and size are shown as their string forms, joined by one space.
        holder.dataAndSize.text = "${data.createTime} ${data.size}"
    }

    fun addData(data: FileInfo) {
        files.add(data)
        // The new item sits at the end, so its index is the new size minus one: a list of 3 grows
        // to 4 and row 3 is inserted.
        this.notifyItemInserted(files.size - 1)
    }

    override fun getItemCount(): Int {
        return files.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder comes from onCreateViewHolder, so the cast holds; the lazy binding is
        // created on its first access here.
        val baseHolder = holder as BaseSimpleViewHolder<ItemFileShowBinding>
        // A new listener is set on each bind and replaces the one left from the item this row
        // showed before.
        baseHolder.binding!!.root.setOnClickListener(object  : View.OnClickListener{
            override fun onClick(v: View?) {
                // Passes the row's current position, read at the tap, so a moved row reports where
                // it is now.
                onCellClick(baseHolder.adapterPosition)
            }
        })
        bindFileItem(baseHolder.binding!!, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate( R.layout.item_file_show,parent,false)
        return BaseSimpleViewHolder<ItemFileShowBinding>(view)
    }

    class BaseSimpleViewHolder<Binding : ItemFileShowBinding>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * DataBindingUtil.bind runs once per holder, on first access, and attaches the binding to
         * the inflated row view.
         */
        val binding by lazy { DataBindingUtil.bind<Binding>(itemView) }
    }
    /**
     * 处理移动相关后续的事情
     */
    fun onItemMove(oldPosition: Int, newPosition: Int) {
        // A target before the first row or past the last one is ignored, and then neither the list
        // nor the view changes.
        if (newPosition >= 0 && newPosition < files.size){
            // The swap puts the list in the same order the view shows after notifyItemMoved.
            Collections.swap(files, oldPosition, newPosition)
            notifyItemMoved(oldPosition,newPosition)
        }
    }

    /**
     * 移除数据对象
     */
    fun removeData(position: Int) {
        files.removeAt(position)
        notifyItemRemoved(position)
        // Rebinds the rows from the removed position on, since each of them has moved up one
        // index.
        notifyItemRangeChanged(position, files.size)
    }

    fun replaceData(newList:List<FileInfo>){
        files.clear()
        files.addAll(newList)
        // The whole list may have changed, so every row is rebound.
        notifyDataSetChanged()
    }

    /**
     * 移除数据对象
     */
    fun removeData(bean: FileInfo) {
        // The item is found by equals, and an item that is not in the list changes nothing. With
        // duplicates only the first match is removed, because indexOf returns the first index.
        if (files.contains(bean)) {
            val position = files.indexOf(bean)
            //列表调整移除
            files.removeAt(position)
            notifyItemRemoved(position)
            notifyItemRangeChanged(position, files.size)
        }
    }

}
