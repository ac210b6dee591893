/*
 * Shows one album's detail page on the phone. It fetches the album by the id in the "media_id"
 * extra, loads its episodes a page at a time, resolves the chosen episode through a play-info
 * request and a play-auth request, and then either plays it in the shared ExoPlayer or caches the
 * result for the TV. episodeIndex into the shared movies list is the single current-episode state;
 * the aliases selectedEposidePosition and mEposideSelectedIndex read and write it, and both
 * episode adapters are built over that same list. mCurrentTipType gates playback: any value but
 * NONE keeps the player paused behind an overlay, and the player listener, the network receiver
 * and the full-screen dialog all consult it. Leaving an episode saves its position and sends the
 * watch report that fillReportParams opened; the top-level helpers and Rx actions serve the
 * push-to-TV and install flows.
 */
package com.selnolix.multiscreen.video

import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.mirono.konkasdk.model.util.LogUtil
import com.quavinor.kk_animation.Techniques
import com.selnolix.common.WebViewActivity
import com.selnolix.common.adapter.GrideSpaceItemDecoration
import com.selnolix.common.adapter.RecyclerViewAdapter
import com.selnolix.common.adapter.RecyclerViewHolder
import com.selnolix.common.adapter.SpaceItemDecoration
import com.selnolix.common.base.BaseActivity
import com.selnolix.kplayer.ExoPlayerManager
import com.selnolix.kplayer.util.cancelShowNetSpeed
import com.selnolix.kplayer.util.startShowNetSpeed
import com.selnolix.multiscreen.app_manager.util.ActionType
import com.selnolix.multiscreen.app_manager.util.actionMap
import com.selnolix.multiscreen.video.entity.Album
import com.selnolix.multiscreen.video.entity.AlbumDetail
import com.selnolix.multiscreen.video.entity.CollectQueryResponse
import com.selnolix.multiscreen.video.entity.EposideResponse
import com.selnolix.multiscreen.video.entity.PlayAuthResponse
import com.selnolix.multiscreen.video.entity.PlayInfoResponse
import com.selnolix.multiscreen.video.entity.StartParams
import com.selnolix.multiscreen.video.entity.Tag
import com.selnolix.multiscreen.video.entity.VideoRecommendResponse
import com.selnolix.multiscreen.video.view.FullScreenDialog
import com.selnolix.repository.entity.SearchAppWithPkgResponse
import com.selnolix.repository.video.repository.AppDatabase
import com.selnolix.repository.video.repository.VideoHistoryRepository
import com.selnolix.router.RouterServices
import com.selnolix.router.bean.APPInfo
import java.io.IOException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody
import org.jetbrains.anko.dip
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.uiThread
import rx.functions.Action1
import unnamed.Analytics
import rx.android.schedulers.AndroidSchedulers
import unnamed.AnimationUtil
import unnamed.ApiEndpoints
import unnamed.CancelButtonListener
import unnamed.ContextUtil
import unnamed.DeviceInfoUtil
import unnamed.FloatingButton
import com.bumptech.glide.Glide
import unnamed.PreferenceStore
import com.mirono.konkasdk.model.util.GsonUtil as JsonHelper
import unnamed.AppLogUtil
import unnamed.Logger
import com.pelvara.util.LogUtils
import rx.schedulers.Schedulers
import unnamed.ServiceProvider
import unnamed.StatusBarUtil
import unnamed.TextViewUtil
import unnamed.clickWithTrigger

/**
 * Takes the URL in the Ref holder that getPlayInfo passes. Only an http: or https: URL is played
 * here; anything else puts up the ONLY_TV tip and stops, which sends the user to the TV instead.
 * An episode that plays starts from the position saved under its mid, and fillReportParams then
 * opens a new watch report for it.
 */
fun VideoDetailYXActivity.playResolvedUrl(url: Ref.ObjectRef<String>) {
    AppLogUtil.d("mobile url = " + url.element)
    val playUrl = url.element as String
    val isHttp = playUrl.startsWith("http:") || playUrl.startsWith("https:")
    if (!isHttp) {
        showVideoTip2(VideoDetailYXActivity.TipsType.ONLY_TV)
        return
    }
    ExoPlayerManager.instance.setM3U8VideoUrl(playUrl)
    // Resume the current episode from its saved position, if there is one
    var pos = 0L
    // Positions are stored in milliseconds under the movie's mid by savePlayPosition and
    // findVideoHistory. For example, a stored 125000 restarts the episode 2 min 5 s in, and an
    // episode with no entry starts at 0. playNext removes the entry when an episode ends, so a
    // finished episode restarts from the top.
    if (playPositions.containsKey(movies[episodeIndex].mid)) {
        playPositions[movies[episodeIndex].mid]?.also { pos = it }
        AppLogUtil.d("findHistory pos = $pos")
    }
    ExoPlayerManager.instance.playFromPositionMs(pos)

    // Runs after playback starts, so the report's createtime and the later 'sec' count begin when
    // this episode was handed to the player.
    fillReportParams()
}

/**
 * Closes the popup that the shared Ref currently holds; its element has to be set before this
 * runs.
 */
fun dismissPopup(popupRef: Ref.ObjectRef<PopupWindow>) {
    popupRef.element.dismiss()
}

/**
 * Short notice on the application context when sending the episode to the TV fails.
 */
fun VideoDetailYXActivity.showPushFailure() {
    Toast.makeText(applicationContext, "推送失败，请重试", Toast.LENGTH_SHORT).show()
}

/**
 * Reads the app name from the shared Ref, which InstallPromptAction fills in once the TV's app
 * lookup succeeds.
 */
fun VideoDetailYXActivity.showInstallingToast(appName: Ref.ObjectRef<String>) {
    Toast.makeText(applicationContext, "正在安装" + appName.element + "，请稍等", Toast.LENGTH_SHORT).show()
}

/**
 * A tip already on screen has paused the player through showVideoTip2, so only unobstructed
 * playback is paused here. The "pushed to TV" toast is shown in both cases.
 */
fun VideoDetailYXActivity.pauseIfNotTipped() {
    if (mCurrentTipType == VideoDetailYXActivity.TipsType.NONE) ExoPlayerManager.instance.onPause()
    Toast.makeText(applicationContext, "已推送到电视", Toast.LENGTH_SHORT).show()
}

/**
 * Rx callback for a history-add response. It keeps no state, so one shared instance serves every
 * subscription.
 */
class AddHistoryAction : Action1<ResponseBody> {
    companion object {
        val instance: Action1<ResponseBody> = AddHistoryAction()
    }

    override fun call(t: ResponseBody) {
        // ResponseBody.string() reads the whole body and can be consumed only once, so this log
        // line is the body's only reader.
        AppLogUtil.d("添加历史: " + t.string())
    }
}

/**
 * Shared Rx error callback that prints the stack trace and does nothing else.
 */
class ErrorLogAction : Action1<Throwable> {
    companion object {
        val instance: Action1<Throwable> = ErrorLogAction()
    }

    override fun call(t: Throwable) {
        t.printStackTrace()
    }
}

/**
 * Rx callback for the lookup of the app a TV needs to play the video. appName is a Ref shared with
 * the caller, so the name found here stays visible afterwards, for example to showInstallingToast.
 */
class InstallPromptAction(
    private val appName: Ref.ObjectRef<String>,
    private val activity: VideoDetailYXActivity,
    private val scope: CoroutineScope
) : Action1<SearchAppWithPkgResponse> {

    override fun call(response: SearchAppWithPkgResponse) {
        // Code 0 means an app was found and the install prompt opens; any other code only shows a
        // toast that the TV lacks the player app.
        if (response.code == 0) {
            appName.element = response.data.appName
            val builder = AlertDialog.Builder(activity)
            builder.setMessage("您的电视需要安装" + response.data.appName + "，才能正常观看视频，是否安装")
                .setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
                    val info = APPInfo()
                    // Each numeric field of the response is copied into APPInfo as a string with
                    // toString.
                    info.appID = response.data.appId.toString()
                    info.appName = response.data.appName
                    info.appSize = response.data.fileSize.toString()
                    info.iconUrl = response.data.icon
                    info.downloadUrl = response.data.apkFileUrl
                    info.downloadCount = response.data.downloadNum.toString()
                    info.packageName = response.data.packageName
                    info.versionCode = response.data.versionCode.toString()
                    info.version = response.data.versionName
                    // The install handler is looked up in actionMap at click time. When nothing is
                    // registered under ActionType.INSTALL, the ?. call skips it and the dialog
                    // still closes.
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


/**
 * Activity for one album. onCreate wires the views and the player, then a single IO coroutine
 * loads the detail, the first episode page and the local history before the main thread sets
 * mAlbum and starts the chosen episode. Many members below are aliases over episodeIndex, movies,
 * videoId or mCurrentTipType, so writing any alias changes that shared state.
 */
class VideoDetailYXActivity : BaseActivity() {
    private val binding by inflate<ActivityVideoDetailYxBinding>()

    /**
     * Only the connectivity-change broadcast is listened for. onCreate registers the receiver with
     * this filter and onDestroy unregisters it.
     */
    val networkFilter: IntentFilter = IntentFilter().apply {
        addAction(ConnectivityManager.CONNECTIVITY_ACTION)
    }

    /**
     * Runs on each connectivity broadcast and reacts to the currently active network, not to the
     * intent's extras.
     */
    private val mNetworkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // 检查网络连接状态
            val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            // When there is no active network, or it is not available, only isNetworkAvailable is
            // cleared; the error tip comes from the player's idle state instead.
            if (networkInfo != null && networkInfo.isAvailable) {
                isNetworkAvailable = true
                // Network types other than Wi-Fi and mobile set the flag and do nothing else.
                when (networkInfo.type) {
                    ConnectivityManager.TYPE_WIFI -> {
                        // Wi-Fi 已连接
                        if (mCurrentTipType == TipsType.NET_WARN){
                            // Moving to Wi-Fi lifts only the mobile-data warning; VIP, error and
                            // TV-only tips stay up.
                            resumePlay()
                        }

                    }

                    // Mobile data shows the warning only while isFirstTip is true. After the user
                    // taps continue once, later switches to mobile data keep playing.
                    ConnectivityManager.TYPE_MOBILE -> {
                        // 移动数据已连接
                        showNetWarnTip()
                    }
                }
            } else {
                isNetworkAvailable = false
                // 无网络连接
            }
        }
    }
    @JvmField
    var videoId: String = ""
    /**
     * Comes from the "boolean" extra. When true, fillReportParams fills the report's uipage from
     * saved tab preferences instead of leaving both levels empty.
     */
    private var fromBooleanExtra = false

    /**
     * Index into movies of the current episode. Adapters highlight by it, and canWatch,
     * getPlayInfo and the report read the episode at it, so it has to be within movies whenever
     * those run.
     */
    var episodeIndex = 0
    /**
     * Next episode page to request, starting at 1. loadEposideData advances it only after a
     * successful response.
     */
    private var pageIndex = 1

    /**
     * Assigned on the main thread once the detail arrives. Reading it earlier throws, which is why
     * click handlers check the nullable album getter first.
     */
    private lateinit var mAlbum: Album
    lateinit var title: String
    lateinit var albumId: String
    /**
     * Album type from the detail. Type 1 hides the episode block (isNotVip), and type 6 switches
     * the lists to name-only rows and the TV parameter to period.
     */
    var albumType = 0
    /**
     * Holds the page count from the last episode response. While it is 0, before any page has
     * loaded, loadEposideData skips its page-limit check.
     */
    var selectedIndex = 0
    private val containerLayout by inflate<VideoDetailContainerBinding>()

    /**
     * While true, the player's idle state does not raise the error tip.
     */
    private var isLoading = false


    /**
     * Sent with the collect and history requests.
     */
    private var eposideCount = 0

    // 视频播放进度存储<AlbumId, PlayPosition>
    val playPositions = mutableMapOf<Long, Long>()

    // 历史状态存储
    val historyCache = mutableMapOf<Long, PackageConfig>()

    // 收藏状态标记
    private var isCollected = false
    /**
     * NONE means playback may run; every other value keeps a tip overlay up and the player paused.
     * showVideoTip2 and resumePlay write it, directly or through the tipsType alias.
     */
    var mCurrentTipType: TipsType = TipsType.NONE // 默认状态

    /**
     * Grows page by page in loadEposideData and is never replaced. Because the adapters are built
     * over this same list, notifyDataSetChanged is enough to show new pages.
     */
    val movies = mutableListOf<EposideResponse.Movie>() // 剧集

    /**
     * Episodes requested per page. The type filter in loadEposideData may append fewer than this
     * to movies.
     */
    private val pageSize = 30
    /**
     * Server id of the collect record, set by collect and checkCollect; cancelCollect sends it to
     * remove the record.
     */
    var collectId = ""

    /**
     * Backing list of the recommend grid, filled by loadRecommend.
     */
    private val positiveAlbums = mutableListOf<VideoRecommendResponse.Data.PositiveAlbum>()
    /**
     * Charge type that canWatch lets through without login or VIP, and for which the rows hide the
     * VIP icon.
     */
    private val chargeTypeFree = 8522 // 免费
    /**
     * Child charge type. It selects the child VIP tip and the child checkstand page, and
     * reportWatch passes it to isVIP when reporting membership.
     */
    private val chargeTypeChild = 9243

    /**
     * Set true after each successful page load. The horizontal list clears it before starting a
     * load so repeated idle events cannot start a second one; the popup's listener leaves it set.
     */
    private var canLoadMore = false

    /**
     * Created on the first full-screen click; isFullScreenShowing checks isInitialized before
     * touching it.
     */
    lateinit var fullScreenDialog: FullScreenDialog

    // whether the episode window is open (set by showEposideWindow as mIsEposideWindowOpened)
    private val isEposidePopupShown get() = mIsEposideWindowOpened

    /**
     * Time the current watch report began. fillReportParams sets it and reportWatch derives 'sec'
     * from it.
     */
    private var lastShowTime = 0L

    /**
     * Time of the last accepted playNext; calls within one second of it are dropped.
     */
    private var lastPlayTime = 0L
    private var selectedEposidePosition: Int
        get() = episodeIndex
        set(value) { episodeIndex = value }
    private var recordTime: Long = 0
    /**
     * Written by the network receiver on each connectivity change.
     */
    private var isNetworkAvailable = true
    /**
     * Built on first access through popupWindow. Its setup reads mAlbum.albumname and isTypeSix,
     * so it must not be built before the detail has loaded; the button that opens it checks album
     * first.
     */
    private val mEposidePopupWindow: PopupWindow by lazy {
        PopupWindow(this).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            // Full width and a fixed 492 dp height, anchored to the bottom of the window by
            // showEposideWindow.
            height = this@VideoDetailYXActivity.dip(492)
            contentView = LayoutInflater.from(this@VideoDetailYXActivity)
                .inflate(R.layout.popup_window_eposide_detail_video, null).apply {
                    findViewById<TextView>(R.id.tv_album_title_window).text = mAlbum.albumname
                }
            // With a background set and outside touches enabled, a tap outside the sheet dismisses
            // it; being focusable, it also receives key events such as back.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            isTouchable = true
            isFocusable = true

            contentView.findViewById<ImageView>(R.id.iv_close).onClick {
                dismiss()
            }
            // Sends the current episode to the TV, the same as the page's play button.
            contentView.findViewById<TextView>(R.id.tv_play_window).clickWithTrigger {
                playOnTv()
            }

            contentView.findViewById<RecyclerView>(R.id.rv_eposide_window)
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {

                    // Direction of the latest scroll movement. The idle check below loads only
                    // when that movement was downward.
                    private var isScrollingDown = false

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        isScrollingDown = dy > 0
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)

                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?

                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            // Only a completely visible last item counts as the bottom; with 30
                            // loaded items, that is position 29.
                            val lastVisibleItemPosition = layoutManager!!.findLastCompletelyVisibleItemPosition()
                            val totalItemCount = layoutManager.itemCount

                            // 当滚动到底部且向下滚动时触发加载
                            if (lastVisibleItemPosition == totalItemCount - 1 && isScrollingDown && canLoadMore) {
                                // loadEposideData blocks on the network, so it runs on the IO
                                // dispatcher and switches to the main thread itself before
                                // changing the lists.
                                lifecycleScope.launch(Dispatchers.IO) {
                                    loadEposideData()
                                }
                            }
                        }
                    }
                })

            // Type-6 albums get a vertical list without episode numbers; other types get a
            // single-column grid with numbered rows.
            if (isTypeSix()) {
                contentView.findViewById<RecyclerView>(R.id.rv_eposide_window).apply {
                    layoutManager =
                        LinearLayoutManager(this@VideoDetailYXActivity, LinearLayoutManager.VERTICAL, false)
                    addItemDecoration(
                        SpaceItemDecoration(
                            this@VideoDetailYXActivity.dip(15),
                            this@VideoDetailYXActivity.dip(0)
                        )
                    )

                    adapter =
                        object : RecyclerViewAdapter<EposideResponse.Movie>(
                            R.layout.item_eposide_recyclerview_tvshow_popup_window,
                            movies
                        ) {
                            // In this list a tap only moves the highlight in both lists. Unlike
                            // the other lists, it neither saves the old position nor starts the
                            // tapped episode.
                            override fun onClick(v: View?) {
                                val position = contentView.findViewById<RecyclerView>(R.id.rv_eposide_window)
                                    .getChildAdapterPosition(v!!)

                                // Writes episodeIndex through the alias, so the page list's
                                // highlight follows on the refresh below.
                                selectedEposidePosition = position
                                notifyDataSetChanged()

                                // The page's own list is refreshed and scrolled so both lists show
                                // the same selection.
                                this@VideoDetailYXActivity.findViewById<RecyclerView>(R.id.rv_eposide).adapter?.notifyDataSetChanged()
                                this@VideoDetailYXActivity.findViewById<RecyclerView>(R.id.rv_eposide).scrollToPosition(position)
                            }

                            override fun bindData(
                                holder: RecyclerViewHolder?,
                                data: EposideResponse.Movie?,
                                position: Int
                            ) {
                                holder?.setText(R.id.tv_eposide_name, data?.moviename)
                                // The icon is chosen in order: preview types from isSpecialMovie
                                // first, then no icon for the free type, and the VIP badge for
                                // every other charge type.
                                when {
                                    isSpecialMovie(data) -> {
                                        holder?.setImageResource(
                                            R.id.iv_spicial_icon,
                                            R.drawable.icon_eposide_preview
                                        )
                                        holder?.setVisible(R.id.iv_spicial_icon, View.VISIBLE)
                                    }

                                    data?.chargetype == chargeTypeFree -> {
                                        // 免费视频不展示
                                        holder?.setVisible(R.id.iv_spicial_icon, View.INVISIBLE)
                                    }

                                    else -> {
                                        // 正常会员权限展示
                                        holder?.setImageResource(
                                            R.id.iv_spicial_icon,
                                            R.drawable.icon_eposide_vip
                                        )
                                        holder?.setVisible(R.id.iv_spicial_icon, View.VISIBLE)
                                    }
                                }

                                // Selection is shown by text colour here: blue for the current
                                // episode, dark grey for the rest. Every row is rebound on
                                // notifyDataSetChanged, so an old highlight is cleared too.
                                val episodeNameTextView = holder?.getView(R.id.tv_eposide_name) as TextView?
                                // 通过条目的索引来判断是否需要修改文字颜色
                                if (position == selectedEposidePosition) {
                                    if (episodeNameTextView != null) {
                                        episodeNameTextView.setTextColor(Color.parseColor("#499aff"))
                                    }
                                } else {
                                    if (episodeNameTextView != null) {
                                        episodeNameTextView.setTextColor(Color.parseColor("#4a4a4a"))
                                    }
                                }
                            }
                        }

                }

            } else {
                contentView.findViewById<RecyclerView>(R.id.rv_eposide_window).apply {
                    // A one-column grid, so rows stack vertically like a list.
                    layoutManager = GridLayoutManager(
                        this@VideoDetailYXActivity,
                        1, GridLayoutManager.VERTICAL,
                        false
                    )
                    addItemDecoration(
                        SpaceItemDecoration(
                            this@VideoDetailYXActivity.dip(17),
                            this@VideoDetailYXActivity.dip(10)
                        )
                    )

                    adapter = object : RecyclerViewAdapter<EposideResponse.Movie>(
                        R.layout.item_eposide_recyclerview_tvshow_popup_window,
                        movies
                    ) {
                        override fun onClick(v: View?) {
                            val position =
                                contentView.findViewById<RecyclerView>(R.id.rv_eposide_window)
                                    .getChildAdapterPosition(v!!)

                            // 在选集列表中更新当前选中集数并刷新
                            savePlayPosition()
                            // savePlayPosition runs before this assignment so it still sees
                            // the episode being left.
                            selectedEposidePosition = position
                            notifyDataSetChanged()

                            // getPlayInfoWithCheck reads the new episodeIndex, so it has to run
                            // after the assignment above.
                            getPlayInfoWithCheck()

                            // Keeps the page list's highlight and scroll position in step with the
                            // popup.
                            this@VideoDetailYXActivity.findViewById<RecyclerView>(R.id.rv_eposide).adapter?.notifyDataSetChanged()
                            this@VideoDetailYXActivity.findViewById<RecyclerView>(R.id.rv_eposide).scrollToPosition(position)
                        }

                        override fun bindData(
                            holder: RecyclerViewHolder?,
                            data: EposideResponse.Movie?,
                            position: Int
                        ) {
                            // Rows are numbered unless the episode number is 0. Episode 3 named
                            // "X" shows "3 X", while episode 0 shows the name alone.
                            if (data?.episodes == 0) {
                                holder?.setText(R.id.tv_eposide_name, data?.moviename)
                            } else {
                                holder?.setText(
                                    R.id.tv_eposide_name,
                                    "${data?.episodes} ${data?.moviename}"
                                )
                            }


                            when {
                                isSpecialMovie(data) -> {
                                    holder?.setImageResource(
                                        R.id.iv_spicial_icon,
                                        R.drawable.icon_eposide_preview
                                    )
                                    holder?.setVisible(R.id.iv_spicial_icon, View.VISIBLE)
                                }

                                data?.chargetype == chargeTypeFree -> {
                                    // 免费视频不展示
                                    holder?.setVisible(R.id.iv_spicial_icon, View.INVISIBLE)
                                }

                                else -> {
                                    // 正常会员权限展示
                                    holder?.setImageResource(
                                        R.id.iv_spicial_icon,
                                        R.drawable.icon_eposide_vip
                                    )
                                    holder?.setVisible(R.id.iv_spicial_icon, View.VISIBLE)
                                }
                            }

                            // Selection is shown by background here. Each rebind sets one of the
                            // two drawables, so unselected rows lose a stale highlight.
                            val episodeNameTextView = holder?.getView(R.id.tv_eposide_name) as TextView?
                            // 通过条目的索引来判断是否需要修改选择框背景
                            if (position == selectedEposidePosition) {
                                if (episodeNameTextView != null) {
                                    episodeNameTextView.setBackgroundResource(
                                        R.drawable.bg_eposide_selected_drawable
                                    )
                                }
                            } else {
                                if (episodeNameTextView != null) {
                                    episodeNameTextView.setBackgroundResource(
                                        R.drawable.bg_eposide_window_drawable
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Checkstand pages opened by toH5: the first for the child charge type and the second for the
     * education type, exposed as childVipUrl and eduVipUrl.
     */
    private val checkstandUrl =
        "http://member.example/vipcardsys/phone/index.html#/checkstand?uuid=3be33a8b-8038"
    private val secondCheckstandUrl =
        "http://member.example/vipcardsys/phone/index.html#/checkstand?uuid=c49c43c5-6f54"
    private val payRequestCode = 10001

    // 定义 VIP 类型常量
    private val eduVipType = 8735
    /**
     * Fields of the current watch report. fillReportParams fills it when an episode starts, and
     * reportWatch adds the time fields, sends it and clears it, so an empty map means no report is
     * pending.
     */
    private var extraParams: MutableMap<String, String> = mutableMapOf()


    /**
     * The tips overlay lives in a ViewStub. ViewStub.inflate replaces the stub and cannot be
     * repeated, so the lazy keeps the inflated view for all later reads.
     */
    private val mTipsView: View by lazy {
        // 懒加载：只在首次访问时加载布局
        findViewById<ViewStub>(R.id.stub_tips_video).inflate()
    }

    /**
     * Net-speed badge, inflated without a parent so toggleNetSpeed can attach it to whichever
     * player view is on screen.
     */
    private val mProgressBar: ConstraintLayout by lazy {
        View.inflate(this, R.layout.video_progress_view, null) as ConstraintLayout
    }
    private val cachedStates = mutableMapOf<Long, CachedState>()

    /**
     * Names for albumtype in the report's mtype field; a type outside 1 to 18 reports an empty
     * name.
     */
    private val albumTypeNames: Map<Int, String> = mapOf(
        1 to "电影",
        2 to "电视剧",
        3 to "纪录片",
        4 to "动漫",
        5 to "音乐",
        6 to "综艺",
        7 to "娱乐",
        8 to "旅游",
        9 to "片花",
        10 to "公开课",
        11 to "教育",
        12 to "时尚",
        13 to "时尚综艺",
        14 to "少儿",
        15 to "广告",
        16 to "微电影",
        17 to "体育",
        18 to "奥运频道"
    )

    // the tip shown (mCurrentTipType, which the player, the network receiver and the full-screen dialog read)
    private var tipsType: TipsType
        get() = mCurrentTipType
        set(value) { mCurrentTipType = value }
    private var mAlbumtype = 0
    // the album's id (videoId)
    private val mAid get() = videoId
    private var mCollectId: String? = null

    /**
     * Set true by showEposideWindow. The list-refresh paths touch the popup's RecyclerView only
     * while it is true, which also keeps them from building the popup early.
     */
    private var mIsEposideWindowOpened = false
    // the chosen episode (episodeIndex), under the name playNext and the report read
    private var mEposideSelectedIndex: Int
        get() = episodeIndex
        set(value) { episodeIndex = value }
    /**
     * Read by playNext: at the last loaded episode, it stops once mEpisodeCurrentPage has reached
     * mEpisodeTotalPages.
     */
    private var mEpisodeCurrentPage = 1
    private var mEpisodeTotalPages = 0

    // the episodes loaded (movies), under the name playNext and the report read
    private val mMovies get() = movies

    private val limit: Int = 0

    private val lazyValue: Lazy<*> = lazyOf(Unit)

    private val stringsByKey: Map<Int, String> = emptyMap()

    // the album shown (mAlbum), null until the detail has loaded
    private val album: Album? get() = if (::mAlbum.isInitialized) mAlbum else null
    private var position = 0

    private var currentIndex: Int = 0
    private val chargeType: Int = 0
    private val adapter: RecycleViewAdapter by lazy { RecycleViewAdapter(this) }
    var startTime = 0L
    var endTime = 0L
    /**
     * toH5 opens these with the user's masked phone, avatar, name and id appended.
     */
    val childVipUrl: String = checkstandUrl
    val eduVipUrl: String = secondCheckstandUrl
    val packageConfigMap: Map<Long, PackageConfig> = emptyMap()
    /**
     * The lazies below wrap the lazy views, so the first read of overlayView, constraintLayout or
     * popupWindow creates the underlying view.
     */
    private val overlayViewLazy: Lazy<View> = lazy { mTipsView }
    private val constraintLayoutLazy: Lazy<ConstraintLayout> = lazy { mProgressBar }
    var paramMap: Map<String, String>? = null
    var isTipShown = false
    private val popupWindowLazy: Lazy<PopupWindow> = lazy { mEposidePopupWindow }

    val popupWindow: PopupWindow
        get() = popupWindowLazy.value

    val constraintLayout: ConstraintLayout
        get() = constraintLayoutLazy.value

    val overlayView: View
        get() = overlayViewLazy.value


    // 定义状态类型枚举
    enum class TipsType {
        /**
         * ERROR: playback failed; the button recreates the activity.
         */
        ERROR,
        /**
         * VIP_CHILD and VIP_EDUCATION: the episode's charge type needs a membership, and the
         * button leads to login or the checkstand.
         */
        VIP_CHILD,
        VIP_EDUCATION,
        /**
         * NET_WARN: playing on mobile data. Continuing resumes playback and stops later warnings.
         */
        NET_WARN,
        /**
         * ONLY_TV: the resolved URL is not http or https, so the episode is offered for the TV
         * only.
         */
        ONLY_TV,
        /**
         * NONE: no overlay, and playback is allowed.
         */
        NONE,
    }


    companion object {
        /**
         * Lives in the companion, so every instance of this activity in the process shares it.
         * Once a user continues past the mobile-data warning, later detail pages do not show it
         * again.
         */
        var isFirstTip = true
    }


    data class CachedState(
        val isCollected: Boolean,
        val updateTime: Long
    )


    /**
     * Result of resolving one episode, cached in historyCache by mid. mobile is the first media
     * URL, tv is the play-URL JSON with "&MM" appended, and packageNames holds the package of each
     * media entry; playOnTv hands it to playOnTvBody.
     */
    class PackageConfig {
        var mobile: String = ""
        var tv: String = ""
        var packageNames: List<String> = emptyList()

        constructor()

        constructor(mobile: String, tv: String, packageNames: List<String>) {
            this.mobile = mobile
            this.tv = tv
            this.packageNames = packageNames
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before any findViewById below, including those inside the init
        // calls.
        setContentView(R.layout.activity_video_detail_yx)
        videoId = intent.getStringExtra("media_id") ?: ""
        fromBooleanExtra = intent.getBooleanExtra("boolean", false)

        initStatusBar()
        // 设置监听
        registerReceiver(mNetworkChangeReceiver, networkFilter)
        // The recommend grid, the episode list, click handlers and the player are set up before
        // the detail request, so its results have adapters and a player to land in.
        setupRecyclerView()
        initEposideView()
        initEvent()
        initPlayer()

        val viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(VideoViewModel::class.java)

        // One IO coroutine loads the detail, the first episode page and the history in sequence,
        // so movies and episodeIndex are already set when it reaches the main thread for playback.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val url =
                    ApiEndpoints.getDetail(videoId)
                // URL.readText blocks until the whole body is read, which is why this runs on
                // Dispatchers.IO.
                val response = URL(url).readText()
                val albumDetail = JSON.parseObject(response, AlbumDetail::class.java)
                AppLogUtil.d("详情: $response")
                // A null album means the detail did not parse into an album; the branch below
                // shows a toast and finishes.
                albumDetail.album?.let { album ->
                    albumType = album.albumtype
                    // albumType, set on the line above, must be in place before this load because
                    // loadEposideData calls isNotVip, which reads it.
                    loadEposideData()
                    /// 视频历史记录
                    findVideoHistory()
                    // 加载完成后切换到主线程更新UI
                    withContext(Dispatchers.Main) {
                        // mAlbum is set before getPlayInfoWithCheck, since fillReportParams reads
                        // it once playback starts. getPlayInfoWithCheck also needs at least one
                        // loaded episode.
                        this@VideoDetailYXActivity.mAlbum = album
                        // Called a second time, so the list gets a new adapter over movies now
                        // that the album type is known.
                        initEposideView()
                        // Playback is requested in this block, before the status check in the next
                        // one.
                        getPlayInfoWithCheck()
                    }
                    // 加载完成后切换到主线程更新UI
                    withContext(Dispatchers.Main) {
                        //状态值，0：允许观看
                        if (albumDetail.status == 0) {
                            this@VideoDetailYXActivity.mAlbum = album
                            findViewById<TextView>(R.id.tv_title).text = album.albumname
                            try {
                                val scoreText = album.score
                                // The score is cut to three characters, so "8.76" shows as "8.7".
                                // A score of 0 is hidden, and one that does not parse as a float
                                // is hidden by the catch.
                                findViewById<TextView>(R.id.tv_score).text =
                                    if (scoreText.length >= 3) scoreText.substring(0, 3) else scoreText
                                if (findViewById<TextView>(R.id.tv_score).text?.toString()
                                        ?.toFloat() == 0.0f
                                ) findViewById<TextView>(R.id.tv_score).visibility =
                                    View.GONE
                            } catch (e: java.lang.Exception) {
                                findViewById<TextView>(R.id.tv_score).visibility =
                                    View.GONE
                            }
                            // Any charge type other than free shows the VIP label and icon, and
                            // both open toH5.
                            if (this@VideoDetailYXActivity.mAlbum.chargetype != chargeTypeFree) { // 收费剧显示VIP
                                findViewById<TextView>(R.id.tv_vip).visibility = View.VISIBLE
                                findViewById<ImageView>(R.id.iv_vip).visibility = View.VISIBLE
                            }
                            Glide.with(this@VideoDetailYXActivity).load(album.cpIcon)
                                .into(findViewById<ImageView>(R.id.iv_icon_source))
                            findViewById<TextView>(R.id.tv_source).text = album.cpName
                            // Flattens the three nested tag levels into one line joined with "·".
                            findViewById<TextView>(R.id.tv_lable).text = buildTagString(album.taglist)

                            findViewById<TextView>(R.id.tv_introduce_content).text = album.summary
                            // Line count is known only after layout, so the check waits for the
                            // first pre-draw.
                            findViewById<TextView>(R.id.tv_introduce_content).viewTreeObserver.addOnPreDrawListener(
                                object :
                                    ViewTreeObserver.OnPreDrawListener {
                                    override fun onPreDraw(): Boolean {
                                        val tvIntroContent =
                                            findViewById<TextView>(R.id.tv_introduce_content)

                                        AppLogUtil.d("wjpp:: tv_introduce_content.lineCount=" + tvIntroContent.lineCount)
                                        // More than 3 lines shows the expand arrow, so 5 lines
                                        // shows it and 3 hides it. The text is then capped at 3
                                        // lines until the arrow raises it to 20.
                                        findViewById<ImageView>(R.id.iv_introduce_expand).visibility =
                                            if (tvIntroContent.lineCount <= 3) View.GONE else View.VISIBLE
                                        tvIntroContent.maxLines = 3
                                        // 移除监听器，避免重复调用
                                        tvIntroContent.viewTreeObserver.removeOnPreDrawListener(this)
                                        // Returning true lets this frame draw.
                                        return true
                                    }
                                })
                            // The episode block shows for every album type except 1.
                            if (this@VideoDetailYXActivity.isNotVip()) {
                                findViewById<ConstraintLayout>(R.id.eposide_layout).visibility =
                                    View.VISIBLE
                            } else {
                                findViewById<ConstraintLayout>(R.id.eposide_layout).visibility = View.GONE
                            }
                            // Recommendations are requested by album name, and only after the
                            // album has been shown.
                            loadRecommend()




                        } else {
                            // 展示错误信息
                            Toast.makeText(
                                applicationContext,
                                "获取数据失败，请重试",
                                Toast.LENGTH_SHORT
                            ).show()
                            finish()
                        }
                    }
                } ?: run {
                    AppLogUtil.e("数据解析失败 albumDetail.album=null")

                    // 解析失败时的错误处理
                    withContext(Dispatchers.Main) {
                        Toast.makeText(applicationContext, "数据解析失败", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
            } catch (e: IOException) {
                // 网络请求失败的处理
                e.printStackTrace()
                // Only an IOException from the detail request lands here. The toast is posted to
                // the main thread and the page is closed.
                AppLogUtil.e(e.message.toString())
                // 网络请求失败的处理
                withContext(Dispatchers.Main) {
                    Toast.makeText(applicationContext, "网络错误", Toast.LENGTH_SHORT).show()
                }

                finish()
            }
        }

        val controllerButton = findViewById<ImageView>(R.id.controller_fab)

        // The floating controller button appears only when the stored preference asks for it.
        controllerButton.visibility =
            if (PreferenceStore.getControlIcon(this)) View.VISIBLE else View.GONE
        // FloatingButton handles touches on the button. Its offset is restored here and saved
        // again in onDestroy.
        controllerButton.setOnTouchListener(FloatingButton(this))
        // Posted so the stored offset is applied after the button has been laid out. A value of
        // -1f on either axis leaves that axis where the layout put it.
        controllerButton.post {
            FloatingButton.getFABOffset(this){ xOff, yOff ->
                if(xOff != -1f) findViewById<ImageView>(R.id.controller_fab).x = xOff
                if(yOff != -1f) findViewById<ImageView>(R.id.controller_fab).y = yOff
                findViewById<ImageView>(R.id.controller_fab).invalidate()
            }
        }
    }


    /**
     * Unregisters the receiver registered in onCreate and stores the button's current x and y for
     * the next page.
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

    /**
     * Opens the TV remote-control screen from the floating button.
     */
    fun onFABClick(view: View) {
        RouterServices.tvControllerRouter.startActivity(this)
    }

    /**
     * Collect state is queried on every resume, so logging in or collecting elsewhere shows when
     * the user returns.
     */
    override fun onResume() {
        super.onResume()
        checkCollect()
    }

    /**
     * On stop, the current episode's position is stored in playPositions, a watch report is sent,
     * and the position is written to the history repository.
     */
    override fun onStop() {
        super.onStop()
        savePlayPosition()
        addHistory()
    }


    /**
     * Chooses between a VIP tip and playback for movies[episodeIndex], so movies must be non-empty
     * and episodeIndex in range. The tip goes to the full-screen dialog when it is showing,
     * otherwise to the page's overlay.
     */
    fun getPlayInfoWithCheck() {
        LogUtil.d("getPlayInfo: mid = ${movies[episodeIndex].mid}")
        if (!canWatch()) {
            // A non-watchable episode of the child charge type asks for child VIP; every other
            // paid type asks for education VIP.
            if (movies[episodeIndex].chargetype == chargeTypeChild) {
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
            // Clearing the tip first hides any earlier overlay. Playback itself starts only when
            // getPlayInfo hands a URL to playResolvedUrl.
            if (isFullScreenShowing()) {
                fullScreenDialog.showVideoTip(TipsType.NONE)
            } else {
                showVideoTip2(TipsType.NONE)
            }
            // getPlayInfo makes blocking requests, so it runs on IO; false means the episode plays
            // on the phone once resolved.
            lifecycleScope.launch(Dispatchers.IO) {
                //获取播放信息
                getPlayInfo(false)
            }
        }
    }

    /**
     * Without a connected TV, this opens device connection and stops. With one, it passes the
     * current episode's cached PackageConfig to playOnTvBody on IO, or null if getPlayInfo has not
     * cached it yet.
     */
    fun playOnTv() {
        if (!RouterServices.interactiveRouter.isConnected()) {
            RouterServices.connectDeviceRouter.startActivity(this)
            return
        }
        val position = historyCache[movies[episodeIndex].mid]
        lifecycleScope.launch(Dispatchers.IO) {
            playOnTvBody(this, Ref.ObjectRef<PackageConfig?>().also { it.element = position })
        }
    }

    /**
     * Asks for up to six related albums by this album's name (page 1, six items) and appends them
     * to positiveAlbums on the main thread. A non-zero code or a failed request hides the whole
     * recommend section.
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


    /**
     * Sets up the page's horizontal episode list over movies. Its clicks switch episodes and keep
     * the popup in step, and its scroll listener loads the next page when the list is scrolled to
     * its right end.
     */
    fun initEposideView() {
        //1初始化适配器
        findViewById<RecyclerView>(R.id.rv_eposide).layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Zero spacing on both axes.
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
                // Switches episodes in order: save the old one, move episodeIndex, refresh, then
                // check rights and play.
                override fun onClick(v: View?) {
                    val selectedIndex =
                        findViewById<RecyclerView>(R.id.rv_eposide).getChildAdapterPosition(v!!)
                    // Called before episodeIndex changes, so it still sees the episode being left.
                    savePlayPosition()
                    episodeIndex = selectedIndex
                    notifyDataSetChanged()
                    getPlayInfoWithCheck()
                    // 更新弹窗中的RecyclerView
                    if (isEposidePopupShown) {
                        // The popup's list is refreshed only after the popup has been opened, so a
                        // tap here never forces the lazy popup to be built.
                        popupWindow.contentView?.let { popupView ->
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
                    // Type-6 albums show the name only; other types prefix the episode number
                    // unless it is 0.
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

                    // Same icon order as the popup: preview first, then no icon for free, then
                    // VIP.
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
                    // The current episode gets the selected background and white text, and every
                    // other row gets the unselected ones, so a rebind clears an old highlight.
                    if (position == episodeIndex) {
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
            // Set by onScrolled: true when the latest movement was toward the right end.
            private var scrolledRight = false;
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager?;

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Loads only when the last item is completely visible, the last movement went
                    // right and a page load is allowed; with 30 items, the last position is 29.
                    if (layoutManager!!.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1
                        && scrolledRight
                        && canLoadMore
                    ) {
                        // Cleared before launching so further idle events during the load do not
                        // start a second request. loadEposideData sets it true again on success.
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
        // Refreshes the list and scrolls to episodeIndex, so it opens on the current episode.
        updateEposideLists()
    }


    /**
     * Binds the shared ExoPlayerManager to this page: creates the player, reacts to its states,
     * and routes the full-screen button to a dialog.
     */
    fun initPlayer() {
        ExoPlayerManager.instance.apply {
            getExoPlayer(this@VideoDetailYXActivity)
            addListener(object : ExoPlayerManager.PlayerStateListener {
                override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
                    when (playbackState) {
                        // Buffering shows the net-speed badge only when no tip covers the player.
                        Player.STATE_BUFFERING -> {
                            if (mCurrentTipType == TipsType.NONE) {
                                toggleNetSpeed(true)
                            }
                        }

                        // A player that becomes ready while a tip is up is paused again and its
                        // controls hidden, so the tip keeps blocking playback. The badge is
                        // removed either way.
                        Player.STATE_READY -> {
                            if (mCurrentTipType != TipsType.NONE) {
                                ExoPlayerManager.instance.onPause()
                                findViewById<PlayerView>(R.id.player_view).hideController()
                            }
                            toggleNetSpeed(false)
                        }

                        // At the end of an episode, the report gets the episode's duration and the
                        // next episode starts; the empty check protects the movies[episodeIndex]
                        // lookup.
                        Player.STATE_ENDED -> {
                            // 播放停止
                            if (movies.isEmpty()) {
                                return
                            }
                            reportWatch(movies[episodeIndex].duration)
                            playNext(true)
                            toggleNetSpeed(false)
                        }

                        // Idle shows the error tip unless isLoading is set.
                        Player.STATE_IDLE -> {
                            // 播放闲置
                            toggleNetSpeed(false)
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
                            // The dialog is built once. The listeners below move the player's
                            // output between the dialog and the page, so the same player keeps
                            // running across the switch.
                            if (!::fullScreenDialog.isInitialized) {
                                fullScreenDialog = FullScreenDialog(this@VideoDetailYXActivity)
                                fullScreenDialog.setContentView(R.layout.video_full_screen_dialog)
                                // On dismiss, the page's PlayerView takes the output back, the
                                // current tip is shown again on the page's overlay, and the page
                                // scrolls to its top.
                                fullScreenDialog.setOnDismissListener {
                                    ExoPlayerManager.instance
                                        .setPlayerView(findViewById<PlayerView>(R.id.player_view))
                                    showVideoTip2(mCurrentTipType)
                                    findViewById<NestedScrollView>(R.id.scroll_view).scrollTo(
                                        0,
                                        0
                                    )
                                }
                                // Dialog.setOnShowListener needs API 8 or later.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                                    // On show, the dialog's PlayerView takes the output and the
                                    // dialog mirrors the current tip.
                                    fullScreenDialog.setOnShowListener {
                                        ExoPlayerManager.instance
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


    /**
     * True for every album type except 1; it decides whether the episode block is shown and
     * refreshed.
     */
    fun isNotVip(): Boolean {
        return !isTypeOne()
    }

    /**
     * Formats epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the default time zone, for the
     * report's createtime.
     */
    fun timeStamp2Date(time: Long): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        val date = Date(time)
        return sdf.format(date)
    }

    /**
     * Refreshes both episode lists and scrolls them to episodeIndex. The popup's list is touched
     * only after the popup has been opened, so this never builds it.
     */
    fun updateEposideLists() {
        findViewById<RecyclerView>(R.id.rv_eposide).adapter?.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.rv_eposide).scrollToPosition(mEposideSelectedIndex)

        if (mIsEposideWindowOpened) {
            popupWindow.contentView?.findViewById<RecyclerView>(R.id.rv_eposide_window)
                ?.let {
                    it.adapter?.notifyDataSetChanged()
                    it.scrollToPosition(mEposideSelectedIndex)
                }
        }
    }

    /**
     * Walks three nested taglist levels and joins the innermost tagwords with "·", so words A and
     * B give "A·B". dropLast removes the trailing separator, and no words give an empty result.
     */
    fun buildTagString(albumTag: List<Tag>): String {
        var tag = ""
        albumTag.forEach({
            it.taglist.forEach {
                it.taglist.forEach {
                    tag += it.tagword + "·"
                }
            }
        })

        return if (tag.isNotEmpty()) tag.dropLast(1) else ""
    }
    /**
     * Moves to the next episode. Calls within one second of the previous accepted call are
     * dropped, so two calls close together advance only once.
     */
    fun playNext(isEnd: Boolean) {
        if (System.currentTimeMillis() - lastPlayTime < 1000) return
        lastPlayTime = System.currentTimeMillis()
        AppLogUtil.d("playNext: mEposideSelectedIndex = $mEposideSelectedIndex")

        // When the episode ended, its saved position is dropped so replaying it starts from 0.
        if (isEnd) playPositions.remove(mMovies[mEposideSelectedIndex].mid)


        lifecycleScope.launch(Dispatchers.IO) {
            // At the last loaded episode, the coroutine stops if mEpisodeCurrentPage has reached
            // mEpisodeTotalPages; otherwise it loads the next page before advancing.
            if (mEposideSelectedIndex >= mMovies.size - 1) {
                if (mEpisodeCurrentPage >= mEpisodeTotalPages) return@launch
                loadEposideData()
            }

            // The index change and playback happen on the main thread, after any page load above
            // has appended to movies.
            withContext(Dispatchers.Main) {
                if (mEposideSelectedIndex < mMovies.size) {
                    mEposideSelectedIndex += 1
                    updateEposideLists()
                    getPlayInfoWithCheck()
                }
            }
        }
    }

    /**
     * Starts a new watch report for movies[episodeIndex] in extraParams, overwriting earlier
     * fields. It reads mAlbum, so the album must be loaded; reportWatch later adds the elapsed
     * time and sends the report.
     */
    fun fillReportParams() {

        // Start of the report window; reportWatch subtracts it to get the seconds watched.
        lastShowTime = System.currentTimeMillis()
        extraParams["createtime"] =
            timeStamp2Date(lastShowTime)
        extraParams["open_id"] = RouterServices.sLoginRouter.userId ?: ""
        extraParams["aid"] = mAid
        extraParams["mid"] = mMovies[mEposideSelectedIndex].mid.toString()
        extraParams["album_name"] = mAlbum.albumname
        extraParams["movie_name"] = mMovies[mEposideSelectedIndex].moviename
        // When opened with the "boolean" extra, uipage records the saved tab. level1 is
        // "currentSelected", and level2 is "tag" only when "selectedTag" equals "education_tab";
        // for example, A and B give {"level1":"A","level2":"B"}.
        if (fromBooleanExtra) {
            val preferences = getSharedPreferences("教育", Context.MODE_PRIVATE)
            val selectedTag = preferences.getString("selectedTag", "")
            val tagName = if (selectedTag == "education_tab") preferences.getString(
                "tag",
                ""
            ) else ""
            extraParams["uipage"] = "{\"level1\":\"" + preferences.getString(
                "currentSelected",
                ""
            ) + "\"" + ",\"level2\":\"" + tagName + "\"}"
        } else {
            extraParams["uipage"] = "{\"level1\":\"\"" + ",\"level2\":\"\"}"
        }

        extraParams["source"] = "Phone"
        extraParams["windowtype"] = "小窗"
        extraParams["uservip"] = "用户未登录"
        extraParams["islive"] = "点播"
        // An album type missing from albumTypeNames gives an empty mtype.
        extraParams["mtype"] = albumTypeNames[mAlbum.albumtype] ?: ""
        extraParams["series"] = mAlbum.episodescount.toString()
        extraParams["studio"] = ""
        extraParams["years"] = ""
        extraParams["showtime"] = ""
        extraParams["duration"] = mMovies[mEposideSelectedIndex].duration.toString()
        extraParams["cpid"] = mAlbum.cpid.toString()
        extraParams["cpname"] = mAlbum.cpName
        extraParams["chargename"] = mAlbum.chargetype.toString()


        extraParams["playtype"] = "易学"
        extraParams["channel"] = "19800521012"
        extraParams["isfavorite"] = if (isCollected) "是" else "否"
        extraParams["ispositive"] = "是"
        extraParams["tech_type"] = ""
        extraParams["up_name"] = ""
        extraParams["upid"] = ""
    }

    /**
     * @param playTo 视频看到播放的时间
     */
    fun reportWatch(playTo: Long) {
        // Nothing is sent unless fillReportParams has filled the map since the last send, so each
        // fill is reported at most once.
        if (extraParams.isEmpty()) return
        //上报播放的时间亦是播放的位置
        extraParams["sec"] = ((System.currentTimeMillis() - lastShowTime) / 1000).toString()
        extraParams["playto"] = playTo.toString()
        // In full screen, playto is replaced by the full-screen marker instead of a position.
        if (isFullScreenShowing()) extraParams["playto"] = "全屏"
        if (RouterServices.sLoginRouter.isLogin) {

            // For logged-in users, uservip lists education and child membership, each checked with
            // isVIP for its own type; otherwise it keeps the not-logged-in value from
            // fillReportParams.
            val ju = if (RouterServices.sLoginRouter.isVIP(eduVipType)) "教育会员" else "非教育会员"
            val shao = if (RouterServices.sLoginRouter.isVIP(chargeTypeChild)) "少儿会员" else "非少儿会员"
            extraParams["uservip"] =
                "[{\"type\".\"易学\",\"name\".\"${ju}\"},{\"type\".\"易学\",\"name\".\"${shao}\""
        }
        Analytics.videoWatch(this, extraParams)
        // Cleared after sending, which the empty check at the top relies on.
        extraParams.clear()
    }

    /**
     * Resumes the player and drops whatever tip was up, including VIP and TV-only tips.
     */
    fun resumePlay() {
        ExoPlayerManager.instance.onPlay()
        overlayView.visibility = View.GONE
        tipsType = TipsType.NONE
    }
    fun showErrorTip() {
        if (isFullScreenShowing()) fullScreenDialog.showVideoTip(TipsType.ERROR)
        else showVideoTip2(TipsType.ERROR)
    }
    /**
     * The first call builds the popup through the lazy popupWindow and marks it as opened for the
     * refresh paths.
     */
    fun showEposideWindow() {
        mIsEposideWindowOpened = true
        popupWindow.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
    }
    fun showNetWarnTip() {
        // Shown only until the user taps continue on this warning once in this process; see
        // isFirstTip.
        if (isFirstTip) {
            if (isFullScreenShowing()) fullScreenDialog.showVideoTip(TipsType.NET_WARN)
            else showVideoTip2(TipsType.NET_WARN)
        }
    }
    /**
     * Shows or hides the net-speed badge over whichever PlayerView is on screen.
     */
    fun toggleNetSpeed(show: Boolean) {
        if (show) {
            // A view can have only one parent, so the badge is detached from wherever it was
            // before it is added again.
            if (constraintLayout.parent != null) (constraintLayout.parent as ViewGroup).removeView(
                constraintLayout
            )
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER
            // In full screen, the badge goes into the dialog's player view if that view is found;
            // otherwise it goes into the page's.
            if (isFullScreenShowing()) {
                if (fullScreenDialog.findViewById<View>(R.id.player_view_dialog) != null) (fullScreenDialog.findViewById<View>(
                    R.id.player_view_dialog
                ) as ViewGroup).addView(constraintLayout, layoutParams)
            } else (findViewById<PlayerView>(R.id.player_view) as ViewGroup).addView(
                constraintLayout,
                layoutParams
            )
            // startShowNetSpeed calls back with speed text, which is written into the badge's text
            // view; cancelShowNetSpeed below stops the updates.
            startShowNetSpeed { findViewById<TextView>(R.id.video_show_net_speed).text = it }
        } else {
            if (constraintLayout.parent != null) (constraintLayout.parent as ViewGroup).removeView(
                constraintLayout
            )
            cancelShowNetSpeed()
        }
    }
    fun setRecommendVisible(visible: Boolean) {
        if (visible) {
            findViewById<RecyclerView>(R.id.rv_recommend).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_recommend_title).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.rv_recommend).visibility = View.GONE
            findViewById<TextView>(R.id.tv_recommend_title).visibility = View.GONE
        }
    }

    /**
     * Writes the current episode and the player position to the history repository.
     */
    private fun addHistory() {
        // With no episodes loaded, movies[episodeIndex] cannot be indexed, so no history is written.
        if (movies.isEmpty()) {
            return
        }
        val player = com.selnolix.kplayer.ExoPlayerManager.instance.getExoPlayer(this)
        // The position is read here on the calling thread, before the coroutine starts. A player
        // that cannot be obtained counts as position 0.
        val p = player?.currentPosition ?: 0L
        // GlobalScope is not tied to this activity, so the write can finish after the page is
        // stopped or destroyed.
        GlobalScope.launch(Dispatchers.IO) {
            VideoHistoryRepository.instance.addHistory(
                videoId, movies[episodeIndex].mid.toString(), p,
                RouterServices.sLoginRouter.bizUid,
                RouterServices.sLoginRouter.bizToken,
                DeviceInfoUtil.getDeviceId(getApplicationContext()),
                RouterServices.sLoginRouter.isLogin
            )
        }

    }

    /**
     * Stores the player position under the current episode's mid and sends the watch report with
     * that position in seconds, so 125000 ms reports 125. Every exception, such as indexing an
     * empty movies list, is swallowed, so switching and stopping carry on.
     */
    private fun savePlayPosition() {
        try {
            val player = com.selnolix.kplayer.ExoPlayerManager.instance.getExoPlayer(this)
            val playPosition = player?.currentPosition ?: 0L
            playPositions[movies[episodeIndex].mid] = playPosition
            reportWatch(playPosition / 1000)
        } catch (ignore: Exception) {

        }
    }


    /**
     * 判断当前用户能否看该视频
     */
    private fun canWatch(): Boolean {
        // Free episodes play for anyone. Other charge types need a login and a membership that
        // isVIP accepts for that charge type.
        if (movies[episodeIndex].chargetype == chargeTypeFree) {
            return true
        }
        if (!RouterServices.sLoginRouter.isLogin) {
            return false
        }
        return RouterServices.sLoginRouter.isVIP(movies[episodeIndex].chargetype)
    }

    /**
     * 取消收藏
     */
    private fun cancelCollect() {
        // Removes the collect record named by collectId. On code 0 the state and icon go back to
        // uncollected; otherwise a toast is shown and the state stays.
        ServiceProvider.videoService
            .delCollect(
                ApiEndpoints.collectDel,
                ApiEndpoints.getCollectDelParams(
                    DeviceInfoUtil.getDeviceId(this),
                    RouterServices.sLoginRouter.getUserId() ?: "",
                    collectId
                )
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                val json = JSON.parseObject(response.string())
                if (json.get("code") == 0) {
                    isCollected = false
                    TextViewUtil.setImageResource(findViewById<ImageView>(R.id.iv_collect), R.drawable.collect_video_unselected)
                } else {
                    Toast.makeText(applicationContext, "取消收藏失败", Toast.LENGTH_SHORT)
                        .show()
                }
            }, { e ->
                Toast.makeText(applicationContext, "取消收藏失败", Toast.LENGTH_SHORT)
                    .show()
                e.printStackTrace()
            })
    }

    /**
     * 获取播放历史记录
     */
    private suspend fun findVideoHistory() {
        // Only the first record for videoId is used. Its playto is in seconds and is stored in
        // milliseconds, so 125 becomes 125000 and playResolvedUrl resumes there.
        val videoRecord = AppDatabase.db.videoRecordDao().query(videoId)
        if (videoRecord.isEmpty()) {
            return
        }
        playPositions[videoRecord[0].mid.toLong()] = videoRecord[0].playto * 1000
        LogUtils.d("findVideoHistory add history mHistoryMap = $playPositions")
        var isFinded = false
        var isAll = false
        // Rescans the loaded episodes for the recorded mid. While it is not found and pages remain
        // (pageIndex up to the page count, selectedIndex), the next page is loaded and the scan
        // repeats. The loop stops once a match is found or every page is loaded.
        while (!isFinded && !isAll) {
            var index = 0
            for (i in movies) {
                if (i.mid == videoRecord[0].mid.toLong()) {
                    episodeIndex = index
                    isFinded = true
                }
                index += 1
            }
            if (!isFinded) {
                // selectedIndex holds the page count from the last episode response. Once
                // pageIndex passes it, the recorded episode is in no page, and the loop ends with
                // episodeIndex unchanged.
                if (pageIndex <= selectedIndex) {
                    loadEposideData()
                } else {
                    isAll = true
                }
            }
        }

    }


    /**
     * 初始化各种事件
     */
    fun initEvent() {
        // Back closes the page.
        findViewById<ImageView>(R.id.back).onClick {
            finish()
        }

        // Collect works as a toggle. Logged-in users collect or uncollect based on isCollected,
        // and only collecting is counted in analytics; logged-out users go to login.
        findViewById<ImageView>(R.id.iv_collect).onClick {
            if (album == null) { //如果album不存在了，则不能收藏
                return@onClick
            }
            //判断是否登录，没有登录调到登录界面，登录了判断是否收藏了
            if (RouterServices.sLoginRouter.isLogin) {
                if (isCollected) {
                    cancelCollect()
                } else {
                    collect()
                    Analytics.functionActive(
                        this@VideoDetailYXActivity, "影视功能按钮", "收藏", ""
                    )
                }
            } else {
                RouterServices.sLoginRouter.toLogin()
            }
        }

        // The introduction toggles between 3 and 20 lines, with 20 serving as the expanded marker.
        // Each direction plays its own 800 ms rotation of the arrow.
        findViewById<ImageView>(R.id.iv_introduce_expand).setOnClickListener {
            if (findViewById<TextView>(R.id.tv_introduce_content).maxLines == 20) {
                AnimationUtil.with(Techniques.RotationReHeadstandAnimator).duration(800).playOn(
                    findViewById(
                        R.id.iv_introduce_expand
                    )
                )
                findViewById<TextView>(R.id.tv_introduce_content).maxLines = 3
            } else {
                findViewById<TextView>(R.id.tv_introduce_content).maxLines = 20
                AnimationUtil.with(Techniques.RotationHeadstandAnimator).duration(800).playOn(
                    findViewById(
                        R.id.iv_introduce_expand
                    )
                )
            }
        }

        // The episode popup, the TV play button and both VIP controls need the album, so each
        // returns early until mAlbum is set.
        findViewById<ImageView>(R.id.tv_update_to).clickWithTrigger {
            if (album == null) {
                return@clickWithTrigger
            }
            showEposideWindow()
        }

        findViewById<TextView>(R.id.tv_play).clickWithTrigger {
            if (album == null) {
                return@clickWithTrigger
            }
            playOnTv()
        }

        findViewById<ImageView>(R.id.iv_vip).clickWithTrigger {
            if (album == null) {
                return@clickWithTrigger
            }
            // toH5 sends logged-out users to login and logged-in users to the checkstand for the
            // album's charge type.
            toH5(RouterServices.sLoginRouter.isLogin)
        }

        findViewById<TextView>(R.id.tv_vip).clickWithTrigger {
            if (album == null) {
                return@clickWithTrigger
            }
            toH5(RouterServices.sLoginRouter.isLogin)
        }
    }


    /**
     * Applies a tip to the page's overlay. NONE hides the overlay but does not resume playback;
     * other types pause the player, hide its controls, and set the text and button action for that
     * type.
     */
    fun showVideoTip2(tipsType: TipsType) {
        this.tipsType = tipsType
        if (tipsType == TipsType.NONE) {
            overlayView.visibility = View.GONE
            return
        }
        // Pausing here, together with the READY-state check in initPlayer, keeps the player from
        // running under an overlay.
        ExoPlayerManager.instance.onPause()
        player_view.hideController()


        // Reading overlayView inflates the stub on first use, which is what makes
        // content_tips_video and continue_btn findable in the branches below.
        overlayView.visibility = View.VISIBLE
        when (tipsType) {
            TipsType.ERROR -> {
                content_tips_video.text = "视频加载失败，请检查网络后重试"
                continue_btn.text = "重新加载"
                // Each call sets a new click listener on continue_btn, replacing the one from the
                // previous tip.
                continue_btn.onClick {
                    // recreate restarts the activity, so the detail, the episodes and the play
                    // info are all requested again.
                    recreate()
                }
            }
            TipsType.VIP_EDUCATION -> {
                content_tips_video.text = "开通教育VIP可免费观看"
                if (RouterServices.sLoginRouter.isLogin()) {
                    continue_btn.text = "去开通"
                } else {
                    continue_btn.text = "登录/去开通"
                }
                continue_btn.onClick {
                    toH5(RouterServices.sLoginRouter.isLogin())
                }
            }
            TipsType.VIP_CHILD -> {
                content_tips_video.text = "开通少儿VIP可免费观看"
                if (RouterServices.sLoginRouter.isLogin()) {
                    continue_btn.text = "去开通"
                } else {
                    continue_btn.text = "登录/去开通"
                }
                continue_btn.onClick {
                    toH5(RouterServices.sLoginRouter.isLogin())
                }
            }
            TipsType.NET_WARN -> {
                content_tips_video.text = "播放将消耗手机流量"
                continue_btn.text = "继续播放"
                // Continuing also clears isFirstTip, so later switches to mobile data no longer
                // show this tip.
                continue_btn.onClick {
                    resumePlay()
                    isFirstTip = false
                }
            }
            TipsType.ONLY_TV -> {
                content_tips_video.text = "因版权限制，请在电视上播放"
                continue_btn.text = "电视上播放"
                continue_btn.onClick {
                    playOnTv()
                }
            }
            else -> {
            }
        }
    }
    /**
     * Adds a collect record with the album's poster and name. On code 0, the returned data is kept
     * as collectId for cancelCollect and the icon turns selected.
     */
    fun collect() {
        var params = ApiEndpoints.getCollectAddParams(DeviceInfoUtil.getDeviceId(this), eposideCount, RouterServices.sLoginRouter.getUserId() ?: "",
                videoId, mAlbum.listposter, mAlbum.albumname)
        ServiceProvider.videoService.addCollect(ApiEndpoints.collectAdd, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val json = JSON.parseObject(it.string())
                    if (json.get("code") == 0) {
                        isCollected = true
                        // data is cast to String; cancelCollect later sends this id.
                        collectId = json.get("data") as String
                        TextViewUtil.setImageResource(iv_collect, R.drawable.collect_video_selected);

                    } else {
                        Toast.makeText(this.applicationContext, "收藏失败", Toast.LENGTH_SHORT).show()
                    }
                }, {
                    Toast.makeText(this.applicationContext, "收藏失败", Toast.LENGTH_SHORT).show()
                    it.printStackTrace()
                })
    }
    /**
     * Logged-in history goes to the server, and only errors from that request are handled.
     * Logged-out history is kept through castHistoryRouter, with videoId parsed to Long.
     */
    fun recordHistory() {
        if (RouterServices.sLoginRouter.isLogin()) {
            var params = ApiEndpoints.getHistoryAddParams(DeviceInfoUtil.getDeviceId(this), eposideCount, RouterServices.sLoginRouter.getUserId() ?: "",
                    videoId, mAlbum.listposter, mAlbum.albumname)
            ServiceProvider.videoService.addHistory(ApiEndpoints.historyAdd, params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ }, { it.printStackTrace() })
        } else {
            // Not logged in: keep the history locally
            RouterServices.castHistoryRouter.save(this, videoId.toLong(), mAlbum.albumname, mAlbum.listposter)
        }
    }

    /**
     * Result code 1111 for request 32 reopens the checkstand as logged in; result 1112 for request
     * 33 recreates the page.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            32 -> when (resultCode) {
                1111 -> {
                    toH5(true)
                }
            }
            33 -> when (resultCode) {
                1112 -> {
                    recreate()
                }
            }
        }
    }

    /**
     * 获取剧集
     */
    private suspend fun loadEposideData() {
        // Stops once the page count is known (at least 1) and pageIndex has passed it, so with
        // pagecount 3, pageIndex 4 returns. Before the first response the count is 0, and the
        // request is always made.
        if (1 <= selectedIndex && pageIndex > selectedIndex) {
            Logger.d("不加载更多剧集: mPageCount=$selectedIndex, mPageIndex = $pageIndex")
            return
        }
        val url = ApiEndpoints.getEposide(videoId, pageIndex, pageSize)

        // The request and parse block on the caller's thread, and callers run this on
        // Dispatchers.IO. The list changes below switch to Main, so the adapters see movies change
        // only on the main thread.
        val data = URL(url).readText()
        Logger.d("剧集: $data")
        val response = JSON.parseObject(data, EposideResponse::class.java)

        withContext(Dispatchers.Main) {
            if (response.status == 0) {
                // pageIndex advances only on success, so a failed page is requested again on the
                // next trigger.
                ++pageIndex
                canLoadMore = true
                selectedIndex = response.pagecount

                // 只保留类型尾数为 1 的剧集
                response.movielist = response.movielist.filter { it.movietype % 100 == 1 }
                // Only the filtered entries are appended: a movietype of 101 or 201 passes the %
                // 100 == 1 test, and 102 does not.
                movies.addAll(response.movielist)
                // Lists are refreshed only when the episode block is shown, and the popup's list
                // only after the popup has been opened.
                if (isNotVip()) {
                    findViewById<RecyclerView>(R.id.rv_eposide).adapter?.notifyDataSetChanged()
                    if (isEposidePopupShown) {
                        popupWindow.contentView.findViewById<RecyclerView>(R.id.rv_eposide_window).adapter?.notifyDataSetChanged()
                    }
                }
            } else {
                // A failed page ends the activity only if no episodes were loaded yet; otherwise
                // the loaded list stays.
                if (movies.isEmpty()) {
                    Toast.makeText(applicationContext, "剧集获取失败，请重试", Toast.LENGTH_SHORT)
                        .show()
                    finish()
                }
            }
        }
    }

    /**
     * Runs only when logged in. The query runs on anko's background thread, and the result is
     * applied on the UI thread: code 0 with non-empty data marks the album collected and keeps
     * data as collectId, and anything else marks it uncollected.
     */
    fun checkCollect() {
        if (RouterServices.sLoginRouter.isLogin) {
            doAsync {
                val url = ApiEndpoints.getCollectQuery(DeviceInfoUtil.getDeviceId(this@VideoDetailYXActivity), RouterServices.sLoginRouter.userId ?: "", videoId)
                val data = URL(url).readText()
                val response = JSON.parseObject(data, CollectQueryResponse::class.java)
                Logger.d("是否收藏: $data")
                uiThread {
                    if (response.code == 0L && !TextUtils.isEmpty(response.data)) {
                        isCollected = true
                        collectId = response.data
                        findViewById<ImageView>(R.id.iv_collect).imageResource = R.drawable.collect_video_selected
                    } else {
                        isCollected = false
                        findViewById<ImageView>(R.id.iv_collect).imageResource = R.drawable.collect_video_unselected
                    }
                }
            }
        }
    }

    /**
     * Resolves movies[episodeIndex] in two steps: a play-info request for its authparam, then a
     * play-auth request whose playurl JSON lists the media entries. It caches a PackageConfig for
     * the TV under the episode's mid and, unless isPlayOnTv is true, passes cacheUrl to
     * playResolvedUrl on the main thread.
     */
    suspend fun getPlayInfo(isPlayOnTv: Boolean) {
        var cacheUrl = ""
        // episodeIndex must be a valid index into movies, or this line throws.
        val url = ApiEndpoints.getPlayInfo(videoId, movies[episodeIndex].mid.toString())
        val data: String?
        try {
            // A failed play-info fetch only prints the stack trace and returns, so nothing is
            // played and no tip is set.
            val videoService = ServiceProvider.getVideoService()
            data = videoService.getKt(url).string()
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        Logger.d("播放信息: $data")
        val response = JSON.parseObject(data, PlayInfoResponse::class.java)
        if (response.status == 0L) {
            // The auth request carries the device id, the episode's charge type and the authparam
            // from the play info.
            val url = ApiEndpoints.getPlayAuth(DeviceInfoUtil.getDeviceId(this), "", movies[episodeIndex].chargetype.toString(), response.movie.authparam, "")
            val data = URL(url).readText()
            Logger.d("播放鉴权: $data")
            val authResponse = JSON.parseObject(data, PlayAuthResponse::class.java)
            val jp = JSONObject()

            if (authResponse.status == 0L) {
                val playUrl = JSON.parseObject(authResponse.data!!.playurl, StartParams::class.java)

                // With no media entries, the method returns before caching or playing.
                if (playUrl.media == null || playUrl.media!!.size <= 0) return
                // The first entry's URL is what the phone plays and what the cache stores as
                // mobile.
                cacheUrl = playUrl.media!![0].url

                val paks = arrayListOf<String>()

                playUrl.media?.forEach {
                    paks.add(it.packageName)
                    // For this package, the zero-based episode index is appended once; the
                    // contains check prevents a second append. Episode 5 adds episode_idx=4.
                    if ("com.ktcp.video" == it.packageName) {
                        if (!TextUtils.isEmpty(it.data) && !it.data!!.contains("episode_idx")) {
                            it.data += "&episode_idx=${movies[episodeIndex].episodes - 1}&cover_pulltype=1"
                            // Each change is written back by serialising playUrl into playurl
                            // again.
                            authResponse.data!!.playurl = JSON.toJSONString(playUrl)
                        }
                    } else if ("com.cibn.tv" == it.packageName) {
                        // For this package, subItem is appended once: the period for type-6
                        // albums, otherwise the episode number.
                        if (!TextUtils.isEmpty(it.data) && !it.data!!.contains("subItem")) {
                            if (isTypeSix()) {
                                it.data += "&subItem=" + movies[episodeIndex].period
                            } else {
                                it.data += "&subItem=" + movies[episodeIndex].episodes
                            }
                            authResponse.data!!.playurl = JSON.toJSONString(playUrl)
                        }
                    }

                    // An entry whose flag list already has items gets one more Flag, with the
                    // value below, appended.
                    it.flag?.also {flag ->

                        if (flag.isNotEmpty()) {
                            it.flag?.add(StartParams.Flag().apply {
                                value = 268435456
                            })
                            authResponse.data!!.playurl = JSON.toJSONString(playUrl)
                        }
                    }
                }

                // tv in the cache is this object's JSON text with "&MM" appended.
                jp["playUrl"] = authResponse.data!!.playurl

                historyCache[movies[episodeIndex].mid] = PackageConfig(cacheUrl, "$jp&MM", paks)
            }
        }
        // With isPlayOnTv true, the call only refreshes the cache. Otherwise cacheUrl is passed
        // on, and a URL that is not http or https turns into the TV-only tip.
        if (!isPlayOnTv) {
            withContext(Dispatchers.Main) {
                playResolvedUrl(Ref.ObjectRef<String>().also { it.element = cacheUrl })
            }
        }
    }

    /**
     * Logged-out users go to login. Otherwise the album's charge type picks the target: the child
     * and education types open a checkstand web page with the user's details, and any other type
     * goes to toVip.
     */
    fun toH5(isLogin: Boolean) {
        if (!isLogin) {
            RouterServices.sLoginRouter.toLogin(this@VideoDetailYXActivity)
            return
        }

        val title = "专辑详情页-${mAlbum.albumname}-${videoId}"
        Analytics.functionActive(this@VideoDetailYXActivity, "Vip购买按钮点击", title, "")

        val url = when (mAlbum.chargetype) {
            chargeTypeChild -> {
                childVipUrl
            }
            eduVipType -> {
                eduVipUrl
            }
            else -> {
                RouterServices.sLoginRouter.toVip(this@VideoDetailYXActivity)
                return
            }
        }
        val userPhone = RouterServices.sLoginRouter.getUserPhone()
        var mobile = ""
        if (!userPhone.isNullOrEmpty()) {
            // Mask the middle digits of the phone number
            try {
                // Keeps the first three characters and everything from the eighth, so
                // "12345678901" becomes "123****8901". A number shorter than 7 characters throws,
                // and the phone is then sent empty.
                mobile = userPhone.substring(0, 3) + "****" + userPhone.substring(7, userPhone.length)
            } catch (e: Exception) {
                mobile = ""
            }
        }
        val avatar = RouterServices.sLoginRouter.getHeadUrl()
        val nickName = RouterServices.sLoginRouter.getUserName()
        val userId = RouterServices.sLoginRouter.getUserId()
        // Parameters are appended with "&" because the checkstand URL already carries a query.
        WebViewActivity.startWebViewActivity(
            this@VideoDetailYXActivity,
            "$url&phone=${mobile}&avatar=${avatar}&nickname=${nickName}&uid=${userId}"
        )
    }

    /**
     * Three-column grid of recommended albums with 8 dp spacing. Each row binds the name and the
     * upright poster of the album's first cpAlbumInfoList entry.
     */
    fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.rv_recommend).layoutManager =
            GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rv_recommend).addItemDecoration(
            GrideSpaceItemDecoration(
                3,
                ContextUtil.dip(this, 8),
                false
            )
        )
        findViewById<RecyclerView>(R.id.rv_recommend).adapter =
            object : RecyclerViewAdapter<VideoRecommendResponse.Data.PositiveAlbum>(
                R.layout.item_video_recyclerview,
                positiveAlbums
            ) {

                override fun bindData(
                    holder: RecyclerViewHolder?,
                    t: VideoRecommendResponse.Data.PositiveAlbum?,
                    position: Int
                ) {
                    holder?.setText(
                        R.id.tv_title,
                        t?.cnname
                    )
                    holder?.setTextColor(R.id.tv_title, "#ffffff")
                    holder?.setImageByUrl(
                        this@VideoDetailYXActivity,
                        R.id.iv_poster,
                        t!!.cpAlbumInfoList[0]!!.uprightposter,
                        R.drawable.default_video_display
                    )
                }

                override fun onClick(v: View?) {
                    val position = this@VideoDetailYXActivity.findViewById<RecyclerView>(R.id.rv_recommend)
                        .getChildAdapterPosition(v!!)
                    // The target page depends on the first bootinfo's apkparam. If it names the
                    // education package, the detail opens with that package and false as extra
                    // arguments; otherwise it opens with the album id alone.
                    if (positiveAlbums[position].cpAlbumInfoList[0].bootinfo[0].apkparam.contains(
                            "\"package_name\":\"com.selnolix.apkhall.edu\""
                        )
                    ) {
                        RouterServices.sVideoRouter.startVideoDetail(
                            this@VideoDetailYXActivity,
                            positiveAlbums[position].cpAlbumInfoList[0].aid.toString(),
                            "com.selnolix.apkhall.edu", false
                        )
                    } else {
                        RouterServices.sVideoRouter.startVideoDetail(
                            this@VideoDetailYXActivity,
                            positiveAlbums[position].cpAlbumInfoList[0].aid.toString()
                        )
                    }
                }

                override fun onCreateViewHolder(
                    parent: ViewGroup,
                    viewType: Int
                ): RecyclerViewHolder {
                    // Each poster is clipped to a rounded rectangle of 6 dp radius through its
                    // outline; clipToOutline must be true for the clip to apply.
                    return super.onCreateViewHolder(parent, viewType).apply {
                        val imageView = getView(R.id.iv_poster) as ImageView
                        imageView.outlineProvider = object : ViewOutlineProvider() {
                            override fun getOutline(view: View, outline: Outline) {
                                outline.setRoundRect(
                                    0,
                                    0,
                                    view.width,
                                    view.height,
                                    ContextUtil.dip(
                                        this@VideoDetailYXActivity,
                                        6
                                    ).toFloat()
                                )
                            }

                        }
                        imageView.clipToOutline = true
                    }
                }
            }
    }


    /**
     * Asks for a light status-bar style. Where that call returns false, the bar gets a translucent
     * black colour instead.
     */
    fun initStatusBar() {
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
    }

    fun isTypeOne(): Boolean {
        return albumType == 1
    }

    /**
     * Preview episodes are the movietypes listed here, each ending in 02; a null movie matches
     * none of them.
     */
    fun isSpecialMovie(movie: EposideResponse.Movie?) : Boolean {
        return listOf(102, 202, 302, 402, 502, 602, 702, 802, 902, 1002, 1102, 1202, 1302, 1402).contains(
            movie?.movietype)
    }

    fun isTypeSix(): Boolean {
        return albumType == 6
    }

    // the views that the Kotlin synthetics of activity_video_detail_yx named
    private val player_view: PlayerView get() = findViewById(R.id.player_view)
    /**
     * Each getter calls findViewById again on every read; nothing is cached.
     */
    private val content_tips_video: TextView get() = findViewById(R.id.content_tips_video)
    private val continue_btn: TextView get() = findViewById(R.id.continue_btn)
    private val iv_collect: ImageView get() = findViewById(R.id.iv_collect)

    // the play-on-TV status over the player (playOnTvBody reads the views through this page as yxHost)
    val yxHost: VideoDetailYXActivity? get() = this
    /**
     * Views of the play-on-TV status; each getter returns null when findViewById finds no such
     * view.
     */
    val errorStatusGrp: View? get() = findViewById(R.id.error_status_grp)
    val errorStatusPicture: ImageView? get() = findViewById(R.id.error_status_picture)
    val errorStatus: TextView? get() = findViewById(R.id.error_status)
    val errorHint: TextView? get() = findViewById(R.id.error_hint)
    val errorButtonHost: View? get() = findViewById(R.id.error_button_host)
    val errorButton: TextView? get() = findViewById(R.id.error_button)
    // the TV's install progress of the app that plays the video, in percent (nothing reports it yet)
    var downloadProgress = 0

    /**
     * The status's button closes the status and does what it says: plays the episode on the phone,
     * or sends it to the TV again.
     */
    fun retryPlayOnTv() {
        // The handler compares the button's text with the playing-on-mobile string: a match plays
        // on the phone, and any other text retries the TV.
        errorButton?.setOnClickListener {
            errorStatusGrp?.visibility = View.GONE
            if (errorButton?.text?.toString() == getString(R.string.playing_on_mobile)) getPlayInfoWithCheck() else playOnTv()
        }
    }

    fun isFullScreenShowing(): Boolean {
        // False until the first full-screen click has created the dialog.
        return ::fullScreenDialog.isInitialized && fullScreenDialog.isShowing
    }
}
