/*
 * Keeps one shared player setup: an inline layout whose PlayerView is handed to ExoPlayerManager,
 * a full-screen layout shown inside a FullScreenDialog, and a progress overlay that moves between
 * the two. The companion's init must run before instance is first read, because the constructor
 * needs the stored context. The full-screen button binds the current target movie into the
 * full-screen layout and then opens the dialog. The full-screen like button toggles the favourite
 * on a background coroutine, then updates the bean, the pager list and the icon on the main
 * thread. Network changes and loading state also pause playback, show tips or attach the overlay.
 */
package com.selnolix.shortvideo.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.ui.PlayerView
import com.selnolix.shortvideo.view.MarqueeTextView
import com.selnolix.kplayer.ExoPlayerManager
import com.selnolix.kplayer.util.cancelShowNetSpeed
import com.selnolix.kplayer.util.startShowNetSpeed
import com.selnolix.router.RouterServices
import com.selnolix.shortvideo.R
import com.selnolix.shortvideo.fragment.ShortVideoFragment
import com.selnolix.shortvideo.models.FavoriteResponseBean
import com.selnolix.shortvideo.models.NetworkType
import com.selnolix.shortvideo.models.TargetBean
import com.selnolix.shortvideo.models.VideoBean
import com.quavinor.kk_animation.Techniques

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.LazyThreadSafetyMode

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import unnamed.AnimationUtil
import unnamed.Analytics
import com.mirono.konkasdk.model.util.GsonUtil as JsonUtil
import com.pelvara.util.LogUtils as Logger4
import unnamed.addFavourite
import unnamed.checkoutParent
import unnamed.deleteFavorite
import unnamed.playOnTv

/**
 * Built only through the lazy companion instance. Construction inflates all three layouts at once,
 * so appContext must already be set.
 */
class ExoPlayerView {

    val TAG: String = ExoPlayerView::class.java.simpleName

    // 播放视图
    lateinit var playerView: View

    // 全屏播放容器
    private lateinit var fullPlayerView: View
    /**
     * Inflated once and reused. A view can have only one parent, so showProgressBar detaches it
     * before adding it again.
     */
    private lateinit var progressBar: ConstraintLayout

    /**
     * Replaced by a new dialog on each full-screen press. setNetworkType reads it to close full
     * screen.
     */
    var fullScreenDialog: FullScreenDialog? = null

    /**
     * Set to true by bindVideo. It chooses which layout gets the progress overlay, and whether
     * setNetworkType exits the dialog first.
     */
    var isBigScreen = false

    init {
        // Without a prior init call, this throws a plain Exception whose message asks for
        // initialisation.
        val context = appContext ?: throw Exception("请先初始化!")
        progressBar = View.inflate(context, R.layout.progress_view, null) as ConstraintLayout

        playerView = View.inflate(context, R.layout.my_exoplayer_play_view, null)
        // Only this inline PlayerView is registered with ExoPlayerManager. Both views use
        // fit-inside resizing with a transparent shutter over a black background.
        playerView.findViewById<PlayerView>(R.id.player_view).apply {
            controllerAutoShow = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            setShutterBackgroundColor(Color.TRANSPARENT)
            setBackgroundColor(Color.parseColor("#000000"))
        }.also { ExoPlayerManager.instance.setPlayerView(it) }

        fullPlayerView = View.inflate(context, R.layout.full_exoplayer_play_view, null)
        fullPlayerView.findViewById<ConstraintLayout>(R.id.play_on_tv_btn).visibility = View.GONE
        fullPlayerView.findViewById<PlayerView>(R.id.player_view).apply {
            controllerAutoShow = false
            resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            setShutterBackgroundColor(Color.TRANSPARENT)
            setBackgroundColor(Color.parseColor("#000000"))
        }
        fullPlayerView.findViewById<ConstraintLayout>(R.id.play_on_tv_btn).setOnClickListener(PlayOnTvClickListener)

        // Binds the current TargetBean movie before showing, so the full-screen like icon and
        // title match the playing video.
        playerView.findViewById<ImageButton>(R.id.exo_fullscreen_button)
            .setOnClickListener {
                bindVideo(TargetBean.instance.targetMovie)
                Analytics.functionActive(playerView.context, "全屏播放", "", "null")
                fullScreenDialog = FullScreenDialog(appContext!!).apply {
                    checkoutParent(fullPlayerView, fullPlayerView.findViewById<PlayerView>(R.id.player_view))
                    setContentView(fullPlayerView)
                    show()
                }
            }
    }

    /**
     * A null bean leaves the full-screen layout unchanged, but full-screen mode is still flagged.
     * The like icon shows liked only when isFavorite is exactly 1; null or any other value shows
     * not liked.
     */
    fun bindVideo(bean: VideoBean?) {
        isBigScreen = true
        bean?.apply {
            val likeImage = fullPlayerView.findViewById<ImageView>(R.id.exo_like_image).apply {
                if (isFavorite != null && isFavorite == 1) {
                    background = ResourcesCompat.getDrawable(context.resources, R.drawable.short_video_like_full, null)
                } else {
                    background = ResourcesCompat.getDrawable(context.resources, R.drawable.short_video_no_like_full, null)
                }
            }

            val likeBtn = fullPlayerView.findViewById<ConstraintLayout>(R.id.exo_like_button)
            // Guards against overlapping requests. It is set on click and cleared on each exit
            // path: not logged in, missing ids, or after the response reaches the main thread.
            // Each bindVideo call makes a new guard and replaces the listener.
            val ab = AtomicBoolean(false)

            likeBtn.setOnClickListener {
                if (ab.get()) {
                    return@setOnClickListener
                }
                ab.getAndSet(true)
                if (!RouterServices.sLoginRouter.isLogin) {
                    Toast.makeText(appContext, "请先登录", Toast.LENGTH_SHORT).show()
                    RouterServices.sLoginRouter.toLogin()
                    ab.getAndSet(false)
                    return@setOnClickListener
                }

                GlobalScope.launch(Dispatchers.Default) {
                    // Reads the target movie at click time, not the bean passed to bindVideo, so
                    // the toggle follows whichever movie is current.
                    val bean = TargetBean.instance.targetMovie
                    Logger4.d("$TAG movie  " + JsonUtil.toJson(bean))
                    // Example: isFavorite 1 gives -1 (remove). isFavorite null or -1 gives 1
                    // (add).
                    val isF = if (bean?.isFavorite == 1) -1 else 1
                    val mid: String? = bean?.mid
                    val user: String? = RouterServices.sLoginRouter.userId
                    if (mid == null || user == null) {
                        Logger4.e("$TAG 点赞失败，参数错误  mid = $mid ; userId = $user")
                        ab.getAndSet(false)
                        return@launch
                    }

                    // Awaited twice below. A Deferred keeps its result, so the second await
                    // returns the same response without a second request.
                    val requestFavorites = async {
                        if (isF == 1) {
                            addFavourite(isF, mid, 2, user)
                        } else {
                            deleteFavorite(user, mid, 2)
                        }
                    }

                    Logger4.d("$TAG  " + JsonUtil.toJson(requestFavorites.await()))

                    withContext(Dispatchers.Main) {
                        ab.getAndSet(false)
                        // Only code 0 counts as success. Any other response leaves the bean and
                        // icon unchanged, though the guard is already cleared.
                        val response = requestFavorites.await() as FavoriteResponseBean?
                        if (response != null && response.code == 0) {
                            // 点赞成功
                            val item = bean
                            // Storing -1 or 1 here makes the next click's check against 1 flip the
                            // direction back.
                            item?.isFavorite = isF

                            // Passes the bean and its new value to updateList. The call is skipped
                            // when the adapter or its position is null.
                            ShortVideoFragment.viewPagerAdapter?.position?.updateList(bean, isF)

                            likeImage
                                .run {
                                    background =
                                        ResourcesCompat.getDrawable(
                                            context.resources,
                                            if (isF == 1) {
                                                R.drawable.short_video_like_full
                                            } else {
                                                R.drawable.short_video_no_like_full
                                            },
                                            null
                                        )

                                    // Plays an 800 ms bounce on the icon after the new drawable is
                                    // set.
                                    AnimationUtil.with(Techniques.BounceAnimator).duration(800L).playOn(this)
                                }

                            Logger4.d("$TAG 请求成功 ，刷新页面")
                        }
                    }
                }
            }
            // The title is set on every bind, whether or not the like button is ever pressed.
            fullPlayerView.findViewById<MarqueeTextView>(R.id.video_name).text = name
        }
    }

    /**
     * Cleared after the first pause on mobile data, so later NETWORK_PHONE calls on this instance
     * do nothing.
     */
    var isFirstTip = true
    fun setNetworkType(networkType: NetworkType) {
        when (networkType) {
            NetworkType.NETWORK_WIFI -> {
                Logger4.d("suihw $TAG 正在使用wifi")
            }
            // Acts only while the first tip is pending and the manager returns a player that is
            // currently playing. A paused or absent player leaves everything as it was.
            NetworkType.NETWORK_PHONE -> {
                Logger4.d("suihw $TAG 正在使用4G网络")
                // 如果视频正在播放，则停止播放
                if (isFirstTip && ExoPlayerManager.instance.getExoPlayer(appContext!!) != null &&
                    ExoPlayerManager.instance.getExoPlayer(appContext!!)!!.isPlaying
                ) {

                    // Full screen is closed first, with the PLAY_END exit type, so the tip can be
                    // seen on the inline page.
                    if (isBigScreen) {
                        fullScreenDialog?.type = FullScreenDialog.ExitType.PLAY_END
                        fullScreenDialog?.exitDialog()
                    }

                    ExoPlayerManager.instance.onPause()

                    // The inline view is detached so the page's tip layout shows in its place.
                    if (playerView.parent != null) {
                        (playerView.parent as ViewGroup).removeView(playerView)
                    }
                    // 此处显示4G网络提示
                    (TargetBean.instance.targetBinding)?.apply {
                        // Binding fields are nullable, so any missing layout is skipped.
                        netTipLayout?.visibility = View.VISIBLE
                        replayLayout?.visibility = View.GONE
                        contentLayout?.visibility = View.GONE
                    }
                    isFirstTip = false
                }
            }
            NetworkType.NETWORK_NO -> {
                Logger4.d("suihw $TAG 没有网络")
            }
            else -> {
            }
        }
    }

    /**
     * The overlay goes to the full-screen layout or the inline layout, depending on isBigScreen
     * when this is called.
     */
    fun showProgressBar(showProgressBar: Boolean) {
        Logger4.d("$TAG showProgressBar = $showProgressBar isBigScreen = $isBigScreen")
        if (showProgressBar) {

            // addView throws if the view already has a parent, so the overlay is detached from its
            // previous layout first.
            if (progressBar.parent != null) {
                (progressBar.parent as ViewGroup).removeView(progressBar)
            }

            // Wrap-content size with centre gravity places the overlay in the middle of the
            // player.
            val lp = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }

            if (isBigScreen) {
                (fullPlayerView as ViewGroup).addView(progressBar, lp)
            } else {
                (playerView as ViewGroup).addView(progressBar, lp)
            }

            // The callback writes each speed text into the overlay's label until
            // cancelShowNetSpeed is called when hiding.
            startShowNetSpeed { text ->
                progressBar.findViewById<TextView>(R.id.show_net_speed).text = text
            }
        } else {

            if (progressBar.parent != null) {
                (progressBar.parent as ViewGroup).removeView(progressBar)
            }

            cancelShowNetSpeed()
        }
    }

    companion object {
        /**
         * Must be called before instance is first accessed. Otherwise the constructor throws.
         */
        fun init(context: Context) {
            appContext = context
        }

        /**
         * Kept in a static field, which is why the lint warning is suppressed.
         */
        @SuppressLint("StaticFieldLeak")
        private var appContext: Context? = null

        /**
         * Synchronized lazy init builds exactly one ExoPlayerView, on the thread that first reads
         * it.
         */
        val instance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { ExoPlayerView() }
    }

    /**
     * A single shared listener. It shows a toast and then calls playOnTv.
     */
    object PlayOnTvClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            Toast.makeText(appContext, "投屏到tv", Toast.LENGTH_SHORT).show()
            playOnTv()
        }
    }
}
