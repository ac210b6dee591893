package com.selnolix.multiscreen.video

import android.content.DialogInterface
import android.widget.PopupWindow
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import com.selnolix.kplayer.ExoPlayerManager
import com.selnolix.multiscreen.app_manager.util.ActionType
import com.selnolix.multiscreen.app_manager.util.actionMap
import com.selnolix.repository.entity.SearchAppWithPkgResponse
import com.selnolix.router.bean.APPInfo
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import okhttp3.ResponseBody
import unnamed.Action1
import unnamed.CancelButtonListener
import unnamed.LogUtil2

fun VideoDetailYXActivity.playResolvedUrl(url: Ref.ObjectRef<String>) {
    LogUtil2.d("mobile url = " + url.element)
    val playUrl = url.element as String
    // Only http and https addresses can play on the phone; any other scheme shows the TV-only tip
    // and skips playback.
    val isHttp = playUrl.startsWith("http:") || playUrl.startsWith("https:")
    if (!isHttp) {
        showVideoTip2(VideoDetailYXActivity.TipsType.ONLY_TV)
        return
    }
    ExoPlayerManager.getInstance().setM3U8VideoUrl(playUrl)
    // Resume the current episode from its saved position, if there is one
    var pos = 0L
    // Saved positions are keyed by the current episode's mid; with no entry, playback starts at 0
    // ms.
    if (playPositions.containsKey(movies[pageIndex2].mid)) {
        playPositions[movies[pageIndex2].mid]?.also { pos = it }
        LogUtil2.d("findHistory pos = $pos")
    }
    ExoPlayerManager.getInstance().playFromPositionMs(pos)

    fillReportParams()
}

fun dismissPopup(d: Ref.ObjectRef<PopupWindow>) {
    d.element.dismiss()
}

fun VideoDetailYXActivity.showPushFailure() {
    Toast.makeText(applicationContext, "推送失败，请重试", Toast.LENGTH_SHORT).show()
}

fun VideoDetailYXActivity.showInstallingToast(appName: Ref.ObjectRef<String>) {
    Toast.makeText(applicationContext, "正在安装" + appName.element + "，请稍等", Toast.LENGTH_SHORT).show()
}

fun VideoDetailYXActivity.pauseIfNotTipped() {
    // Pause only when no tip is showing; the pushed toast is shown either way.
    if (mCurrentTipType == VideoDetailYXActivity.TipsType.NONE) ExoPlayerManager.getInstance().onPause()
    Toast.makeText(applicationContext, "已推送到电视", Toast.LENGTH_SHORT).show()
}

class AddHistoryAction : Action1<ResponseBody> {
    companion object {
        /**
         * Stateless, so one shared instance serves every call.
         */
        val instance: Action1<ResponseBody> = AddHistoryAction()
    }

    override fun call(t: ResponseBody) {
        // string() reads the whole body and closes it, so it can be read only once.
        LogUtil2.d("添加历史: " + t.string())
    }
}

class ErrorLogAction : Action1<Throwable> {
    companion object {
        val instance: Action1<Throwable> = ErrorLogAction()
    }

    override fun call(t: Throwable) {
        t.printStackTrace()
    }
}

class InstallPromptAction(
    private val appName: Ref.ObjectRef<String>,
    private val activity: VideoDetailYXActivity,
    private val scope: CoroutineScope
) : Action1<SearchAppWithPkgResponse> {

    override fun call(t: SearchAppWithPkgResponse) {
        val response = t
        // Only code 0 offers the install; any other code just shows the not-installed toast.
        if (response.code == 0) {
            // The name is written into the shared reference before the dialog opens, so other
            // holders of the same reference see it.
            appName.element = response.data.appName
            val builder = AlertDialog.Builder(activity)
            builder.setMessage("您的电视需要安装" + response.data.appName + "，才能正常观看视频，是否安装")
                .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
                    val info = APPInfo()
                    info.appID = response.data.appId.toString()
                    info.appName = response.data.appName
                    info.appSize = response.data.fileSize
                    info.iconUrl = response.data.icon
                    info.downloadUrl = response.data.apkFileUrl
                    info.downloadCount = response.data.downloadNum.toString()
                    info.packageName = response.data.packageName
                    info.versionCode = response.data.versionCode.toString()
                    info.version = response.data.versionName
                    // If no INSTALL handler is registered, nothing is installed, but the dialog is
                    // still dismissed.
                    val action = actionMap[ActionType.INSTALL] as Function1<APPInfo, Unit>?
                    action?.invoke(info)
                    dialog.dismiss()
                })
                .setNegativeButton("取消", CancelButtonListener.INSTANCE)
                .create()
                .show()
        } else {
            Toast.makeText(activity.applicationContext, "电视未安装播放此视频的应用", Toast.LENGTH_SHORT).show()
        }
    }
}
