package com.selnolix.multiscreen.video

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnolix.common.adapter.RecyclerViewAdapter
import com.selnolix.common.adapter.RecyclerViewHolder
import com.selnolix.common.adapter.SpaceItemDecoration
import com.selnolix.common.base.BaseActivity
import com.selnolix.multiscreen.video.entity.Album
import com.selnolix.multiscreen.video.entity.EposideResponse
import com.selnolix.multiscreen.video.entity.VideoRecommendResponse
import com.selnolix.multiscreen.video.view.FullScreenDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.dip
import org.jetbrains.anko.sdk27.coroutines.onClick
import unnamed.clickWithTrigger

class VideoDetailYXActivity : BaseActivity() {

    companion object {
        /**
         * Kept in the companion object, so the flag is shared by every instance of this activity
         * and outlives recreation within the process.
         */
        var isFirstTip: Boolean = false
    }

    private var fullScreenDialog: FullScreenDialog? = null
    private lateinit var mAlbum: Album
    private var isCollected: Boolean = false
    /**
     * An index into movies, shared by the popup list and rv_eposide.
     */
    private var selectedEposidePosition = 0
    private var recordTime: Long = 0

    private var pageIndex = 1
    private var isNetworkAvailable = true
    /**
     * The popup is built on first access and reads mAlbum then, so mAlbum must already be assigned
     * or the lateinit read throws. The title is set once here and does not follow later changes to
     * mAlbum.
     */
    private val mEposidePopupWindow: PopupWindow by lazy {
        PopupWindow(this).apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = this@VideoDetailYXActivity.dip(492)
            contentView = LayoutInflater.from(this@VideoDetailYXActivity)
                .inflate(R.layout.popup_window_eposide_detail_video, null).apply {
                    findViewById<TextView>(R.id.tv_album_title_window).text = mAlbum.albumname
                }
            // A background drawable is set so that outside touches dismiss the popup on older
            // Android releases, where PopupWindow needs one for this.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            isTouchable = true
            // Focusable lets the popup take key events, so Back dismisses it before reaching the
            // activity.
            isFocusable = true

            contentView.findViewById<ImageView>(R.id.iv_close).onClick {
                dismiss()
            }
            contentView.findViewById<TextView>(R.id.tv_play_window).clickWithTrigger {
                playOnTv()
            }

            contentView.findViewById<RecyclerView>(R.id.rv_eposide_window)
                .addOnScrollListener(object : RecyclerView.OnScrollListener() {

                    private var isScrollingDown = false

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Only the last scroll delta before the list goes idle counts. A positive
                        // dy means the list moved toward its end.
                        isScrollingDown = dy > 0
                    }

                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)

                        // Both branches below install a LinearLayoutManager (GridLayoutManager
                        // extends it), so this cast and the !! below hold for this list.
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?

                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            val lastVisibleItemPosition = layoutManager!!.findLastCompletelyVisibleItemPosition()
                            val totalItemCount = layoutManager.itemCount

                            // 当滚动到底部且向下滚动时触发加载
                            if (lastVisibleItemPosition == totalItemCount - 1 && isScrollingDown && canLoadMore) {
                                // The page load runs on the IO dispatcher so the fetch stays off
                                // the main thread.
                                lifecycleScope.launch(Dispatchers.IO) {
                                    loadEposideData()
                                }
                            }
                        }
                    }
                })

            // Both layouts bind the same movies list, so pages appended to it show in whichever
            // list is active once the adapter is notified.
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
                            // In this layout a tap only moves the highlight. It does not save
                            // cache state or fetch play info as the other layout does.
                            override fun onClick(v: View?) {
                                val position = contentView.findViewById<RecyclerView>(R.id.rv_eposide_window)
                                    .getChildAdapterPosition(v!!)

                                selectedEposidePosition = position
                                notifyDataSetChanged()

                                this@VideoDetailYXActivity.findViewById<RecyclerView>(R.id.rv_eposide).adapter?.notifyDataSetChanged()
                                this@VideoDetailYXActivity.findViewById<RecyclerView>(R.id.rv_eposide).scrollToPosition(position)
                            }

                            override fun bindData(
                                holder: RecyclerViewHolder?,
                                data: EposideResponse.Movie?,
                                position: Int
                            ) {
                                holder?.setText(R.id.tv_eposide_name, data?.moviename)
                                // Branch order matters: a movie that passes isSpecialMovie gets
                                // the preview icon even if its chargetype is free.
                                when {
                                    isSpecialMovie(data) -> {
                                        holder?.setImageResource(
                                            R.id.iv_spicial_icon,
                                            R.drawable.icon_eposide_preview
                                        )
                                        holder?.setVisible(R.id.iv_spicial_icon, View.VISIBLE)
                                    }

                                    // INVISIBLE rather than GONE keeps the icon's space, so
                                    // episode names stay aligned across rows.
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

                                // Both branches set the colour explicitly because rows are
                                // recycled, and a reused row would otherwise keep the selected
                                // colour.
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
                    // A one-column grid lays rows out like a vertical list.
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
                            saveCurrentCacheState()
                            // saveCurrentCacheState runs before this assignment so it still sees
                            // the episode being left.
                            selectedEposidePosition = position
                            notifyDataSetChanged()

                            // Play info is requested only after the new position is stored, so it
                            // refers to the tapped episode.
                            getPlayInfoWithCheck()

                            // The in-page list rv_eposide shares selectedEposidePosition, so it is
                            // refreshed and scrolled too, keeping both highlights in step.
                            this@VideoDetailYXActivity.findViewById<RecyclerView>(R.id.rv_eposide).adapter?.notifyDataSetChanged()
                            this@VideoDetailYXActivity.findViewById<RecyclerView>(R.id.rv_eposide).scrollToPosition(position)
                        }

                        override fun bindData(
                            holder: RecyclerViewHolder?,
                            data: EposideResponse.Movie?,
                            position: Int
                        ) {
                            // When episodes is 0 only the name is shown. Otherwise the number is
                            // put in front, e.g. 3 and "Pilot" give "3 Pilot".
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

                            // Both branches reset the background because recycled rows would
                            // otherwise keep the selected frame.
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
    var collectId = ""

    /**
     * Pages hold 30 episodes each, counted from pageIndex 1.
     */
    private val pageSize = 30
    private val positiveAlbums = mutableListOf<VideoRecommendResponse.Data.PositiveAlbum>()

    private val movies = mutableListOf<EposideResponse.Movie>()
    private var canLoadMore = true // 是否可以加载更多
    private var videoId: String = ""
    private var selectedIndex: Int = -1
    var mCurrentTipType: TipsType = TipsType.NONE // 默认状态

    private val checkstandUrl =
        "http://member.example/vipcardsys/phone/index.html#/checkstand?uuid=3be33a8b-8038"
    private val secondCheckstandUrl =
        "http://member.example/vipcardsys/phone/index.html#/checkstand?uuid=c49c43c5-6f54"
    private val payRequestCode = 10001

    // 定义 VIP 类型常量
    private val eduVipType = 8735
    private val chargeTypeChild = 9243
    private val chargeTypeFree = 8522 // 免费
    private var extraParams: MutableMap<String, String> = mutableMapOf()


    /**
     * A ViewStub can be inflated only once, because it removes itself from its parent. The lazy
     * delegate guarantees a single inflate call.
     */
    private val mTipsView: View by lazy {
        // 懒加载：只在首次访问时加载布局
        findViewById<ViewStub>(R.id.stub_tips_video).inflate()
    }

    private val mProgressBar: ConstraintLayout by lazy {
        View.inflate(this, R.layout.video_progress_view, null) as ConstraintLayout
    }

    /**
     * Wi-Fi resumes playback only if the mobile-data warning is showing. Every mobile-data
     * broadcast shows the warning again. Losing the network only clears isNetworkAvailable and
     * leaves the current tip in place.
     */
    private val mNetworkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // 检查网络连接状态
            val connectivityManager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // activeNetworkInfo is null when there is no default network, which counts as
            // unavailable below.
            val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo
            if (networkInfo != null && networkInfo.isAvailable) {
                isNetworkAvailable = true
                when (networkInfo.type) {
                    ConnectivityManager.TYPE_WIFI -> {
                        // Wi-Fi 已连接
                        if (mCurrentTipType == TipsType.NET_WARN){
                            resumePlay()
                        }

                    }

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

    /**
     * On Android 7.0 and later, CONNECTIVITY_ACTION reaches only receivers registered at runtime
     * with a filter like this, not ones declared in the manifest.
     */
    val networkFilter: IntentFilter = IntentFilter().apply {
        addAction(ConnectivityManager.CONNECTIVITY_ACTION)
    }

    private val playPositions = mutableMapOf<Long, Long>()
    private val cachedStates = mutableMapOf<Long, CachedState>()

    /**
     * Maps the numeric album type to its display label. Types outside 1..18 give null from get.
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

    // 定义状态类型枚举
    enum class TipsType {
        ERROR,
        VIP_CHILD,
        VIP_EDUCATION,
        NET_WARN,
        ONLY_TV,
        NONE,
    }
}
