/*
 * Shares one fixed web link card to four social platforms through the socialize share library. The
 * card has a title, a description and a thumbnail built from an app resource. A single lazily
 * created instance is set up by with(), which holds the Context weakly and builds the share API
 * and the card. Every shareAppBy method reads those lateinit fields, so with() must run first and
 * its Context must still be a live Activity.
 */
package com.selnolix.common

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.Toast
import java.lang.ref.WeakReference

import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb

import unnamed.NetworkUtils

/**
 * 分享库
 */
class ShareApp {
    private val jumpUrl: String = "https://app.example/users/jump"

    /**
     * These are assigned only in with(); reading them before with() has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var shareApi: UMShareAPI
    private lateinit var shareImage: UMImage
    private lateinit var web: UMWeb

    // Held weakly, so the finished Activity that with() was given is not kept by this singleton.
    private var contextRef: WeakReference<Context>? = null
    /**
     * Returns null once the referenced Context has been garbage collected, which makes
     * isNotActivityContext return true.
     */
    private val context: Context?
        get() = contextRef?.get()

    companion object {
        // Kotlin's lazy uses synchronized initialization by default, so concurrent first calls
        // still create only one ShareApp.
        private val lazyInstance = lazy { ShareApp() }
        public fun getInstance(): ShareApp = lazyInstance.value
    }


    private fun isNotActivityContext(): Boolean {
        // An application Context also fails this test, because isInstall and ShareAction are later
        // given the Context cast to Activity.
        return context == null || (context !is Activity)
    }

    private fun showToast(message: String) {
        Toast.makeText(
            context,
            message,
            Toast.LENGTH_SHORT
        ).show()
    }

    fun shareAppByFriend() {
        //判断是否有wx
        if (!NetworkUtils.isInstalled(context, "com.tencent.mm")) {
            Toast.makeText(
                context,
                "请先安装微信",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // The Activity casts on the following lines depend on this check; without it, a
        // non-Activity Context would fail with ClassCastException.
        if (isNotActivityContext()) {
            throw Exception("请调用with方法设置context")
        }
        val shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE
        // The share API runs its own check for the chosen platform after the package check; if
        // that check says no, only a toast is shown and nothing is shared.
        if (shareApi.isInstall(context as Activity, shareMedia))
            ShareAction(context as Activity)
                .setPlatform(shareMedia)
                .withMedia(web)
                .share()
        else
            showToast("未安装微信")
    }

    fun shareAppByQQ() {
        //判断是否有qq
        if (!NetworkUtils.isInstalled(context, "com.tencent.mobileqq")) {
            Toast.makeText(
                context,
                "请先安装QQ",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        if (isNotActivityContext()) {
            throw Exception("请调用with方法设置context")
        }
        val shareMedia = SHARE_MEDIA.QQ
        if (shareApi.isInstall(context as Activity, shareMedia))
            ShareAction(context as Activity)
                .setPlatform(shareMedia)
                .withMedia(web)
                .share()
        else
            showToast("未安装QQ")
    }

    fun shareAppByWechat() {
        //判断是否有wx
        if (!NetworkUtils.isInstalled(context, "com.tencent.mm")) {
            Toast.makeText(
                context,
                "请先安装微信",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (isNotActivityContext()) {
            throw Exception("请调用with方法设置context")
        }
        val shareMedia = SHARE_MEDIA.WEIXIN
        if (shareApi.isInstall(context as Activity, shareMedia))
            ShareAction(context as Activity)
                .setPlatform(shareMedia)
                .withMedia(web)
                .share()
        else
            showToast("未安装微信")
    }

    fun shareAppByWeibo() {
        //判断是否有sina
        if (!NetworkUtils.isInstalled(context, "com.sina.weibo")) {
            Toast.makeText(
                context,
                "请先安装微博",
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (isNotActivityContext()) {
            throw Exception("请调用with方法设置context")
        }
        val shareMedia = SHARE_MEDIA.SINA
        if (shareApi.isInstall(context as Activity, shareMedia))
            ShareAction(context as Activity)
                .setPlatform(shareMedia)
                .withMedia(web)
                .share()
        else
            showToast("未安装微博")
    }

    fun with(context: Context): ShareApp {
        this.contextRef = WeakReference(context)
        shareApi = UMShareAPI.get(this.context)
        // ARGB_8888 decodes the thumbnail with an alpha channel at four bytes per pixel.
        val options = BitmapFactory.Options()
        options.inPreferredConfig = Bitmap.Config.ARGB_8888
        val bitmap = BitmapFactory.decodeResource(
            context.resources, R.drawable.yihub, options
        )
        // The bitmap and the card are rebuilt on every with() call, so each call replaces the
        // Context and media left by the one before.
        shareImage = UMImage(this.context, bitmap)
        web = UMWeb(jumpUrl)
        web.setTitle("更多精彩尽在易互动！") //标题
        web.setThumb(shareImage) //缩略图
        web.setDescription("快来注册易互动APP，与家人一起视频通话吧！") //描述
        // Returns the shared instance so calls can be chained, for example
        // with(activity).shareAppByQQ().
        return getInstance()
    }

}
