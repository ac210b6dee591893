/*
 * Keeps one shared ExoPlayer-based video player and ties it to one AppCompatActivity at a time,
 * rebuilding the player when a different activity asks for it. getExoPlayer registers the manager
 * as a lifecycle observer of that activity, builds a cached data source factory and calls
 * initPlayer. initPlayer creates the player plus one event listener that forwards every
 * playback-state change to the PlayerStateListener list and drives the loading and finish
 * callbacks. Callers then bind a PlayerView with setPlayerView, load media with setVideoUrl or
 * setM3U8VideoUrl, and control playback with onPlay, onPause or playFromPositionMs. Activity pause
 * stops the player, resume restarts it only if it had been playing, and destroy releases it.
 */
package com.selnolix.kplayer

import android.content.Context
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSource

import kotlin.LazyThreadSafetyMode

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import unnamed.VideoCache

/**
 * exoplayer的管理类
 * 多次实例化返回同一对象
 * 可动态绑定播放控件，支持多次切换
 */
class ExoPlayerManager private constructor() : LifecycleObserver {

    private val TAG = "ExoPlayerManager"

    interface FinishPlayingCallback {
        /**
         * 视频播放完毕后的回调
         */
        fun finishPlaying()
    }

    interface LoadingCallback {
        fun showLoading()
        fun cancelShowLoading()
    }

    companion object {
        /**
         * Created once on first access under a lock, so every caller shares the same player, view
         * binding and listener list.
         */
        val instance: ExoPlayerManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ExoPlayerManager()
        }
    }

    /**
     * The activity that owns the current player; getExoPlayer compares against it to decide
     * whether to reuse the player, and releasePlayer sets it to null.
     */
    private var context: Context? = null
    private lateinit var simpleExoPlayer: SimpleExoPlayer
    private lateinit var dataSourceFactory: DataSource.Factory
    private lateinit var mVideoUrl: String
    private lateinit var simpleCache: SimpleCache
    private lateinit var playVideoUri: Uri
    private lateinit var loadControl: DefaultLoadControl
    private var audioManager: AudioManager? = null
    /**
     * Receivers fed by playerListener; initPlayer clears it each time it builds a player, so
     * listeners registered for an earlier player do not carry over.
     */
    private val listeners = ArrayList<PlayerStateListener>()
    private var playerListener: Player.EventListener? = null
    private var playerView: PlayerView? = null

    interface PlayerStateListener {
        fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int)
    }

    /**
     * 视频播放完毕和加载一段时间的回调
     */
    var finishPlaying: FinishPlayingCallback? = null
    var showLoadingCallBack: LoadingCallback? = null

    /**
     * Captured on ON_PAUSE and read on ON_RESUME, so a video the user had already paused is not
     * restarted when the activity returns.
     */
    private var wasPlayingBeforePause = false
    /**
     * Built only on API 26 and above; onPlay requests it and onPause abandons it, and on older
     * versions it stays null so audio focus is left untouched.
     */
    private var audioFocusRequest: AudioFocusRequest? = null

    /**
     * Returns null for any context that is not an AppCompatActivity, because the manager needs its
     * lifecycle. Asking again from the same activity returns the existing player. A different
     * activity causes the old player to be released, the observer to move to the new activity and
     * a new player to be built.
     */
    fun getExoPlayer(context: Context): SimpleExoPlayer? {
        if (context !is AppCompatActivity) {
            Log.d(javaClass.simpleName, "传入的context必须为AppCompatActivity的上下文")
            return null
        }
        if (Build.VERSION.SDK_INT >= 26) {
            audioFocusRequest = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).build()
        }
        this.context?.let {
            if (context == it && ::simpleExoPlayer.isInitialized) {
                return simpleExoPlayer
            }
        }
        //不相等才释放
        if (::simpleExoPlayer.isInitialized) {
            simpleExoPlayer.release()
        }
        (this.context as? AppCompatActivity)?.lifecycle?.removeObserver(this)

        // The context is replaced only after the observer has been removed from the old activity.
        // That removal reads the old value, and skipping it would let the old activity's lifecycle
        // events pause or release the new player.
        this.context = context
        //注册生命周期的回调
        context.lifecycle.addObserver(this)
        loadControl = DefaultLoadControl.Builder().createDefaultLoadControl()
        simpleCache = VideoCache.getInstance(this.context!!)
        // Reads go through the SimpleCache from VideoCache, falling back to a default source with
        // that user-agent string; only setVideoUrl uses this factory.
        dataSourceFactory =
            CacheDataSourceFactory(simpleCache, DefaultDataSourceFactory(this.context!!, "myExoPlayerManager"))
        return initPlayer()
    }

    /**
     * 配置播放控件
     */
    fun setPlayerView(playerView: PlayerView?) {
        // Ignored until a player exists. Passing null detaches the current view. Passing a view
        // first detaches the previous one, so only one view shows the player, then disables
        // auto-show and displays the controller once.
        if (!::simpleExoPlayer.isInitialized) {
            return
        }
        if (playerView == null) {
            this.playerView?.player = null
            this.playerView = null
        } else {
            this.playerView?.player = null
            playerView.player = simpleExoPlayer
            this.playerView = playerView
            this.playerView!!.controllerAutoShow = false
            this.playerView!!.showController()
        }
    }

    /**
     * 初始化
     */
    fun initPlayer(): SimpleExoPlayer {
        try {
            audioManager = context!!.getSystemService(Context.AUDIO_SERVICE) as AudioManager

            // Listeners are cleared before the new player is built, so right after this call the
            // ended-state listener added below is the only entry.
            listeners.clear()//清空之前的listener
            //创建播放器
            simpleExoPlayer = SimpleExoPlayer.Builder(context!!)
                .setLoadControl(loadControl)
                .build()

            //添加全局监听
            playerListener = object : Player.EventListener {
                override fun onPlayerStateChanged(
                    playWhenReady: Boolean,
                    playbackState: Int
                ) {
                    super.onPlayerStateChanged(playWhenReady, playbackState)
                    for (it in listeners) {
                        it.onPlayerStateChanged(playWhenReady, playbackState)
                    }

                    // Any state other than buffering hides the loading indicator. For example,
                    // BUFFERING to READY calls cancelShowLoading, and READY to BUFFERING calls
                    // showLoading.
                    if (playbackState != Player.STATE_BUFFERING) {
                        showLoadingCallBack?.cancelShowLoading()
                    } else {
                        showLoadingCallBack?.showLoading()
                    }

                }
            }
            // The internal ended-state listener is added only after simpleExoPlayer is assigned,
            // because addListener returns early while the player is uninitialized.
            simpleExoPlayer.addListener(playerListener!!)
            //添加本地需要监听的功能
            addListener(object : PlayerStateListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    if (playbackState == Player.STATE_ENDED) {
                        //播放完毕
                        finishPlaying?.finishPlaying()
                    }
                }
            })
        } catch (e: Exception) {
            Log.d(TAG, "e:$e")
        }
        return simpleExoPlayer
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun onPauseByLifecycle() {
        if (!::simpleExoPlayer.isInitialized) {
            Log.d(TAG, "尚未初始化播放器")
        }
        // Recorded before onPause runs, because onPause sets playWhenReady to false and the
        // earlier playing state would otherwise be lost.
        wasPlayingBeforePause = simpleExoPlayer.isPlaying
        Log.d(TAG, "onPauseByLifecycle $wasPlayingBeforePause")
        onPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun onPlayByLifecycle() {
        Log.d(TAG, "onPlayByLifecycle $wasPlayingBeforePause")
        // Resuming still goes through onPlay's checks, so nothing plays unless a view is bound and
        // a URL has been set.
        if (wasPlayingBeforePause) {
            onPlay()
        }
    }

    /**
     * 添加自己需要的监听
     */
    fun addListener(listener: PlayerStateListener) {
        if (!::simpleExoPlayer.isInitialized) {
            Log.d(javaClass.simpleName, "尚未初始化播放器")
            return
        }
        // A listener that is already registered, compared with equals, is not added a second time,
        // so it is never called twice per state change.
        if (listeners.indexOf(listener) != -1) {
            Log.d(TAG, "添加的监听已存在")
            return
        }
        listeners.add(listener)
    }

    /**
     * 移除自己需要的监听
     */
    fun removeListener(listener: PlayerStateListener) {
        if (!::simpleExoPlayer.isInitialized) {
            Log.d(javaClass.simpleName, "尚未初始化播放器")
            return
        }
        if (listeners.indexOf(listener) == -1) {
            Log.d(TAG, "需要移除的监听不存在")
            return
        }
        listeners.remove(listener)
    }

    /**
     * 删除之前所有增加的监听
     */
    fun removeAllListener() {
        if (!::simpleExoPlayer.isInitialized) {
            Log.d(javaClass.simpleName, "尚未初始化播放器")
            return
        }
        listeners.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun releasePlayer() {
        context = null
        playerView?.player = null
        playerView = null
        if (!::simpleExoPlayer.isInitialized)
            return
        removeAllListener()
        if (playerListener != null) {
            simpleExoPlayer.removeListener(playerListener!!)
        }
        simpleExoPlayer.release()
    }

    /**
     * 准备播放指定url的视频
     * @param videoUrl 播放视频的url
     */
    fun setVideoUrl(videoUrl: String) {
        // Ignored until a player exists. Wraps the URL in a progressive source read through the
        // cache factory; prepare replaces any earlier media but does not start playback, which
        // needs onPlay.
        if (!::simpleExoPlayer.isInitialized) {
            Log.d(javaClass.simpleName, "尚未初始化播放器")
            return
        }

        this.mVideoUrl = videoUrl
        Log.d("jdoe", videoUrl)
        playVideoUri = Uri.parse(this.mVideoUrl)
        val mediaSource1 = ProgressiveMediaSource
            .Factory(dataSourceFactory)
            .createMediaSource(playVideoUri)

        simpleExoPlayer.prepare(mediaSource1)

    }

    /**
 * 准备播放指定url的视频
 * @param videoUrl 播放视频的url
 */
    fun setM3U8VideoUrl(videoUrl: String) {
        if (!::simpleExoPlayer.isInitialized) {
            Log.d(javaClass.simpleName, "尚未初始化播放器")
            return
        }

        this.mVideoUrl = videoUrl
        Log.d("jdoe", videoUrl)
        playVideoUri = Uri.parse(this.mVideoUrl)

        // HLS streams bypass the cache and use a plain HTTP factory with a fixed user-agent
        // string.
        val mediaSource = HlsMediaSource.Factory(DefaultHttpDataSourceFactory("MY_USER_AGENT"))
            .createMediaSource(playVideoUri)

        simpleExoPlayer.prepare(mediaSource)

    }

    /**
     * 根据位置播放
     * @param positionMs 位置，单位ms
     */
    fun playFromPositionMs(positionMs: Long) {
        // Ignored until a player exists. The seek happens before onPlay's checks, so with no bound
        // view or URL the position still moves but playback does not start.
        if (!::simpleExoPlayer.isInitialized) {
            Log.d(javaClass.simpleName, "尚未初始化播放器")
            return
        }
        //将视频位置置为指定参数
        simpleExoPlayer.seekTo(positionMs)
        onPlay()
    }

    /**
     * 开始播放
     */
    fun onPlay() {
        if (!::simpleExoPlayer.isInitialized) {
            Log.d(javaClass.simpleName, "尚未初始化播放器")
            return
        }
        // Playback starts only when a view is bound and a non-empty URL was set through either
        // load method.
        if (playerView == null) {
            Log.d(TAG, "playerView is null")
            return
        }
        if (!::mVideoUrl.isInitialized || mVideoUrl.isEmpty()) {
            Log.d(TAG, "mVideoUrl is null")
            return
        }
        Log.d(TAG, "播放")
        //播放视频
        simpleExoPlayer.playWhenReady = true
        simpleExoPlayer.playbackState
        // Audio focus is requested only on API 26 and above, where audioFocusRequest was built.
        if (Build.VERSION.SDK_INT >= 26) {
            audioFocusRequest?.let { request ->
                audioManager?.requestAudioFocus(request)
            }
            Log.d("jdoe ", "audioManager?.requestAudioFocus(audioFocusRequest)")
        }
        playerView?.showController()
    }

    /**
     * 暂停播放
     */
    fun onPause() {
        if (!::simpleExoPlayer.isInitialized) {
            Log.d(javaClass.simpleName, "尚未初始化播放器")
            return
        }
        Log.d(TAG, "暂停")
        // Unlike onPlay, pausing needs no bound view or URL. Audio focus is released on API 26 and
        // above.
        simpleExoPlayer.playWhenReady = false
        simpleExoPlayer.playbackState
        if (Build.VERSION.SDK_INT >= 26) {
            audioFocusRequest?.let { request ->
                audioManager?.abandonAudioFocusRequest(request)
            }
            Log.d("jdoe ", "audioManager?.abandonAudioFocusRequest(audioFocusRequest)")
        }

        playerView?.showController()
    }

    /**
     * 将播放控件从加入的地方移除
     */
    fun removePlayerViewFromViewGroup(playerView: PlayerView) {
        // Does nothing when the view has no parent. The parent is cast to ViewGroup, and the view
        // is hidden before removal.
        val viewGroup = playerView.parent
        if (viewGroup != null) {
            playerView.visibility = View.INVISIBLE
            (viewGroup as ViewGroup).removeView(playerView)
        }
    }

    /**
     * 将播放控件加入指定viewGroup
     */
    fun addPlayerViewToViewGroup(playerView: PlayerView, viewGroup: ViewGroup) {
        // Adds the view only if it is not already a child of this group. A view still attached
        // elsewhere should first go through removePlayerViewFromViewGroup, because addView rejects
        // a view that already has a parent.
        if (viewGroup.indexOfChild(playerView) == -1) {
            playerView.visibility = View.INVISIBLE
            viewGroup.addView(playerView)
            //显示
            playerView.visibility = View.VISIBLE
        }
    }
}
