/*
 * Lists apps from search results, each with an action button whose label, progress and background
 * follow the app's install state. A full bind looks up the package name in the shared
 * AppInstallStore.appInstallMap and otherwise falls back to the router's installed check. Later
 * progress updates arrive as Int payloads and repaint only the button views. Taps go to onCallBack
 * with the row position and an ActionType, and the button's action is chosen from the label it
 * currently shows.
 */
package com.selnolix.search.adapter

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.recyclerview.widget.RecyclerView
import com.selnolix.multiscreen.app_manager.util.ActionType
import com.selnolix.router.RouterServices
import com.selnolix.router.bean.APPInfo
import com.selnolix.search.R
import com.selnolix.search.databinding.ItemSearchRecyclerview2Binding
import unnamed.AppInstallStore

class SearchAppAdapter(
    private val list: ArrayList<APPInfo>,
    private val onCallBack: (Int, ActionType) -> Unit
) :
    BaseRecyclerAdapter<APPInfo, ItemSearchRecyclerview2Binding>(R.layout.item_search_recyclerview2) {
    override val baseList: ArrayList<APPInfo>
        get() = list

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // With no payload, the default path runs a full bind through bindData. Otherwise only the
        // first payload is read, and only when it is an Int.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            val progressBar = holder.itemView.findViewById<ProgressBar>(
                R.id.progress_view
            )
            val textView =
                holder.itemView.findViewById<TextView>(
                    R.id.progress_status
                )

            if (payloads[0] is Int) {
                when (payloads[0]) {
                    // A payload of 100 switches the button to the open state with an empty bar.
                    100 -> {
                        textView.text = "打开"
                        textView.setTextColor(Color.parseColor("#FF499AFF"))
                        progressBar.progress = 0
                        progressBar.progressDrawable =
                            progressBar.context.resources.getDrawable(R.drawable.progress_button_bg_2, null)
                    }
                    // A payload of 101 restores the idle look and shows a short install-failed
                    // toast.
                    101 -> {
                        textView.text = progressBar.context.resources.getString(
                            com.selnolix.multiscreen.app_manager.R.string.progress_install
                        )
                        textView.setTextColor(Color.parseColor("#FF499AFF"))
                        progressBar.progress = 0
                        progressBar.progressDrawable =
                            progressBar.context.resources.getDrawable(
                                com.selnolix.multiscreen.app_manager.R.drawable.progress_button_bg_2, null
                            )
                        Toast.makeText(progressBar.context, "应用安装失败", Toast.LENGTH_SHORT).show()
                    }
                    else -> {
                        // Any other Int is taken as progress and drawn on the filled background
                        // with white text.
                        textView.text = "安装中"
                        textView.setTextColor(Color.parseColor("#ffffff"))
                        progressBar.progressDrawable =
                            progressBar.context.resources.getDrawable(R.drawable.progress_button_bg, null)
                        progressBar.progress = payloads[0] as Int
                    }
                }
            }
        }
    }

    fun resetAdapter() {
        // baseList is the constructor's list itself, so this also empties the caller's list.
        baseList.clear()
        notifyDataSetChanged()
    }

    /**
     * 按钮文字和背景随安装状态变化
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    @RequiresApi(Build.VERSION_CODES.N)
    override fun bindData(binding: ItemSearchRecyclerview2Binding, position: Int) {
        val it = baseList[position]
        binding.bean = it
        val context = binding.root.context
        // A package present in the map is mid-install or done: 100 means open, and any other value
        // is shown as progress.
        if (AppInstallStore.appInstallMap.containsKey(it.packageName)) {
            val value = AppInstallStore.appInstallMap[it.packageName]
            if (value == 100) {
                binding.progressButtom.progressStatus.text = "打开"
                binding.progressButtom.progressStatus.setTextColor(Color.parseColor("#FF499AFF"))
                binding.progressButtom.progressView.progressDrawable =
                    context.resources.getDrawable(R.drawable.progress_button_bg_2, null)
                binding.progressButtom.progressView.progress = 0
            } else {
                binding.progressButtom.progressStatus.text = "安装中"
                binding.progressButtom.progressStatus.setTextColor(Color.parseColor("#ffffff"))
                binding.progressButtom.progressView.progressDrawable =
                    context.resources.getDrawable(R.drawable.progress_button_bg, null)
                binding.progressButtom.progressView.progress = AppInstallStore.appInstallMap[it.packageName]!!
            }
        } else {
            // With no install record, the router decides between the open and install labels.
            if (RouterServices.sAppRouter.isInstalled(it.packageName)) {
                binding.progressButtom.progressStatus.text = "打开"
            } else {
                binding.progressButtom.progressStatus.text = "安装"
            }
            binding.progressButtom.progressStatus.setTextColor(Color.parseColor("#FF499AFF"))
            binding.progressButtom.progressView.progressDrawable =
                context.resources.getDrawable(R.drawable.progress_button_bg_2, null)
            binding.progressButtom.progressView.progress = 0

        }
        binding.root.setOnClickListener {
            // A tap anywhere else on the row asks for the app's details.
            onCallBack(position, ActionType.OPEN_DETAILS)
        }

        binding.progressButtom.progressLayout.setOnClickListener {
            // The label doubles as state, so while it reads installing neither branch runs and the
            // tap does nothing.
            when (binding.progressButtom.progressStatus.text) {
                "打开" -> {
                    onCallBack(position, ActionType.OPEN)
                }
                "安装" -> {
                    onCallBack(position, ActionType.INSTALL)
                }
            }
        }
    }
}
