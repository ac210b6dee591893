/*
 * Top-level UI helpers that show bottom-sheet dialogs for choosing an audio or video chat and for
 * sharing the app, start one-to-one call activities, compute list differences for contacts and
 * conversation records, normalize phone numbers, and check network and permission state. A
 * one-to-one call can start from showMobileNetTip, which leads to chooseSingleChatType; that
 * checks the network, requests permissions, and then calls singleAudioCall or singleVideoCall. The
 * only shared state is baseDialog, which showMobileNetTip writes and which its own button
 * listeners read.
 */
package com.selnolix.konkaim.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.util.Log
import android.view.View
import com.selnolix.common.ShareApp
import com.selnolix.konkaim.R
import com.selnolix.konkaim.bean.TeamChatLog
import com.selnolix.konkaim.constant.Role
import com.selnolix.konkaim.constant.UMengEvent
import com.selnolix.konkaim.ui.home.bean.Contact
import com.selnolix.konkaim.ui.home.bean.Record
import com.selnolix.konkaim.ui.home.dialog.BottomDialog
import com.selnolix.konkaim.ui.p2p.audio.P2PAudioChatActivity
import com.selnolix.konkaim.ui.p2p.video.P2PVideoChatActivity
import com.selnolix.konkaim.util.NetUtil
import com.selnolix.konkaim.util.PermissionCheckUtils
import com.netease.nimlib.sdk.avchat.constant.AVChatType
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import unnamed.AppLogUtil

/**
 * Assigned only by showMobileNetTip; reading it before that first call throws
 * UninitializedPropertyAccessException.
 */
lateinit var baseDialog: BaseDialog

/**
 * mContext must be an Activity for the permission request and a BaseActivity for the offline tip,
 * otherwise the casts throw ClassCastException. The call activity starts only after network and
 * permission checks pass.
 */
fun chooseSingleChatType(mContext: Context, info: NimUserInfo) {
    val bottomDialog = BottomDialog(mContext, R.layout.dialog_chat_type)
    bottomDialog.show()
    bottomDialog.findViewById<View>(R.id.audio).setOnClickListener {
        UMengEvent.audioRequest()
        bottomDialog.dismiss()
        if (NetUtil.isNetworkAvailable(mContext)) {
            PermissionCheckUtils.reqAudioAndAction({
                singleAudioCall(mContext, info)
            }, mContext as Activity)
        } else {
            (mContext as BaseActivity).showTip(mContext.getString(R.string.check_network_tip))
        }
    }
    bottomDialog.findViewById<View>(R.id.video).setOnClickListener {
        UMengEvent.videoRequest()
        bottomDialog.dismiss()
        if (NetUtil.isNetworkAvailable(mContext)) {
            PermissionCheckUtils.reqAudioCameraAndAction({
                singleVideoCall(mContext, info)
            }, mContext as Activity)
        } else (mContext as BaseActivity).showTip(mContext.getString(R.string.check_network_tip))
    }
    bottomDialog.findViewById<View>(R.id.cancel).setOnClickListener { bottomDialog.dismiss() }
}

/**
 * Unlike the single-chat version, this does no network or permission check; it reports 0 for audio
 * and 1 for video, and cancel invokes no callback.
 */
fun chooseTeamChatType(mContext: Context, callBack: (Int) -> Unit) {
    val bottomDialog = BottomDialog(mContext, R.layout.dialog_chat_type)
    bottomDialog.show()
    bottomDialog.findViewById<View>(R.id.audio).setOnClickListener {
        UMengEvent.audioRequest()
        bottomDialog.dismiss()
        callBack(0)
    }
    bottomDialog.findViewById<View>(R.id.video).setOnClickListener {
        UMengEvent.videoRequest()
        bottomDialog.dismiss()
        callBack(1)
    }
    bottomDialog.findViewById<View>(R.id.cancel).setOnClickListener { bottomDialog.dismiss() }
}

/**
 * Keeps items of longer that are not equal to any item in shorter, in longer's order; the names
 * imply no size rule, and an empty longer gives an empty result.
 */
fun getDifferentContact(longer: List<Any>, shorter: List<Any>): List<Any> {
    val list: MutableList<Any> = mutableListOf()
    for (any in longer) {
        if (!shorter.contains(any)) {
            list.add(any)
        }
    }
    return list
}

/**
 * Same difference as getDifferentContact, but a type-0 record that differs by equals is still
 * dropped when shorter holds one with the same account, name, avatar and recent-contact time, so
 * it is treated as unchanged.
 */
fun getDifferentRecord(longer: List<Record>, shorter: List<Record>): List<Record> {
    val start = System.nanoTime()
    val list = arrayListOf<Record>()
    for (any in longer) {
        if (!shorter.contains(any)) {
            list.add(any)
            if (any.type == 0) {
                for (shortChat in shorter) {
                    if (shortChat.account == any.account
                        && shortChat.name == any.name
                        && shortChat.avatar == any.avatar
                    ) {
                        // Both recentContact values must be non-null once the other fields match,
                        // or !! throws. Example: same account, time 100 in both gives removal;
                        // time 120 in longer keeps it.
                        if (shortChat.recentContact!!.time == any.recentContact!!.time) {
                            list.remove(any)
                        }
                    }
                }
            }
        }
    }
    if (list.isNotEmpty() && list.size > 1) {
        // newest chat first
        list.sortByDescending {
            // Type-0 records sort by RecentContact.time, every other type by
            // TeamChatLog.lastChatTime; a null teamChatLog fails the cast.
            val chat: Any? = if (it.type == 0) it.recentContact else it.teamChatLog
            if (chat is RecentContact) chat.time else (chat as TeamChatLog).lastChatTime
        }
    }
    // Logs elapsed nanoseconds for the diff and then the result size.
    AppLogUtil.d("jdoe >> getDifferentRecord time = ${System.nanoTime()-start}")
    AppLogUtil.d("jdoe >> diff.size ${list.size}")
    return list
}

fun isMobileConnect(mContext: Context): Boolean {
    val connectivityManager: ConnectivityManager =
        mContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    // A null NetworkInfo compares unequal to CONNECTED, so there is no mobile network returns
    // false.
    val mobileNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
    return mobileNetInfo?.state == NetworkInfo.State.CONNECTED
}

/**
 * 手机号预处理
 */
fun mobilesFilter(mobiles: String): String = if (mobiles.isEmpty()) {
    // Empty input is returned as is; otherwise "+", "-" and spaces are removed first.
    mobiles
} else mobiles.replace(Regex("\\+"), "")
    .replace("-", "")
    .replace(" ", "").let {
        // Input of 11 or more characters that does not start with "0" is cut to its last 11.
        // Example: "+86 138-0013-8000" becomes "8613800138000", then "13800138000";
        // "01012345678901" stays whole.
        if (it.length >= 11 && !it.startsWith("0")) it.substring(
            it.length - 11, it.length
        ) else it
    }

/**
 * Asks PackageManager about this app's own package; the first check only feeds the log line.
 */
fun selfPermissionGranted(context: Context, permission: String): Boolean {
    val pm = context.packageManager
    Log.d("jdoe >>", "权限查询 $permission = ${pm.checkPermission(permission, context.packageName)}")
    return pm.checkPermission(permission, context.packageName) == PackageManager.PERMISSION_GRANTED
}

/**
 * Each share button dismisses the sheet before handing mContext to ShareApp.
 */
fun shareApp(mContext: Context) {
    val bottomDialog = BottomDialog(mContext, R.layout.dialog_share_type)
    bottomDialog.show()
    bottomDialog.findViewById<View>(R.id.share_wechat).setOnClickListener {
        bottomDialog.dismiss()
        ShareApp.getInstance().with(mContext).shareAppByWechat()
    }
    bottomDialog.findViewById<View>(R.id.share_qq).setOnClickListener {
        bottomDialog.dismiss()
        ShareApp.getInstance().with(mContext).shareAppByQQ()
    }
    bottomDialog.findViewById<View>(R.id.share_weibo).setOnClickListener {
        bottomDialog.dismiss()
        ShareApp.getInstance().with(mContext).shareAppByWeibo()
    }
    bottomDialog.findViewById<View>(R.id.share_friend).setOnClickListener {
        bottomDialog.dismiss()
        ShareApp.getInstance().with(mContext).shareAppByFriend()
    }
    bottomDialog.findViewById<View>(R.id.cancel).setOnClickListener { bottomDialog.dismiss() }
}

/**
 * 显示网络为移动数据是，通话提示框
 */
fun showMobileNetTip(mContext: Context, contact: Contact) {
    // Touching outside cancels. Confirm needs a non-null contact.nimUserInfo (!! throws otherwise)
    // and then opens the chat-type sheet.
    baseDialog = BaseDialog.Builder(mContext)
        .style(R.style.Dialog)
        .cancelTouchout(true)
        .view(R.layout.mobile_net_tip)
        .addViewOnclick(R.id.tvConfirm, View.OnClickListener {
            chooseSingleChatType(mContext, contact.nimUserInfo!!)
            baseDialog.dismiss()
        })
        .addViewOnclick(R.id.tvCancel, View.OnClickListener { baseDialog.dismiss() })
        .build()
    baseDialog.show()
}

/**
 * 开始语音通话
 */
fun singleAudioCall(mContext: Context, info: NimUserInfo) {
    // Passes the whole NimUserInfo as KEY_CHAT_USER, with this side marked as caller.
    val intent = Intent(mContext, P2PAudioChatActivity::class.java)
    intent.putExtra("KEY_ROLE", Role.CALLER)
    intent.putExtra("KEY_CHAT_USER", info)
    mContext.startActivity(intent)
}

/**
 * 开始视频通话
 */
fun singleVideoCall(mContext: Context, info: NimUserInfo) {
    // Unlike the audio call, this passes only the account string plus the video call-type value.
    val intent = Intent(mContext, P2PVideoChatActivity::class.java)
    intent.putExtra("KEY_ROLE", Role.CALLER)
    intent.putExtra("KEY_ACCOUNT", info.account)
    intent.putExtra("KEY_CALL_TYPE", AVChatType.VIDEO.value)
    mContext.startActivity(intent)
}
