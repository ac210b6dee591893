/*
 * Shows a pageable list of recommended short videos for one column and plays a tapped item inline
 * in one shared player view. getVideoBean posts the page request off the main thread and
 * parseRecommendVideos keeps only playable entries. The adapter is then refilled or appended on
 * the main thread. Adapter click callbacks record the tapped row's binding and movie in the
 * TargetBean singleton, and both player listeners read that row to toggle its progress,
 * network-tip, replay and content layouts. stateChangedListener attaches the player view once
 * playback is ready and then unregisters itself, and playFinishListener shows the replay layout
 * when playback ends.
 */
package com.selnolix.shortvideo.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.selnolix.kplayer.ExoPlayerManager
import com.selnolix.kplayer.util.cancelShowNetSpeed
import com.selnolix.router.RouterServices
import com.selnolix.shortvideo.R
import com.selnolix.shortvideo.adapter.ShortVideoAdapter
import com.selnolix.shortvideo.config.VideoItemClicked
import com.selnolix.shortvideo.databinding.FragmentViewItemBinding
import com.selnolix.shortvideo.models.NetworkType
import com.selnolix.shortvideo.models.PlayUrlBean
import com.selnolix.shortvideo.models.RecommendVideosRequestBean
import com.selnolix.shortvideo.models.RecommendVideosResponseBean
import com.selnolix.shortvideo.models.TargetBean
import com.selnolix.shortvideo.models.VideoBean
import com.selnolix.shortvideo.view.ExoPlayerView
import com.selnolix.shortvideo.view.FullScreenDialog
import com.mirono.konkasdk.model.VKSdk
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.Analytics
import unnamed.ApiClient
import unnamed.DeviceInfoUtil
import unnamed.EpgHelper
import com.mirono.konkasdk.model.util.GsonUtil as JsonUtil
import com.pelvara.util.LogUtils as Logger4
import unnamed.VideoApi
import unnamed.checkoutParent
import com.selnolix.konkaim.util.DisplayUtils.dp2px
import unnamed.getRealUrl
import unnamed.time

/**
 * The first page load happens in lazyInit, so LazyFragment decides when data is first requested,
 * not onCreateView.
 */
class VideoItemFragment() : LazyFragment() {

    /**
     * binding and shortVideoAdapter are assigned in onCreateView, so any listener or callback that
     * runs before then would throw on these lateinit fields.
     */
    private lateinit var binding: FragmentViewItemBinding
    private lateinit var shortVideoAdapter: ShortVideoAdapter
    private lateinit var mContext: Context
    /**
     * Holds only the most recent play-authorization job, so a new PLAY_VIDEO tap can cancel the
     * previous one before starting its own.
     */
    private var playJob: Job? = null
    /**
     * The most recent page fetch, cancelled in onPause if it is still running.
     */
    private var loadJob: Job? = null
    /**
     * Handed to ShortVideoAdapter and indexed by the tapped position in the PLAY_VIDEO and
     * PLAY_ON_TV handlers; cleared in onDestroyView.
     */
    val videoList = arrayListOf<VideoBean>()

    /**
     * Registered when PLAY_VIDEO, REPLAY or CONTINUE starts playback; on the first STATE_READY it
     * works on the row stored in TargetBean and then removes itself, so later READY events after
     * buffering change nothing here.
     */
    private val stateChangedListener = object : ExoPlayerManager.PlayerStateListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                // The !! relies on PLAY_VIDEO having set targetBinding before it added this
                // listener.
                TargetBean.instance.targetBinding!!.progressBar.visibility = View.GONE
                TargetBean.instance.targetBinding!!.netTipLayout.visibility = View.GONE
                TargetBean.instance.targetBinding!!.replayLayout.visibility = View.GONE
                shortVideoAdapter.hasUrl = true
                cancelShowNetSpeed()

                // checkoutParent is applied to the player view before addView, which needs a view
                // with no current parent.
                TargetBean.instance.targetBinding!!.mediaContainer.addView(
                    ExoPlayerView.instance.playerView.apply {
                        checkoutParent(
                            this,
                            ExoPlayerView.instance.playerView.findViewById<PlayerView>(R.id.player_view)
                        )
                    })

                //播放后添加更新播放进度的请求
                lifecycleScope.launch(Dispatchers.Default) {
                    // This runs on Default to keep the network call off the main thread.
                    // A null isFavorite skips the update, and a null mid falls back to a fixed id.
                    val isFavorite = TargetBean.instance.targetMovie!!.isFavorite ?: return@launch
                    // The returned result is only logged; no UI state depends on it.
                    val deliveryFinish = VideoApi.updateHistory(
                        mContext,
                        0,
                        isFavorite,
                        0.1f,
                        TargetBean.instance.targetMovie!!.mid?.let {
                            TargetBean.instance.targetMovie!!.mid.toString()
                        } ?: "1111")
                    Logger4.d("suihw updateHistory = ${JsonUtil.toJson(deliveryFinish)}")
                }
                // Removing itself inside the callback limits this listener to one READY event per
                // registration.
                ExoPlayerManager.instance.removeListener(this)
            }
        }
    }

    /**
     * Installed as ExoPlayerManager's finish callback in onCreateView, replacing whatever callback
     * was there before.
     */
    private val playFinishListener = object : ExoPlayerManager.FinishPlayingCallback {
        override fun finishPlaying() {
            binding.recyclerView.stopPlayAndRemovePlayerView()
            // In full screen the dialog is told the exit was caused by playback ending before it
            // is closed.
            if (ExoPlayerView.instance.isBigScreen) {
                ExoPlayerView.instance.fullScreenDialog?.type = FullScreenDialog.ExitType.PLAY_END
                ExoPlayerView.instance.fullScreenDialog?.exitDialog()
            }
            // The ?. calls make these lines do nothing when no row has been targeted yet.
            TargetBean.instance.targetBinding?.replayLayout?.visibility = View.VISIBLE
            TargetBean.instance.targetBinding?.contentLayout?.visibility = View.GONE
        }
    }

    /**
     * One-based page of the latest request: refresh sets it to 1, load-more increments it, and a
     * failed load-more decrements it back.
     */
    var pageNum = 1

    private val atomicBoolean = AtomicBoolean(false)

    /**
     * 避免重复点击，加锁
     */
    private val fabulousAtomicBoolean = AtomicBoolean(false)
    /**
     * Sent as columnId in every page request; it stays null when the no-argument constructor is
     * used.
     */
    private var column: Int? = null

    constructor(column: Int?) : this() {
        this.column = column;
    }

    /**
     * 解析数据
     */
    suspend fun parseRecommendVideos(responseBean: RecommendVideosResponseBean): ArrayList<VideoBean> {
        // A null response data or video list gives an empty result. An item missing authParam,
        // thirdFid or chargeType is dropped, because playback later needs all three; e.g. 20 items
        // with 2 lacking thirdFid yield 18 beans.
        val videos = arrayListOf<VideoBean>()
        responseBean.data?.videoInfoList?.forEach { movie ->
            if (movie.authParam != null && movie.thirdFid != null && movie.chargeType != null) {
                // The poster prefers detailPoster and falls back to listposter; the last argument
                // is true exactly when that fallback was taken.
                videos.add(
                    VideoBean(
                        movie.movieName,
                        movie.duration?.time(),
                        movie.authParam!!,
                        movie.chargeType!!,
                        if (movie.detailPoster != null) movie.detailPoster else movie.listposter,
                        movie.thirdFid!!,
                        movie.isFavorite,
                        movie.mid,
                        movie.movieType,
                        movie.detailPoster == null,
                    )
                )
            }
        }
        return videos
    }

    /**
     * Refresh stops the targeted row's playback and restarts from page 1, while load-more
     * increments the page before requesting it.
     */
    fun initRefreshListeners() {
        with(binding.refreshLayout) {
            setOnRefreshListener {
                pageNum = 1
                resetPlayerViews()
                getVideoBean(pageNum)
            }
            setOnLoadMoreListener {
                pageNum++
                getVideoBean(pageNum)
            }
        }
    }

    /**
     * Unregisters stateChangedListener so a late READY event cannot attach the player to a row the
     * user has left, pauses playback, stops the net-speed display and puts the targeted row back
     * into its content state.
     */
    fun resetPlayerViews() {
        ExoPlayerManager.instance.removeListener(stateChangedListener)
        ExoPlayerManager.instance.onPause()
        cancelShowNetSpeed()
        TargetBean.instance.targetBinding?.progressBar?.visibility = View.GONE
        TargetBean.instance.targetBinding?.replayLayout?.visibility = View.GONE
        with(TargetBean.instance) {
            this.targetBinding?.netTipLayout?.visibility = View.GONE
            this.targetBinding?.contentLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * The pageNum parameter shadows the field. Page 1 replaces the adapter's rows and any other
     * page appends to them.
     */
    fun getVideoBean(pageNum: Int) {
        loadJob = lifecycleScope.launch(Dispatchers.Default) {
            // A blocking HTTP call run on Dispatchers.Default; a null result means there is no
            // response to parse.
            val videoList = ApiClient.INSTANCE.postHttpSync(
                VideoApi.getYouZiUrl(),
                JsonUtil.toJson(
                    RecommendVideosRequestBean().apply {
                        this.columnId = this@VideoItemFragment.column
                        this.deviceId = DeviceInfoUtil.getDeviceId(mContext)
                        this.epgId = EpgHelper.epgId()
                        this.pageNum = pageNum
                        this.pageSize = 20
                        this.uid = null
                        this.videoHistoryList = arrayListOf()
                    }),
                RecommendVideosResponseBean::class.java,
            )
            //如果解析不到数据，直接退出，否则异步解析数据
            if (videoList == null) {
                // On failure a refresh only stops its spinner, while a failed load-more undoes the
                // increment so the next pull asks for the same page again; e.g. the field at 3 and
                // page 3 failing gives 2, and the next pull requests 3 again.
                withContext(Dispatchers.Main) {
                    if (pageNum == 1) binding.refreshLayout.finishRefresh()
                    else {
                        this@VideoItemFragment.pageNum--
                        binding.refreshLayout.finishLoadMore()
                    }
                }
                return@launch
            }
            // The deferred result is awaited twice; the second await returns the same list without
            // parsing again.
            val arr = async {
                parseRecommendVideos(videoList)
            }
            Log.d("suihw", "${arr.await().size}")
            withContext(Dispatchers.Main) {
                // Page 1 clears the old rows first so a refresh does not duplicate items.
                if (pageNum == 1) shortVideoAdapter.replaceData(arrayListOf())
                shortVideoAdapter.addAllData(arr.await())
                if (pageNum == 1) binding.refreshLayout.finishRefresh()
                else binding.refreshLayout.finishLoadMore()
            }
        }

    }

    /**
     * Uses the current field value, which is 1 unless a refresh or load-more has already changed
     * it.
     */
    override fun lazyInit() {
        Log.d(TAG, "初始化")
        getVideoBean(pageNum)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    @SuppressLint("Range")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_view_item, container, false)
        mContext = requireContext()
        val windowManager: WindowManager =
            binding.root.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // The screen width is passed to the adapter, which sizes its rows from it.
        val screenWidth = windowManager.defaultDisplay.width

        // Every view creation overwrites the manager's single finish callback with this fragment's
        // listener.
        ExoPlayerManager.instance.finishPlaying = playFinishListener

        //初始化Adapter
        shortVideoAdapter = ShortVideoAdapter(videoList, screenWidth) { position, videItemClicked, adapterBinding ->
            when (videItemClicked) {
                // Playing an item resets the previous row and then records the new row's binding
                // and movie in TargetBean, which both player listeners read.
                VideoItemClicked.PLAY_VIDEO -> {
                    resetPlayerViews()
                    TargetBean.instance.let { movie ->
                        movie.targetBinding = adapterBinding
                        movie.targetMovie = videoList[position]
                    }
                    // On a mobile network the first tap shows the network tip instead of playing,
                    // and clears isFirstTip so the next tap plays. The flag lives on the shared
                    // ExoPlayerView instance, so the tip shows once per that instance.
                    if (ShortVideoFragment.networkType == NetworkType.NETWORK_PHONE &&
                        ExoPlayerView.instance.isFirstTip
                    ) {
                        with(TargetBean.instance) {
                            this.targetBinding?.netTipLayout?.visibility = View.VISIBLE
                            this.targetBinding?.replayLayout?.visibility = View.GONE
                            this.targetBinding?.contentLayout?.visibility = View.GONE
                        }
                        shortVideoAdapter.hasUrl = false
                        ExoPlayerView.instance.isFirstTip = false
                    } else {
                        Logger4.d("suihw atomicBoolean = ${atomicBoolean.get()}")
                        // Cancels the earlier tap's job so only the latest tap's authorization
                        // result starts playback.
                        playJob?.cancel()
                        // Detaches the shared player view from the previous row before the new
                        // playback attaches it again.
                        if (ExoPlayerView.instance.playerView.parent != null) {
                            val parentView = ExoPlayerView.instance.playerView.parent as ViewGroup
                            parentView.removeView(ExoPlayerView.instance.playerView)
                        }
                        playJob = lifecycleScope.launch(Dispatchers.Default) {
                            withContext(Dispatchers.Main) {
                                adapterBinding.progressBar.visibility = View.VISIBLE
                                val showNetSpeed =
                                    adapterBinding.progressBar.findViewById<TextView>(R.id.show_net_speed)
                                showNetSpeed.text = "加载中..."
                            }
                            val playAuth = VKSdk.getInstance().playAuth(
                                videoList[position].authparam,
                                videoList[position].chargetype
                            )
                            Logger4.d("suihw playAuth = ${JsonUtil.toJson(playAuth)} ;authparam = ${videoList[position].authparam}")
                            // Playback starts only when the authorization response has a play URL;
                            // otherwise the row is reset and a failure toast is shown.
                            if (playAuth != null && playAuth.data != null && playAuth.data.playurl != null) {
                                val playUrl = JsonUtil.fromJson(
                                    playAuth.data.playurl, PlayUrlBean::class.java
                                )
                                // This async runs in lifecycleScope, not inside playJob, so
                                // cancelling playJob does not cancel this URL lookup.
                                val url = lifecycleScope.async(Dispatchers.Default) {
                                    getRealUrl(playUrl.url, videoList[position].thirdfid)
                                }
                                withContext(Dispatchers.Main) {

                                    // Stops any other playing row before the new URL is set. The
                                    // listener is added after onPlay, and its READY event is what
                                    // attaches the player view to this row.
                                    binding.recyclerView.stopPlayAndRemovePlayerView()
                                    ExoPlayerManager.instance.setVideoUrl(url.await())
                                    ExoPlayerManager.instance.onPlay()
                                    ExoPlayerManager.instance.addListener(stateChangedListener)
                                }
                            } else {
                                Logger4.e("suihw playAuth == null")
                                withContext(Dispatchers.Main) {
                                    resetPlayerViews()
                                    Toast.makeText(mContext, "播放视频失败", Toast.LENGTH_SHORT).show()
                                }
                            }
                        }
                    }
                }
                VideoItemClicked.PLAY_ON_TV -> {
                    lifecycleScope.launch(Dispatchers.Default) {
                        val playAuth = VKSdk.getInstance().playAuth(
                            videoList[position].authparam,
                            videoList[position].chargetype
                        )
                        val bean = JsonUtil.fromJson(
                            playAuth.data.playurl, PlayUrlBean::class.java
                        )
                    }
                }
                // The listener is added again because it removed itself on its first READY;
                // playback restarts at 0 ms.
                VideoItemClicked.REPLAY -> {
                    ExoPlayerManager.instance.addListener(stateChangedListener)
                    ExoPlayerManager.instance.playFromPositionMs(0)
                }
                // Resumes from the current position and re-registers the listener for the same
                // reason as REPLAY.
                VideoItemClicked.CONTINUE -> {
                    ExoPlayerManager.instance.addListener(stateChangedListener)
                    ExoPlayerManager.instance.onPlay()
                }
                VideoItemClicked.LIKE -> {
                    // The lock is held until the request finishes or the login or parameter checks
                    // fail, so taps in between are ignored.
                    if (fabulousAtomicBoolean.get()) return@ShortVideoAdapter //避免多次点赞
                    fabulousAtomicBoolean.getAndSet(true)
                    RouterServices.let {
                        // A user who is not logged in is sent to login and the lock is released,
                        // so a later tap can try again.
                        if (!it.sLoginRouter.isLogin()) {
                            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show()
                            it.sLoginRouter.toLogin()
                            fabulousAtomicBoolean.getAndSet(false)
                            return@ShortVideoAdapter
                        }
                    }
                    lifecycleScope.launch(Dispatchers.Default) {
                        val movie = shortVideoAdapter.getBaseList()[position]
                        //当Fav 为 1 的时候不喜欢，其余时候喜欢
                        Logger4.d("${this@VideoItemFragment.TAG} movie  ${JsonUtil.toJson(movie)}")
                        // For example, a null or 0 value becomes 1 and calls addFavourite, while 1
                        // becomes -1 and calls deleteFavorite.
                        val isFavorite = if (movie.isFavorite != null && movie.isFavorite == 1) {
                            -1
                        } else {
                            1
                        }
                        val mid = movie.mid
                        val userId = RouterServices.sLoginRouter.userId
                        // A missing mid or userId releases the lock and stops without any request
                        // or UI change.
                        if (mid == null || userId == null) {
                            Logger4.e("${this@VideoItemFragment.TAG} 点赞失败，参数错误  mid = $mid ; userId = $userId")
                            fabulousAtomicBoolean.getAndSet(false)
                            return@launch
                        }
                        val favoriteResponseBean = async {
                            if (isFavorite == 1) {
                                VideoApi.addFavourite(isFavorite, mid, 2, userId)
                            } else {
                                VideoApi.deleteFavorite(userId, mid, 2)
                            }
                        }
                        Logger4.d("${this@VideoItemFragment.TAG}  ${JsonUtil.toJson(favoriteResponseBean.await())}")
                        //点赞成功 刷新页面
                        withContext(Dispatchers.Main) {
                            // The lock is released on the main thread whether the request
                            // succeeded or not.
                            fabulousAtomicBoolean.getAndSet(false)
                            // Only a non-null response with code 0 updates the stored item,
                            // reports the analytics event and refreshes the row; any other
                            // response leaves the old state.
                            if (favoriteResponseBean.await() != null && favoriteResponseBean.await()?.code == 0) {
                                shortVideoAdapter.getBaseList()[position].isFavorite = isFavorite
                                if (isFavorite == 1) {
                                    Analytics.functionActive(mContext, "喜欢", "是", "null")
                                } else {
                                    Analytics.functionActive(mContext, "喜欢", "否", "null")
                                }
                                // isFavorite goes as the change payload, so the adapter can rebind
                                // just the favorite state.
                                shortVideoAdapter.notifyItemChanged(position, isFavorite)
                                Logger4.d("${this@VideoItemFragment.TAG} 请求成功 ，刷新页面")
                            }
                        }
                    }
                }

                else -> {}
            }
        }
        // The item decoration adds 12 dp above every item, the first one included.
        with(binding.recyclerView) {
            adapter = shortVideoAdapter
            layoutManager = LinearLayoutManager(mContext)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.top = dp2px(mContext, 12f)
                }
            })
        }
        initRefreshListeners()
        return binding.root
    }

    override fun onDestroyView() {
        videoList.clear()
        super.onDestroyView()
    }

    /**
     * Pausing stops playback, restores the targeted row's layouts and cancels an unfinished page
     * load.
     */
    override fun onPause() {
        super.onPause()
        ExoPlayerManager.instance.onPause()
        resetPlayerViews()
        if (loadJob?.isActive == true) loadJob?.cancel()
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * 更新喜欢状态
     * @param bean VideoBean
     * @param action Int
     */
    fun updateList(bean: VideoBean, action: Int) {
        Logger4.d("suihw  tab  videoBean = ${JsonUtil.toJson(bean)}")
        // indexOf matches with VideoBean's equals; a bean not in the list returns -1 and nothing
        // changes. Otherwise the stored item takes the new action value and its row is refreshed
        // with that value as payload.
        val index = shortVideoAdapter.getBaseList().indexOf(bean)
        if (index == -1) return
        shortVideoAdapter.getBaseList()[index].isFavorite = action
        shortVideoAdapter.notifyItemChanged(index, action)
    }

}
