/*
 * Maps app actions to TV remote calls. initActionMap puts one handler for each ActionType into
 * actionMap, and each handler receives an APPInfo. Handlers that talk to the TV first check the
 * router connection, and if it is down they call showConnectDialog instead. The TV's reported
 * version code chooses between the New and the older remote calls. Each action that is carried out
 * is also reported to Analytics under a label.
 */
package com.selnolix.multiscreen.app_manager.util

import android.view.ContextThemeWrapper
import android.widget.Toast
import com.selnolix.common.R
import com.selnolix.main_server.MsgBroadcastReceiver
import com.selnolix.multiscreen.app_manager.APPManagerApplication
import com.selnolix.multiscreen.app_manager.AppDetailsActivity
import com.selnolix.router.RouterServices
import com.selnolix.router.bean.APPInfo
import com.mirono.konkasdk.model.util.GsonUtil
import unnamed.APPInteractiveManager
import unnamed.Analytics
import unnamed.AppInstallStore
import com.selnolix.konkaim.ui.BaseDialog
import unnamed.AppLogUtil
import unnamed.TvRemoteController
import com.selnolix.multiscreen.app_manager.R as AppR

/**
 * Shared by showConnectDialog and both click listeners. The listeners null it after dismissing, so
 * the next showConnectDialog call builds a new dialog.
 */
var dialog: BaseDialog? = null

/**
 * 未连接电视时弹出提示框；已有的对话框不属于当前顶层 Activity 时重新创建
 */
fun showConnectDialog() {
    // The dialog is rebuilt when none exists or when the Activity it wraps is no longer
    // APPManagerApplication.topActivity, so it is never shown over a stale Activity.
    if (dialog == null || (dialog?.context as ContextThemeWrapper).baseContext != APPManagerApplication.topActivity) {
        dialog = BaseDialog.Builder(APPManagerApplication.topActivity)
            .style(R.style.Dialog)
            .cancelTouchout(true)
            .view(AppR.layout.tip_dialog)
            .addViewOnclick(AppR.id.tvCancel, DismissClickListener)
            .addViewOnclick(AppR.id.tvDelete, ConnectDeviceClickListener)
            .setContent(AppR.id.tvContent2, "使用该功能需要连接电视，请先连接电视")
            .setContent(AppR.id.tvContent, "提示")
            .setContent(AppR.id.tvDelete, "去连接")
            .build()
    }
    AppLogUtil.d("jdoe baseDialog ${(dialog?.context as ContextThemeWrapper).baseContext} topActivity ${APPManagerApplication.topActivity}")
    dialog?.show()
}

/**
 * actionMap only holds these handlers after this function has run, and running it again replaces
 * each entry.
 */
fun initActionMap() {
    actionMap[ActionType.OPEN] = {
        if (RouterServices.interactiveRouter.isConnected()) {
            // A TV version code above 90190 selects the New calls. A code of exactly 90190 or
            // lower uses the older calls.
            if (MsgBroadcastReceiver.tvMulVersionCode > 90190) {
                TvRemoteController.getInstance().uninstallAndOpenApkNew(it.appName,it.packageName,2)
            } else {
                TvRemoteController.getInstance().uninstallAndOpenApk(it.appName, it.packageName, 2)
            }
            Analytics.appUse(APPManagerApplication.topActivity, "打开", it.appName)
        } else {
            showConnectDialog()
        }
    }
    actionMap[ActionType.INSTALL] = {
        if (RouterServices.interactiveRouter.isConnected()) {
            if (MsgBroadcastReceiver.tvMulVersionCode > 90190) {
                TvRemoteController.getInstance().installApkNew(it, 1)
            } else if (AppInstallStore.appAtLowVersionAndInstallName.isNotEmpty()) {
                Toast.makeText(APPManagerApplication.INSTANCE, "请等待当前应用安装完成", Toast.LENGTH_SHORT).show()
            } else {
                // Records this package as the pending install, which blocks other installs on
                // older TVs while the field stays non-empty.
                AppInstallStore.appAtLowVersionAndInstallName = it.packageName
                APPInteractiveManager.getInstance().updateProgress(1)
                AppLogUtil.d("jdoe installApk ${GsonUtil.toJson(it)}")
                // INSTALL passes 1 here, and UPDATE passes 2 to the same call.
                TvRemoteController.getInstance().installApk(it, 1)
            }
            Analytics.appUse(APPManagerApplication.topActivity, "安装", it.appName)
        } else {
            showConnectDialog()
        }
    }

    actionMap[ActionType.UNINSTALL] = {
        if (RouterServices.interactiveRouter.isConnected()) {
            AppLogUtil.d("jdoe uninstallAPP = ${GsonUtil.toJson(APPInteractiveManager.getInstance().uninstallAPP)}")
            // Only packages listed in uninstallAPP can be uninstalled. Any other package is
            // treated as a system app and gets a toast instead.
            if (APPInteractiveManager.getInstance().uninstallAPP.any { app -> app.packageName == it.packageName }) {
                if (MsgBroadcastReceiver.tvMulVersionCode > 90190) {
                    TvRemoteController.getInstance().uninstallAndOpenApkNew(it.appName, it.packageName, 1)
                } else {
                    TvRemoteController.getInstance().uninstallAndOpenApk(it.appName, it.packageName, 1)
                }
                Analytics.appUse(APPManagerApplication.topActivity, "卸载", it.appName)
            } else {
                Toast.makeText(APPManagerApplication.INSTANCE, "系统应用，无法卸载", Toast.LENGTH_SHORT).show()
            }
        } else {
            showConnectDialog()
        }
    }

    actionMap[ActionType.UPDATE] = {
        if (RouterServices.interactiveRouter.isConnected()) {
            if (MsgBroadcastReceiver.tvMulVersionCode > 90190) {
                TvRemoteController.getInstance().installApkNew(it,2)
            } else {
                TvRemoteController.getInstance().installApk(it,2)
            }
            Analytics.appUse(APPManagerApplication.topActivity, "更新", it.appName)
        } else {
            showConnectDialog()
        }
    }

    // This is the only handler that skips the connection check. It opens the details screen using
    // the app ID converted to Int.
    actionMap[ActionType.OPEN_DETAILS] = {
        AppDetailsActivity.startAppDetailsActivity(APPManagerApplication.INSTANCE, it.appID.toInt())
        Analytics.appUse(APPManagerApplication.topActivity, "打开详情", it.appName)
    }
}
