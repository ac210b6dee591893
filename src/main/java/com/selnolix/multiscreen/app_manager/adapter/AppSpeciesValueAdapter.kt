/*
 * Binds APPInfo rows to a card, a text area and a progress button whose label, colour, drawable
 * and fill follow the same install states as the other list adapter. A full bind reads
 * AppInstallStore.appInstallMap and the router's installed check, and an Int payload bind repaints
 * only the progress views. Both button labels come from string resources, and clicks are
 * dispatched by comparing the current label with them. Card and text taps report OPEN_DETAILS.
 */
package com.selnolix.multiscreen.app_manager.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.selnolix.multiscreen.app_manager.R
import com.selnolix.multiscreen.app_manager.databinding.AppSpeciesRecyclerViewValueItemBinding
import com.selnolix.multiscreen.app_manager.util.ActionType
import com.selnolix.router.RouterServices
import com.selnolix.router.bean.APPInfo
import com.quavinor.kk_animation.Techniques
import com.mirono.konkasdk.model.util.GsonUtil
import unnamed.AnimationUtil
import unnamed.AppInstallStore
import com.pelvara.util.LogUtils as Logger4
import unnamed.TextViewUtil

/**
 * The constructor list is reused as baseList, so base-class mutations and this class's own reads
 * of list see the same entries.
 */
class AppSpeciesValueAdapter(val list: ArrayList<APPInfo>,val callback: (index: Int,type: ActionType) -> Unit) :
    BaseRecyclerAdapter<APPInfo, AppSpeciesRecyclerViewValueItemBinding>(R.layout.app_species_recycler_view_value_item) {

    override val baseList: ArrayList<APPInfo> = list

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun bindData(binding: AppSpeciesRecyclerViewValueItemBinding, position: Int) {
        binding.item = list[position]

        val context: Context = binding.root.context

        // Serialises the whole install map to JSON on every bind, only for the debug log.
        Logger4.d("jdoe appInstallMap = " + GsonUtil.toJson(AppInstallStore.appInstallMap))
        // A tracked value below or above 100 means the install is still in progress, e.g. 60 shows
        // the installing label in white over a bar filled to 60; exactly 100 falls to the open
        // state.
        if (AppInstallStore.appInstallMap.containsKey(list[position].packageName)) {
            if (AppInstallStore.appInstallMap[list[position].packageName] != 100) {
                binding.progressButtom.progressStatus.text =
                    context.resources.getString(R.string.progress_installing)
                TextViewUtil.setTextColor(
                    binding.progressButtom.progressStatus,
                    Color.parseColor("#ffffff")
                )
                binding.progressButtom.progressView.progressDrawable =
                    context.resources.getDrawable(R.drawable.progress_button_bg, null)
                binding.progressButtom.progressView.progress =
                    AppInstallStore.appInstallMap[list[position].packageName]!!
            } else {
                binding.progressButtom.progressStatus.text =
                    context.resources.getString(R.string.progress_open)
                TextViewUtil.setTextColor(
                    binding.progressButtom.progressStatus,
                    Color.parseColor("#FF499AFF")
                )
                binding.progressButtom.progressView.progressDrawable =
                    context.resources.getDrawable(R.drawable.progress_button_bg_2, null)
                binding.progressButtom.progressView.progress = 0
            }
        } else {
            // If the package is neither tracked nor installed, the row shows the install label.
            if (RouterServices.sAppRouter.isInstalled(list[position].packageName)) {
                binding.progressButtom.progressStatus.text =
                    context.resources.getString(R.string.progress_open)
            } else {
                binding.progressButtom.progressStatus.text =
                    context.resources.getString(R.string.progress_install)
            }
            TextViewUtil.setTextColor(
                binding.progressButtom.progressStatus,
                Color.parseColor("#FF499AFF")
            )
            binding.progressButtom.progressView.progressDrawable =
                context.resources.getDrawable(R.drawable.progress_button_bg_2, null)
            binding.progressButtom.progressView.progress = 0
        }


        // Animates the whole row for 800 ms on each full bind; payload binds skip it.
        AnimationUtil.with(Techniques.AppManagerShowAnimator)
            .duration(800)
            .playOn(binding.root)

        // The install label gives INSTALL and the open label gives OPEN; while the installing
        // label is shown, a click matches neither and is ignored.
        binding.progressButtom.root.setOnClickListener {
            when (binding.progressButtom.progressStatus.text) {
                context.resources.getString(R.string.progress_install) -> {
                    callback(position, ActionType.INSTALL)
                }
                context.resources.getString(R.string.progress_open) -> {
                    callback(position, ActionType.OPEN)
                }
            }
        }

        // The card and the text area both report OPEN_DETAILS with the bound position.
        binding.cardView.setOnClickListener {
            callback(position, ActionType.OPEN_DETAILS)
        }
        binding.textConstraint.setOnClickListener {
            callback(position, ActionType.OPEN_DETAILS)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload this is a full bind: RecyclerView's base three-argument method calls the
        // two-argument one, which leads to bindData.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // The views are found by id rather than through the binding; if either id is missing from
        // the row layout, the cast of null throws.
        val mProgress =
            holder.itemView.findViewById<View>(R.id.progress_view) as ProgressBar
        val mProgressStatus = holder.itemView.findViewById<View>(R.id.progress_status) as TextView
        // Only the first payload is read, and only when it is an Int; 101 resets the row to
        // install and shows a toast, 100 switches it to open.
        if (payloads[0] is Int) {
            if (payloads[0] == 101) { //安装失败
                mProgressStatus.text = mProgress.context.resources.getString(R.string.progress_install)
                TextViewUtil.setTextColor(
                    mProgressStatus,
                    Color.parseColor("#FF499AFF")
                )
                mProgress.progress = 0
                mProgress.progressDrawable = mProgress.context.resources.getDrawable(
                    R.drawable.progress_button_bg_2, null
                )
                Toast.makeText(mProgress.context, "应用安装失败", Toast.LENGTH_SHORT).show()
            } else if (payloads[0] == 100) { //安装完成
                mProgressStatus.text = mProgress.context.resources.getString(R.string.progress_open)
                TextViewUtil.setTextColor(
                    mProgressStatus,
                    Color.parseColor("#FF499AFF")
                )
                mProgress.progress = 0
                mProgress.progressDrawable = mProgress.context.resources.getDrawable(
                    R.drawable.progress_button_bg_2, null
                )
            } else {
                // A progress payload keeps the installing label rather than a percentage and only
                // moves the bar, e.g. 45 fills it to 45.
                mProgressStatus.text = mProgress.context.resources.getString(R.string.progress_installing)
                TextViewUtil.setTextColor(
                    mProgressStatus,
                    Color.parseColor("#ffffff")
                )
                mProgress.progressDrawable = mProgress.context.resources.getDrawable(
                    R.drawable.progress_button_bg, null
                )
                mProgress.progress = payloads[0] as Int
            }
        }
    }
}
