package com.selnolix.multiscreen.video

import android.content.BroadcastReceiver
import android.os.Build
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.selnolix.common.adapter.RecyclerViewAdapter
import com.selnolix.common.adapter.RecyclerViewHolder
import com.selnolix.common.adapter.SpaceItemDecoration
import com.selnolix.common.base.BaseActivity
import com.selnolix.kplayer.ExoPlayerManager
import com.selnolix.multiscreen.video.entity.Album
import com.selnolix.multiscreen.video.entity.EposideResponse
import com.selnolix.multiscreen.video.entity.VideoRecommendResponse
import com.selnolix.multiscreen.video.view.FullScreenDialog
import com.selnolix.router.RouterServices
import com.mirono.konkasdk.model.util.LogUtil
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ApiEndpoints
import unnamed.AndroidSchedulers
import unnamed.ContextUtil
import unnamed.FloatingButton
import unnamed.JsonHelper
import unnamed.Logger
import unnamed.Schedulers
import unnamed.ServiceProvider
import unnamed.TextViewUtil

class VideoDetailYXActivity : BaseActivity() {
    // 播放位置记录
    private val playPositions = mutableMapOf<Long, Long>()
    // To manage the network listener
    private val mNetworkChangeReceiver: BroadcastReceiver

    /**
     * When this is anything but NONE, STATE_READY pauses the player and hides its controller, and
     * STATE_BUFFERING shows no speed indicator, so a visible tip always keeps playback stopped.
     */
    var mCurrentTipType = TipsType.NONE

    private val movies = mutableListOf<EposideResponse.Movie>() // 剧集

    private var eposideCount = 0

    private val pageSize: Int

    private var pageIndex = 1

    private lateinit var mAlbum: Album

    /**
     * Keyed by an episode's mid; playOnTv reads the cached position from here to resume on the TV.
     */
    private val historyCache = mutableMapOf<Long, CachedState>()

    private val title: String

    private lateinit var albumId: String

    private val collectId: String

    private var isCollected = false

    private val positiveAlbums = mutableListOf<VideoRecommendResponse.Data.PositiveAlbum>()

    private val selectedIndex: Int

    private val chargeTypeFree: Int//免费

    private val chargeTypeChild: Int//儿童频道

    var isLoading = false//是否正在请求数据

    /**
     * Index into movies of the selected episode. It is read without bounds checks by
     * getPlayInfoWithCheck, playOnTv and the STATE_ENDED handler, so it must stay below
     * movies.size.
     */
    private var pageIndex2 = 0//选中的播放位置

    private var canLoadMore = false

    private var fromBooleanExtra = false

    private lateinit var fullScreenDialog: FullScreenDialog

    private var isEposidePopupShown = false

    private var lastShowTime = 0L

    private var lastPlayTime = 0L

    companion object {
        /**
         * Lives in the companion object, so it is shared by every instance of this screen for the
         * life of the process.
         */
        var isFirstTip = true
    }

    //提示类型
    enum class TipsType {
        ERROR, VIP_CHILD, VIP_EDUCATION, NET_WARN, ONLY_TV, NONE
    }


    /**
     * The floating button's current x/y are saved so the next screen can place it at the same
     * offset; the views are still reachable after super.onDestroy().
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(mNetworkChangeReceiver)
        FloatingButton.setFABOffset(
            this,
            findViewById<ImageView>(R.id.controller_fab).x,
            findViewById<ImageView>(R.id.controller_fab).y
        )
    }

    fun onFABClick(view: View) {
        RouterServices.tvControllerRouter.startActivity(this)
    }

    override fun onResume() {
        super.onResume()
        checkCollect()
    }

    /**
     * Runs on every stop, including when the app only goes to the background, so position and
     * history are saved before the process may be killed.
     */
    override fun onStop() {
        super.onStop()
        savePlayPosition()
        addHistory()
    }


    /**
     * Tips go to the full-screen dialog when it is showing, otherwise to the inline view. Paid
     * episodes get VIP_CHILD if they belong to the children's channel and VIP_EDUCATION otherwise;
     * play info is fetched only when canWatch() passes.
     */
    fun getPlayInfoWithCheck() {
        LogUtil.d("getPlayInfo: mid = ${movies[pageIndex2].mid}")
        if (!canWatch()) {
            if (movies[pageIndex2].chargetype == chargeTypeChild) {
                if (isFullScreenShowing()) {
                    fullScreenDialog.showVideoTip(TipsType.VIP_CHILD)
                } else {
                    showVideoTip2(TipsType.VIP_CHILD)
                }
            } else {
                if (isFullScreenShowing()) {
                    fullScreenDialog.showVideoTip(TipsType.VIP_EDUCATION)
                } else {
                    showVideoTip2(TipsType.VIP_EDUCATION)
                }
            }
        } else {
            if (isFullScreenShowing()) {
                fullScreenDialog.showVideoTip(TipsType.NONE)
            } else {
                showVideoTip2(TipsType.NONE)
            }
            // getPlayInfo runs on the IO dispatcher, off the main thread.
            lifecycleScope.launch(Dispatchers.IO) {
                //获取播放信息
                getPlayInfo(false)
            }
        }
    }

    /**
     * Without a connected TV this only opens the device-connect screen and returns, so the user
     * has to tap again after connecting.
     */
    fun playOnTv() {
        if (!RouterServices.interactiveRouter.isConnected()) {
            RouterServices.connectDeviceRouter.startActivity(this)
            return
        }
        val position = historyCache[movies[pageIndex2].mid]
        lifecycleScope.launch(Dispatchers.IO) {
            RouterServices.interactiveRouter.playVideo(
                this@VideoDetailYXActivity,
                false,
                scope = lifecycleScope,
                albumId = albumId,
                mid = movies[pageIndex2].mid,
                videoType = 2,
                sourceAppType = 1,
                seekPosition = position?.position,
            )
        }
    }

    /**
     * Results are appended to positiveAlbums. A non-zero response code or a request error hides
     * the recommendation section.
     */
    fun loadRecommend() {
        // Recommendation
        ServiceProvider.videoService.getRecommend(
            ApiEndpoints.recommendAuth,
            ApiEndpoints.recommend,
            ApiEndpoints.getRecommendParams(
                mAlbum.albumname,
                1,
                6
            )
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val string = it.string()
                Logger.d("猜你喜欢: $string")
                val response = JsonHelper.fromJson(string, VideoRecommendResponse::class.java)
                if (response.code == 0) {
                    positiveAlbums.addAll(response.data.positiveAlbumList)
                    findViewById<RecyclerView>(R.id.rv_recommend).adapter?.notifyDataSetChanged()
                } else {
                    setRecommendVisible(false)
                }
            }, {
                it.printStackTrace()
                setRecommendVisible(false)
            })
    }


    fun initEposideView() {
        //1初始化适配器
        findViewById<RecyclerView>(R.id.rv_eposide).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        findViewById<RecyclerView>(R.id.rv_eposide).addItemDecoration(
            SpaceItemDecoration(
                ContextUtil.dip(this, 0),
                ContextUtil.dip(this, 0)
            )
        ) // 间距
        findViewById<RecyclerView>(R.id.rv_eposide).adapter =
            object : RecyclerViewAdapter<EposideResponse.Movie>(
                R.layout.item_eposide_recyclerview_tvshow,
                movies
            ) {
                override fun onClick(v: View?) {
                    val selectedIndex =
                        findViewById<RecyclerView>(R.id.rv_eposide).getChildAdapterPosition(v!!)
                    // Called before pageIndex2 changes, so it still sees the episode being left.
                    savePlayPosition()
                    pageIndex2 = selectedIndex
                    notifyDataSetChanged()
                    getPlayInfoWithCheck()
                    // 更新弹窗中的RecyclerView
                    if (isEposidePopupShown) {
                        // Keeps the popup's episode list in step with the inline one when the
                        // popup is open.
                        getTipPopup().contentView?.let { popupView ->
                            popupView.findViewById<RecyclerView>(R.id.rv_eposide_window)?.let {
                                it.adapter?.notifyDataSetChanged()
                                it.scrollToPosition(selectedIndex)
                            }
                        }
                    }
                }

                override fun bindData(
                    holder: RecyclerViewHolder?,
                    value: EposideResponse.Movie?,
                    position: Int
                ) {
                    // Label rules: type six or episodes == 0 shows only the name; otherwise the
                    // number is prefixed, e.g. episodes 3 and name "A" gives "3 A".
                    if (isTypeSix()) {
                        holder?.setText(R.id.tv_eposide_name, value?.moviename)
                    } else if (value?.episodes == 0) {
                        holder?.setText(R.id.tv_eposide_name, value.moviename)
                    } else {
                        holder?.setText(
                            R.id.tv_eposide_name,
                            "${value?.episodes.toString()} ${value?.moviename}"
                        )
                    }

                    // Icon priority: the preview icon for special movies, none for free ones, and
                    // the VIP icon for everything else.
                    if (isSpecialMovie(value)) {
                        holder?.setImageResource(
                            R.id.iv_spicial_icon,
                            R.drawable.icon_eposide_preview
                        )
                        holder?.setVisible(R.id.iv_spicial_icon, View.VISIBLE)
                    } else if (value?.chargetype == chargeTypeFree) {
                        holder?.setVisible(R.id.iv_spicial_icon, View.INVISIBLE)
                    } else {
                        holder?.setImageResource(R.id.iv_spicial_icon, R.drawable.icon_eposide_vip)
                        holder?.setVisible(R.id.iv_spicial_icon, View.VISIBLE)
                    }

                    val textView: TextView? = holder?.getView(R.id.tv_eposide_name)
                    if (position == pageIndex2) {
                        textView?.let { TextViewUtil.setBackgroundResource(it, R.drawable.bg_eposide_selected_detail_drawable) }
                        holder?.setTextColor(R.id.tv_eposide_name, "#ffffff")
                    } else {
                        textView?.let { TextViewUtil.setBackgroundResource(it, R.drawable.bg_eposide_unselected_video_drawable) }
                        holder?.setTextColor(R.id.tv_eposide_name, "#b2b2b4")
                    }
                }
            }
        findViewById<RecyclerView>(R.id.rv_eposide).addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            // Remembers whether the latest scroll step moved right. Loading is triggered only by a
            // rightward swipe that stops with the last item fully visible.
            private var scrolledRight = false;
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?;

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (layoutManager!!.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
                        && scrolledRight
                        && canLoadMore
                    ) {
                        // Cleared before the load starts, so repeated idle events cannot start a
                        // second load until it is set true again.
                        canLoadMore = false
                        lifecycleScope.launch(Dispatchers.IO) {
                            loadEposideData()
                        }
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                scrolledRight = dx > 0
            }
        })
        updateEposideLists()
    }


    fun initPlayer() {
        ExoPlayerManager.getInstance().apply {
            getExoPlayer(this@VideoDetailYXActivity)
            addListener(object : ExoPlayerManager.PlayerStateListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        Player.STATE_BUFFERING -> {
                            // The speed indicator is shown only while no tip covers the player.
                            if (mCurrentTipType == TipsType.NONE) {
                                toggleNetSpeed(true)
                            }
                        }

                        Player.STATE_READY -> {
                            // The player may still reach READY behind a tip, for example a VIP
                            // one, so it is paused again here.
                            if (mCurrentTipType != TipsType.NONE) {
                                ExoPlayerManager.getInstance().onPause()
                                findViewById<PlayerView>(R.id.player_view).hideController()
                            }
                            toggleNetSpeed(false)
                        }

                        Player.STATE_ENDED -> {
                            // 播放停止
                            if (movies.isEmpty()) {
                                return
                            }
                            // The episode's full duration is reported as watched before moving on
                            // to the next one.
                            reportWatch(movies[pageIndex2].duration)
                            playNext(true)
                            toggleNetSpeed(false)
                        }

                        Player.STATE_IDLE -> {
                            // 播放闲置
                            toggleNetSpeed(false)
                            // The player also goes idle while a new source is being requested, so
                            // the error tip is held back while isLoading is true.
                            if (!isLoading) {
                                showErrorTip()
                            }
                        }
                    }
                }
            })
            setPlayerView(findViewById<PlayerView>(R.id.player_view))
            findViewById<PlayerView>(R.id.player_view).findViewById<ImageButton>(R.id.exo_fullscreen_button)
                .setOnClickListener(
                    object : View.OnClickListener {
                        override fun onClick(v: View?) {//点击全屏按钮回调
                            // The dialog is created once and reused. Its show and dismiss
                            // listeners move the player's output between the dialog's PlayerView
                            // and the inline one, and re-apply the current tip to whichever is
                            // visible.
                            if (!::fullScreenDialog.isInitialized) {
                                fullScreenDialog = FullScreenDialog(this@VideoDetailYXActivity)
                                fullScreenDialog.setContentView(R.layout.video_full_screen_dialog)
                                fullScreenDialog.setOnDismissListener {
                                    ExoPlayerManager.getInstance()
                                        .setPlayerView(findViewById<PlayerView>(R.id.player_view))
                                    showVideoTip2(mCurrentTipType)
                                    // After leaving full screen, the page scrolls back to the top.
                                    findViewById<NestedScrollView>(R.id.scroll_view).scrollTo(
                                        0,
                                        0
                                    )
                                }
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                                    fullScreenDialog.setOnShowListener {
                                        ExoPlayerManager.getInstance()
                                            .setPlayerView(fullScreenDialog.findViewById<PlayerView>(R.id.player_view_dialog))
                                        fullScreenDialog.showVideoTip(mCurrentTipType)
                                    }
                                }
                            }
                            fullScreenDialog.show()
                        }
                    }
                )
        }
    }


    fun isNotVip(): Boolean {
        return !isTypeOne()
    }

    fun timeStamp2Date(time: Long): String {
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe. It
        // uses the default locale and time zone, so 0 gives "1970-01-01 00:00:00" only under UTC.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = Date(time)
        return sdf.format(date)
    }
}
