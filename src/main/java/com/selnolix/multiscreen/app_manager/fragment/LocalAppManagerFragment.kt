/*
 * Shows a list of APPInfo entries delivered by LocalAppManagerViewModel and runs per-app actions
 * chosen from that list, asking for confirmation before an uninstall. onCreateView sets up the
 * fragment-scoped model and the AppManagerViewModel. It then calls initView, which builds the
 * adapter and the data and connection observers, and initListener, which watches app messages. The
 * list is filled through viewModel.getTvAppInfo after requestTvAppInfo runs, once after the entry
 * animation delay and again whenever a message with cmd 100 arrives. pendingAction carries the
 * tapped entry from the adapter callback to the dialog's confirm button.
 */
package com.selnolix.multiscreen.app_manager.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.ViewModelStore
import androidx.recyclerview.widget.LinearLayoutManager
import com.selnolix.common.viewModel.GlobalViewModelStore
import com.selnolix.common.viewModel.callback.AppManagerViewModel
import com.selnolix.multiscreen.app_manager.R
import com.selnolix.multiscreen.app_manager.adapter.LocalAppManagerAdapter
import com.selnolix.multiscreen.app_manager.databinding.LocalAppManagerFragmentBinding
import com.selnolix.multiscreen.app_manager.util.ActionType
import com.selnolix.multiscreen.app_manager.util.actionMap
import com.selnolix.router.RouterServices
import com.selnolix.router.bean.APPInfo
import com.mirono.konkasdk.model.util.GsonUtil
import com.selnolix.konkaim.ui.BaseDialog
import unnamed.AppLogUtil

class LocalAppManagerFragment : Fragment() {
    private lateinit var mContext: Context
    private lateinit var mAdapter: LocalAppManagerAdapter
    private lateinit var mBinding: LocalAppManagerFragmentBinding
    private lateinit var baseDialog: BaseDialog

    private lateinit var viewModel: LocalAppManagerViewModel
    /**
     * Set on every adapter tap and read by the uninstall dialog's confirm handler when it is
     * clicked, so the most recently tapped entry is the one acted on.
     */
    private var pendingAction: Target? = null
    /**
     * Guards the delayed first request in onCreateAnimation and is never reset here, so that
     * request runs at most once per fragment instance.
     */
    private var requested = false

    private lateinit var appManagerViewModel: AppManagerViewModel

    companion object {
        /**
         * Shared by all instances of the fragment; runnables posted to it run on the main thread.
         */
        private val mainHandler = Handler(Looper.getMainLooper())
    }

    private fun initListener() {
        // Each observer creates its own store and passes it to getContentIfNotHandled; when that
        // call returns null, the block is skipped.
        val mStore = ViewModelStore()
        appManagerViewModel.appMessageEvent.observe(viewLifecycleOwner, Observer {
            val value = it.getContentIfNotHandled(mStore)
            value?.let { event ->
                if (event.cmd == 100) {
                    requestTvAppInfo()
                }
                AppLogUtil.d("suihw sharedViewModel ${GsonUtil.toJson(event)}")
            }
        })
    }

    private fun initView() {
        mAdapter = LocalAppManagerAdapter(arrayListOf<APPInfo>()) { p, actionType ->
            pendingAction = Target(actionType, mAdapter.baseList[p])
            if (actionType == ActionType.UNINSTALL) {
                // The dialog is built on the first uninstall and reused afterwards, and its
                // confirm handler reads pendingAction instead of capturing p.
                if (this@LocalAppManagerFragment::baseDialog.isInitialized) {
                    baseDialog.show()
                } else {
                    showUninstallDialog()
                }
            } else {
                // Actions other than uninstall run at once; an action type with no entry in
                // actionMap does nothing.
                actionMap[actionType]?.invoke(mAdapter.baseList[p])
            }
        }
        mBinding.recyclerView.adapter = mAdapter
        mBinding.recyclerView.layoutManager = LinearLayoutManager(mContext)
        mBinding.connectButton.setOnClickListener {
            RouterServices.connectDeviceRouter.startActivity(mContext)
        }

        // 连接信息
        val mStore = ViewModelStore()
        appManagerViewModel.connectTvEvent.observe(viewLifecycleOwner) {
            it.getContentIfNotHandled(mStore)?.let { event ->
                AppLogUtil.d("suihw ${this::class.java.simpleName} connectEvent = $event")
                // A true event hides gotoTv and a false event shows it.
                mBinding.gotoTv.visibility = if (event) View.GONE else View.VISIBLE
            }
        }

        // 数据
        viewModel.getTvAppInfo.observe(viewLifecycleOwner, Observer<List<APPInfo>> { list ->
            if (!RouterServices.interactiveRouter.isConnected()) {
                // 未连接
                mBinding.gotoTv.visibility = View.VISIBLE
            } else {
                mBinding.gotoTv.visibility = View.GONE
                // Copies the emitted list into a new ArrayList so the adapter never holds the
                // LiveData's own list instance; while disconnected, this branch is skipped and the
                // adapter keeps its previous data.
                val listCopy: ArrayList<APPInfo> = arrayListOf()
                listCopy.addAll(list)
                mAdapter.replaceData(listCopy)
            }
        })
    }

    private fun requestTvAppInfo() {
        viewModel.requestTvAppInfo()
    }

    private fun showUninstallDialog() {
        baseDialog = BaseDialog.Builder(mContext)
            .style(com.selnolix.common.R.style.Dialog)
            .cancelTouchout(true)
            .view(R.layout.tip_dialog)
            .addViewOnclick(R.id.tvCancel) {
                baseDialog.dismiss()
            }
            .addViewOnclick(R.id.tvDelete) {
                baseDialog.dismiss()
                pendingAction?.let {
                    kotlin.run {
                        actionMap[it.actionType]?.invoke(it.app)
                        AppLogUtil.d("suihw 卸载应用信息 = ${GsonUtil.toJson(it.app)}")
                    }
                }
            }
            .setContent(R.id.tvContent2, "是否确认卸载应用")
            .setContent(R.id.tvContent, "卸载应用")
            .setContent(R.id.tvDelete, "确认")
            .build()
        baseDialog.show()
    }

    /**
     * Holds the action and the app tapped between the tap and the dialog confirmation, so a list
     * refreshed meanwhile does not change which app it acts on.
     */
    data class Target(var actionType: ActionType, var app: APPInfo)

    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        /**
         * Each call posts a runnable for 270 ms later, but the requested flag lets only the first
         * one to run issue a request; the animation itself is left to the superclass.
         */
        mainHandler.postDelayed(Runnable {
            if (!requested) {
                requested = true
                requestTvAppInfo()
            }
        }, 270L)
        return super.onCreateAnimation(transit, enter, nextAnim)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mContext = requireContext()
        mBinding = DataBindingUtil.inflate(inflater, R.layout.local_app_manager_fragment, container, false)
        // Scoped to this fragment, unlike appManagerViewModel, which comes from a provider that
        // this fragment does not own.
        viewModel = ViewModelProviders.of(this).get(LocalAppManagerViewModel::class.java)

        appManagerViewModel = GlobalViewModelStore.INSTANT.appViewModelProvider.get(AppManagerViewModel::class.java)

        // mContext and both view models must be assigned before these calls, which use them and
        // register observers with viewLifecycleOwner.
        initView()
        initListener()
        return mBinding.root
    }

    /**
     * Only delegates to the superclass; the observers stop with viewLifecycleOwner, while mBinding
     * and the dialog stay assigned.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
