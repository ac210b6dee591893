/*
 * Builds a process-wide registry that maps the toolbox's displayed tool labels to ToolAction
 * callbacks, plus the permission, toast and media-launch helpers those callbacks use. A caller
 * runs bindAction with a context and desktop identifiers first. After that, each entry's action
 * checks device, login or link state, then either shows a toast or opens a screen through
 * RouterServices, an Intent or startMediaShare, and records analytics. The map, the reused toast
 * and the captured context are shared state, so the most recent bindAction call decides which
 * context every action uses.
 */
package com.selnolix.toolbox.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.selnolix.router.RouterServices
import com.selnolix.tool.R
import com.selnolix.toolbox.TvScreenShot.ScreenShotShareActivity
import com.selnolix.toolbox.fileShot.FileShotActivity
import com.selnolix.toolbox.mediacloud.MediaAudioActivity
import com.selnolix.toolbox.mediacloud.MediaImageVideoActivity
import com.selnolix.toolbox.oneKeyAccelerate.OneKeyAccelerateActivity
import com.selnolix.toolbox.screen.ScreenControl

import unnamed.Analytics
import unnamed.UmengAnalytics
import unnamed.LinkStateHolder
import com.pelvara.util.LogUtils as Logger4
import unnamed.RemoteDeviceManager
import unnamed.ThrowScreenHelper
import unnamed.ToolAction

private val TAG = "actionMap"

/**
 * Single Toast reused by showToast, so a new message updates the existing toast's text instead of
 * creating another one.
 */
private var currentToast: Toast? = null

@get:JvmName("actionMap")
val actionMap = hashMapOf<String, ToolAction>()

/**
 * Returns the same mutable map instance, whose entries exist only after bindAction has run.
 */
fun getActionMap() = actionMap

/**
 * Reports the current permission through granted synchronously. When storage write access is
 * missing, it calls granted(false) first and then, on API 23 and above, asks the system. The
 * user's answer goes to the Activity's onRequestPermissionsResult with request code 100, not to
 * this callback, so an action waiting on granted has to be triggered again after approval.
 */
fun requestStoragePermission(context: Context, granted: (Boolean) -> Unit) {
    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        != PackageManager.PERMISSION_GRANTED
    ) {
        //申请存储权限
        granted(false)
        if (Build.VERSION.SDK_INT >= 23) {
            // The cast needs context to be an Activity; any other Context type throws
            // ClassCastException here.
            ActivityCompat.requestPermissions(
                context as Activity, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                100
            )
        }
    } else {
        granted(true)
    }
}

fun showToast(context: Context, message: String) {
    // Only the first call creates the Toast and later calls change its text, so the toast stays
    // tied to the first context passed in.
    if (currentToast == null) {
        currentToast = Toast.makeText(context, message, Toast.LENGTH_SHORT)
    } else {
        currentToast?.setText(message)
    }
    currentToast?.show()
}

/**
 * Registers one action per tool label. Calling it again replaces every entry with closures over
 * the new context and identifiers, because assigning to an existing HashMap key overwrites it.
 * Every key is read through mContext.resources, so a missing string resource throws here, before
 * any action runs.
 */
fun bindAction(mContext: Context, mDesktopId: String, mHost: String, mDesktopKey: String, mName : String) {
    actionMap[mContext.resources.getString(R.string.tool_app_manager)] = object : ToolAction {
        override fun action() {
            Logger4.d("$TAG 进入应用管理")
            RouterServices.sAppRouter.startAppManagerActivity(mDesktopId, mDesktopKey, mHost,mName)
        }
    }
    actionMap[mContext.resources.getString(R.string.tool_kkim_text)] = object : ToolAction {
        override fun action() {
            Logger4.d("$TAG 进入易聊")
            val phone = RouterServices.sLoginRouter.getUserPhone()
            Logger4.d("$TAG into kkim phone = $phone?")
            val isHasLogin = RouterServices.sKkImRouter.isHasLogin()
            Logger4.d("$TAG into kkim isHasLogin = $isHasLogin")
            // A null phone from the login router is passed on as an empty string, and the login
            // flag comes separately from the chat router.
            RouterServices.sKkImRouter.startKKim(mContext, phone ?: "", isHasLogin)
        }
    }
    actionMap[mContext.resources.getString(R.string.tool_family_message_text)] = object : ToolAction {
        override fun action() {
            Logger4.d("$TAG 进入家庭留言板")
            // Without a login the action only opens the login flow, so the message board has to be
            // chosen again afterwards.
            if (!RouterServices.sLoginRouter.isLogin()) {
                RouterServices.sLoginRouter.toLogin()
            } else {
                RouterServices.sFamilyMessageRouter.openFamilyMessage()
            }
        }
    }
    actionMap[mContext.resources.getString(R.string.tool_phone_mirror_text)] = object : ToolAction {
        override fun action() {
            Logger4.d("$TAG 手机镜像  Lelink state = ${LinkStateHolder.LELINK_STATE.get()}")
            // Mirroring requires the link state flag to be true; otherwise a toast explains why,
            // and no analytics are recorded.
            if (!LinkStateHolder.LELINK_STATE.get()) {
                showToast(mContext, mContext.resources.getString(R.string.throwing_lelink_state))
                return
            }
            ThrowScreenHelper.getInstance(mContext).throwScreen()
            Analytics.functionActive(mContext, "实用工具", "手机镜像", "null")
            Analytics.userRoute(mContext, "手机镜像")
        }
    }
    actionMap[mContext.resources.getString(R.string.tool_tv_mirror_text)] = object : ToolAction {
        override fun action() {
            Logger4.d("$TAG 电视镜像")
            if (RemoteDeviceManager.getInstance().devOnlineState) {
                UmengAnalytics.onEvent(mContext, "ToolBox_TV_Screen")
                // When the helper already reports screen throwing, throwScreen is called once
                // before ScreenControl opens.
                if (ThrowScreenHelper.getInstance(mContext).isThrowScreen) {
                    ThrowScreenHelper.getInstance(mContext).throwScreen()
                }
                mContext.startActivity(Intent(mContext, ScreenControl::class.java))
                Analytics.functionActive(mContext, "实用工具", "电视镜像", "null")
                Analytics.userRoute(mContext, "电视镜像")
            } else {
                // Uses a new Toast rather than showToast, so this message does not replace one
                // shown through the shared toast.
                Toast.makeText(mContext, mContext.getString(R.string.connectTv_first), Toast.LENGTH_SHORT).show()
            }
        }
    }
    actionMap[mContext.resources.getString(R.string.tool_tv_screen_shot_text)] = object : ToolAction {
        override fun action() {
            // Only Resources.NotFoundException from the string lookups is caught; any other
            // exception still reaches the caller of action.
            try {
                if (RemoteDeviceManager.getInstance().devOnlineState) {
                    requestStoragePermission(mContext) {
                        if (it) {
                            mContext.startActivity(Intent(mContext, ScreenShotShareActivity::class.java))
                        }
                    }
                    // These events are sent whenever the device is online, even when the
                    // permission callback received false and no screen opened.
                    Analytics.functionActive(mContext, "实用工具", "电视截屏", "null")
                    Analytics.userRoute(mContext, "电视截屏")
                    UmengAnalytics.onEvent(
                        mContext,
                        "ToolBox_Screen_Shot",
                        "Action",
                        mContext.resources.getString(R.string.umeng_into)
                    )
                } else {
                    Logger4.i("$TAG ONE_KEY_ACCELERATE dev not connect !!!")
                    Toast.makeText(
                        mContext,
                        mContext.resources.getString(R.string.connectTv_first),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }
        }
    }
    actionMap[mContext.resources.getString(R.string.tool_tv_clear_text)] = object : ToolAction {
        override fun action() {
            Logger4.d("$TAG 电视加速")
            try {
                // Same online check as the screenshot entry, but no storage permission is
                // requested before OneKeyAccelerateActivity opens.
                if (RemoteDeviceManager.getInstance().devOnlineState) {
                    mContext.startActivity(Intent(mContext, OneKeyAccelerateActivity::class.java))
                    UmengAnalytics.onEvent(mContext, "ToolBox_OneKey_Accelerate_Counts")
                    Analytics.functionActive(mContext, "实用工具", "电视加速", "null")
                    Analytics.userRoute(mContext, "电视加速")
                } else {
                    Toast.makeText(
                        mContext,
                        mContext.resources.getString(R.string.connectTv_first),
                        Toast.LENGTH_LONG
                    ).show()
                }
            } catch (e: Resources.NotFoundException) {
                e.printStackTrace()
            }
        }
    }
    actionMap[mContext.resources.getString(R.string.tool_box_image_shot_screen)] = object : ToolAction {
        override fun action() {
            Logger4.d("$TAG 图片投屏")
            // All four media entries follow this pattern: the screen opens only on true, while the
            // analytics inside the callback are sent for both outcomes.
            requestStoragePermission(mContext) {
                if (it) {
                    mContext.startMediaShare(0)
                }
                Analytics.functionActive(mContext, "投屏工具", "图片投屏", "null")
                Analytics.userRoute(mContext, "图片投屏")
            }
        }
    }
    actionMap[mContext.resources.getString(R.string.tool_box_video_shot_screen)] = object : ToolAction {
        override fun action() {
            Logger4.d("$TAG 视频投屏")
            requestStoragePermission(mContext) {
                if (it) {
                    mContext.startMediaShare(1)
                }
                Analytics.functionActive(mContext, "投屏工具", "视频投屏", "null")
                Analytics.userRoute(mContext, "视频投屏")
            }
        }
    }
    actionMap[mContext.resources.getString(R.string.tool_box_music_shot_screen)] = object : ToolAction {
        override fun action() {
            Logger4.d("$TAG 音乐投屏")
            requestStoragePermission(mContext) {
                if (it) {
                    mContext.startMediaShare(2)
                }
                Analytics.functionActive(mContext, "投屏工具", "音乐投屏", "null")
                Analytics.userRoute(mContext, "音乐投屏")
            }
        }
    }
    actionMap[mContext.resources.getString(R.string.tool_box_file_shot_screen)] = object : ToolAction {
        override fun action() {
            Logger4.d("$TAG 文档投屏")
            requestStoragePermission(mContext) {
                if (it) {
                    mContext.startActivity(Intent(mContext, FileShotActivity::class.java))
                }
                Analytics.functionActive(mContext, "投屏工具", "文档投屏", "null")
                Analytics.userRoute(mContext, "文档投屏")
            }
        }
    }
}

/**
 * Launches a media screen for a type code. Codes 0 and 1 both open MediaImageVideoActivity and
 * differ only in the mediaType value stored, while 2 opens MediaAudioActivity without a mediaType.
 * Each of these three cases sends one analytics event before the launch.
 */
fun Context.startMediaShare(type: Int) {
    val intent = Intent()
    val bundle = Bundle()
    // is_all is true for every type code.
    bundle.putBoolean("is_all", true)
    when(type){
        0->{
            intent.setClass(this, MediaImageVideoActivity::class.java)
            bundle.putInt("mediaType", 0)
            UmengAnalytics.onEvent(
                this,
                "ToolBox_Share_Photo",
                "Enter_Counts",
                this.resources.getString(R.string.umeng_into)
            )
        }
        1->{
            intent.setClass(this, MediaImageVideoActivity::class.java)
            bundle.putInt("mediaType", 1)
            UmengAnalytics.onEvent(
                this,
                "ToolBox_Share_Music",
                "Enter_Counts",
                this.resources.getString(R.string.umeng_into)
            )
        }
        2->{
            intent.setClass(this, MediaAudioActivity::class.java)
            UmengAnalytics.onEvent(
                this,
                "ToolBox_Share_Video",
                "Enter_Counts",
                this.resources.getString(R.string.umeng_into)
            )
        }
    }
    // The bundle is nested under the args extra rather than added as top-level extras, so the
    // target activity must read it back through that key.
    intent.putExtra("args", bundle)
    startActivity(intent)
}
