/*
 * Binds a list of APPInfo rows to an icon and a progress button. The button's label, colour,
 * drawable and fill show whether the package is installing, finished, already installed or absent.
 * A full bind reaches bindData through the base adapter and reads the shared
 * AppInstallStore.appInstallMap and the router's installed check. A bind with an Int payload only
 * repaints the progress views. Button clicks are routed by the label text the bind left there, so
 * that text decides whether the callback gets INSTALL, OPEN or nothing, while icon taps report
 * OPEN_DETAILS.
 */
package com.selnolix.multiscreen.app_manager.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.selnolix.multiscreen.app_manager.R
import com.selnolix.multiscreen.app_manager.databinding.AppMoreRecyclerViewItemBinding
import com.selnolix.multiscreen.app_manager.util.ActionType
import com.selnolix.router.RouterServices
import com.selnolix.router.bean.APPInfo
import com.quavinor.kk_animation.Techniques
import unnamed.AnimationUtil
import unnamed.AppInstallStore
import unnamed.TextViewUtil

/**
 * The list passed in is baseList itself, so the base adapter's replace, add and remove helpers
 * change the caller's list in place.
 */
class AppMoreAdapter(override val baseList: ArrayList<APPInfo>, private val callback: (index: Int, type: ActionType) -> Unit) :
    BaseRecyclerAdapter<APPInfo, AppMoreRecyclerViewItemBinding>(R.layout.app_more_recycler_view_item) {
    /**
     * Each position becomes its own view type, so a recycled holder is only handed back to the
     * same position; onCreateViewHolder ignores the type and inflates the same layout for all of
     * them.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun bindData(binding: AppMoreRecyclerViewItemBinding, position: Int) {
        // Only the data-binding variable comes from APPInfo; the progress views below are set by
        // hand from AppInstallStore and the router.
        binding.appInfo = baseList[position]

        binding.icon.setOnClickListener {
            callback(position, ActionType.OPEN_DETAILS)
        }

        // A tracked package's map value is its install percentage, and any value other than 100
        // counts as still installing: 40 shows the installing label in white over a bar filled to
        // 40.
        if (AppInstallStore.appInstallMap.containsKey(baseList[position].packageName)) {
            if (AppInstallStore.appInstallMap[baseList[position].packageName] != 100) {
                binding.appMoreProgress.progressStatus.text =
                    binding.appMoreProgress.progressStatus.context.resources.getString(R.string.progress_installing)
                TextViewUtil.setTextColor(
                    binding.appMoreProgress.progressStatus,
                    Color.parseColor("#ffffff")
                )
                binding.appMoreProgress.progressView!!.progressDrawable =
                    binding.appMoreProgress.progressView!!.context.resources.getDrawable(
                        R.drawable.progress_button_bg, null
                    )
                binding.appMoreProgress.progressView.progress =
                    AppInstallStore.appInstallMap!![baseList[position].packageName]!!
            } else {
                // A value of 100 means the install finished, so the row shows the open label with
                // an empty bar in the second button style.
                binding.appMoreProgress.progressStatus.text =
                    binding.appMoreProgress.progressStatus.context.resources.getString(R.string.progress_open)
                TextViewUtil.setTextColor(
                    binding.appMoreProgress.progressStatus,
                    Color.parseColor("#FF499AFF")
                )
                binding.appMoreProgress.progressView.progressDrawable =
                    binding.appMoreProgress.progressView.context.resources.getDrawable(
                        R.drawable.progress_button_bg_2, null
                    )
                binding.appMoreProgress.progressView.progress = 0
            }
        } else {
            // No install is tracked here; an app already on the device shows open, any other the
            // install label.
            if (RouterServices.sAppRouter.isInstalled(baseList[position].packageName)) {
                binding.appMoreProgress.progressStatus.text = "打开"
            } else {
                binding.appMoreProgress.progressStatus.text =
                    binding.root.context.resources.getString(R.string.progress_install)
            }
            TextViewUtil.setTextColor(
                binding.appMoreProgress.progressStatus,
                Color.parseColor("#FF499AFF")
            )
            binding.appMoreProgress.progressView.progressDrawable =
                binding.root.context.resources.getDrawable(R.drawable.progress_button_bg_2, null)
            binding.appMoreProgress.progressView.progress = 0
        }

        // Runs on every full bind, so the icon animates again whenever the row is rebound without
        // a payload.
        AnimationUtil.with(Techniques.AppManagerShowAnimator)
            .duration(500)
            .playOn(binding.icon)

        // The action is picked by comparing the current label: the install string gives INSTALL,
        // the literal "打开" gives OPEN, and any other text, such as the installing label or a
        // percentage, does nothing.
        binding.appMoreProgress.root.setOnClickListener {
            when (binding.appMoreProgress.progressStatus.text) {
                it.context.resources.getString(R.string.progress_install) -> {
                    callback(position, ActionType.INSTALL)
                }
                "打开" -> {
                    callback(position, ActionType.OPEN)
                }
            }
        }

        binding.icon.setOnClickListener {
            callback(position, ActionType.OPEN_DETAILS)
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload this is a full bind: RecyclerView's base three-argument method calls the
        // two-argument one, which calls bindData.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }
        // The views are found by id rather than through the binding; if either id is missing from
        // the row layout, the cast of null throws.
        val mProgress =
            holder.itemView.findViewById<View>(R.id.progress_view) as ProgressBar
        val mProgressStatus = holder.itemView.findViewById<View>(R.id.progress_status) as TextView
        // Only the first payload is read, and only when it is an Int: 101 is failure, 100 is
        // completion, anything else is a percentage; other payloads leave the row unchanged.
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
                // A percentage payload such as 37 shows "37%" in white over a bar filled to 37
                // with the first button drawable.
                val progress = payloads[0] as Int
                TextViewUtil.setTextColor(
                    mProgressStatus,
                    Color.parseColor("#ffffff")
                )
                mProgressStatus.text = "$progress%"
                mProgress.progressDrawable = mProgress.context.resources.getDrawable(
                    R.drawable.progress_button_bg, null
                )
                mProgress.progress = progress
            }
        }
    }
}
