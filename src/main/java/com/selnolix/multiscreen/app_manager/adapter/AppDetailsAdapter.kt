/*
 * Binds a RecyclerView of APPInfo rows, each with a card, a text area and a progress button. A
 * full bind is handed to the base adapter's onBindViewHolder, and bindData resets the row and sets
 * the button label from the router's installed check. Partial binds with an Int payload touch only
 * the progress views. 101 restores the install label and shows a toast, 100 restores the open
 * label, and any other Int is shown as progress. Clicks go to the callback as a position and an
 * ActionType. The button's label text is the only state that decides which action a click reports.
 */
package com.selnolix.multiscreen.app_manager.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.selnolix.multiscreen.app_manager.R
import com.selnolix.multiscreen.app_manager.databinding.AppDetailsRecyclerViewItemBinding
import com.selnolix.multiscreen.app_manager.util.ActionType
import com.selnolix.router.RouterServices
import com.selnolix.router.bean.APPInfo
import unnamed.TextViewUtil

class AppDetailsAdapter(
    val list: ArrayList<APPInfo>, val callback: (Int, ActionType) -> Unit
) :
    BaseRecyclerAdapter<APPInfo, AppDetailsRecyclerViewItemBinding>(R.layout.app_details_recycler_view_item) {
    /**
     * Returns the constructor list itself, so the base adapter sees any change made to list.
     */
    override val baseList: ArrayList<APPInfo>
        get() = list

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Empty payloads mean a full rebind. A payload sent through notifyItemChanged updates only
        // the progress area and leaves the rest of the row as it is.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val progressView = holder.itemView.findViewById<ProgressBar>(R.id.progress_view)
            val progressStatus = holder.itemView.findViewById<TextView>(R.id.progress_status)
            // Only the first payload is read. A non-Int payload leaves the row unchanged.
            if (payloads[0] is Int) {
                if (payloads[0] == 101) {
                    progressStatus.text =
                        progressView.context.resources.getString(R.string.progress_install)
                    TextViewUtil.setTextColor(progressStatus, Color.parseColor("#FF499AFF"))
                    progressView.progress = 0
                    progressView.progressDrawable =
                        progressView.context.resources.getDrawable(R.drawable.progress_button_bg_2, null)
                    Toast.makeText(progressView.context, "应用安装失败", Toast.LENGTH_SHORT).show()
                } else if (payloads[0] == 100) {
                    progressStatus.text =
                        progressView.context.resources.getString(R.string.progress_open)
                    TextViewUtil.setTextColor(progressStatus, Color.parseColor("#FF499AFF"))
                    progressView.progress = 0
                    progressView.progressDrawable =
                        progressView.context.resources.getDrawable(R.drawable.progress_button_bg_2, null)
                } else {
                    // Any other Int is used directly as the progress value with the installing
                    // label and the other drawable. For example, payload 40 sets progress to 40.
                    progressStatus.text =
                        progressView.context.resources.getString(R.string.progress_installing)
                    TextViewUtil.setTextColor(progressStatus, Color.parseColor("#ffffff"))
                    progressView.progressDrawable = progressView.context.resources.getDrawable(R.drawable.progress_button_bg, null)
                    progressView.progress = payloads[0] as Int
                }
            }
        }
    }

    override fun bindData(binding: AppDetailsRecyclerViewItemBinding, position: Int) {
        binding.data = list[position]
        val context = binding.root.context
        val progressView = binding.root.findViewById<ProgressBar>(R.id.progress_view)
        // Every full bind resets the color, progress and drawable, because a recycled row may
        // still show progress from a previous item.
        TextViewUtil.setTextColor(binding.progressButtom.progressStatus, Color.parseColor("#FF499AFF"))
        progressView.progress = 0
        progressView.progressDrawable = context.resources.getDrawable(R.drawable.progress_button_bg_2, null)
        // The first label depends only on whether RouterServices reports the package as installed.
        if(RouterServices.sAppRouter.isInstalled(list[position].packageName)) {
            binding.progressButtom.progressStatus.text = context.resources.getString(R.string.progress_open)
        } else {
            binding.progressButtom.progressStatus.text = context.resources.getString(R.string.progress_install)
        }
        binding.progressButtom.progressButton.setOnClickListener {
            // The click reads the label back. While the row shows the installing label, neither
            // branch matches and no callback fires.
            if (binding.progressButtom.progressStatus.text == context.resources.getString(R.string.progress_install)) {
                // The position passed is the one captured when the row was bound.
                callback(position, ActionType.INSTALL)
            } else if (binding.progressButtom.progressStatus.text == context.resources.getString(R.string.progress_open)) {
                callback(position, ActionType.OPEN)
            }
        }
        binding.cardView.setOnClickListener {
            // The card and the text area both report OPEN_DETAILS for this row.
            callback(position, ActionType.OPEN_DETAILS)
        }

        binding.textConstraint.setOnClickListener {
            callback(position, ActionType.OPEN_DETAILS)
        }
    }
}
