/*
 * Shows one video album, chosen by the "media_id" intent extra, and pushes playback of a chosen
 * episode to a connected TV. onCreate builds the recommendation grid, the horizontal episode strip
 * and the click handlers. It then fetches the album detail on an IO coroutine, loads the first
 * episode page there, and fills the header on the main thread before starting the recommendation
 * request. The strip and the lazily built popup list share mEposideList and mSelectedIndex, so
 * picking an episode in either one refreshes the other, and reaching the end of either list
 * fetches the next page. mAlbum stays uninitialized until the detail succeeds, so the click
 * handlers that need it check isInitialized first.
 */
package com.selnolix.multiscreen.video

import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.selnolix.common.adapter.GrideSpaceItemDecoration
import com.selnolix.common.adapter.RecyclerViewAdapter
import com.selnolix.common.adapter.RecyclerViewHolder
import com.selnolix.common.adapter.SpaceItemDecoration
import com.selnolix.common.base.BaseActivity
import com.selnolix.multiscreen.video.entity.Album
import com.selnolix.multiscreen.video.entity.AlbumDetail
import com.selnolix.multiscreen.video.entity.CollectQueryResponse
import com.selnolix.multiscreen.video.entity.EposideResponse
import com.selnolix.multiscreen.video.entity.EposideResponse.Movie
import com.selnolix.multiscreen.video.entity.PlayAuthResponse
import com.selnolix.multiscreen.video.entity.PlayInfoResponse
import com.selnolix.multiscreen.video.entity.StartParams
import com.selnolix.multiscreen.video.entity.Tag
import com.selnolix.multiscreen.video.entity.VideoRecommendResponse
import com.selnolix.multiscreen.video.entity.VideoRecommendResponse.Data.PositiveAlbum
import com.selnolix.router.RouterServices
import com.quavinor.kk_animation.Techniques

import java.io.IOException
import java.net.URL

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.anko.dip
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.find
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textColor
import org.jetbrains.anko.uiThread

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

import unnamed.AnimationUtil
import unnamed.Analytics
import unnamed.ApiEndpoints
import unnamed.DeviceInfoUtil
import unnamed.FloatingButton
import com.mirono.konkasdk.model.util.GsonUtil as JsonHelper
import com.pelvara.util.LogUtils
import unnamed.PreferenceStore
import unnamed.ServiceProvider
import unnamed.StatusBarUtil
import unnamed.clickWithTrigger

/**
 * 影视详情
 */
class VideoDetailActivity : BaseActivity() {

    /**
     * Album type from the detail response, set on the IO coroutine before loadEposide runs. At the
     * default 0 neither isVarietyType nor isSingleAlbum matches, so isMultiEposide is true until
     * the detail arrives.
     */
    private var mAlbumtype = 0

    /**
     * Assigned on the main thread only when the detail status is 0. Reading it earlier throws
     * UninitializedPropertyAccessException, which is why the collect, popup and play handlers
     * check isInitialized first.
     */
    private lateinit var mAlbum: Album

    /**
     * Chooses whether the collect icon sends cancelCollect or addCollect. It is set from the add
     * and cancel responses and from getIsCollect on every resume.
     */
    private var isCollected = false

    /**
     * Adapter position of the chosen episode, shared by the highlight in both lists. playOnTv
     * reads mid, chargetype, episodes and period from this entry, and the default 0 selects the
     * first loaded episode.
     */
    private var mSelectedIndex = 0

    /**
     * Set to true only in showEposideWindow and never reset here, so once the popup has been
     * opened, loadEposide also refreshes its adapter while the popup is dismissed. The flag also
     * keeps loadEposide from touching the lazy popup before mAlbum exists.
     */
    private var mIsEposideWindowOpened = false

    /**
     * One-based number of the next episode page to request. It advances only after a status 0
     * response, so a failed page is requested again on the next end-of-list scroll.
     */
    private var mPageIndex = 1

    private val mPageSize: Int = 30

    /**
     * Page total reported by the server; -1 until the first successful page, which disables the
     * stop check in loadEposide. Example: with pagecount 2, after pages 1 and 2 mPageIndex is 3,
     * so 3 > 2 and later calls return at once.
     */
    private var mPageCount = -1

    /**
     * Album id from the intent, or empty if the extra is missing. It goes into every request, and
     * saveHistory expects it to parse as a Long when the user is not logged in.
     */
    private var mAid = ""

    /**
     * Backing list of the recommendation grid; loadRecommend only appends to it, on the main
     * thread.
     */
    private val mRecommendList = mutableListOf<PositiveAlbum>()

    /**
     * Single episode list behind both the strip adapter and the popup adapter. It is appended to
     * only inside loadEposide's UI-thread block, so both adapters see the same indices.
     */
    private val mEposideList = mutableListOf<Movie>()

    /**
     * Collection record id taken from the add response or from the collect query. cancelCollect
     * sends it to identify the record to delete.
     */
    private var mCollectId = ""

    /**
     * Fixed client id sent with the add-collect and add-history requests.
     */
    private val clientId: Int = 10000

    /**
     * Built on first access, which happens in showEposideWindow after the mAlbum guard. The title
     * and the layout choice are fixed at that moment from mAlbum.albumname and isVarietyType.
     */
    private val mEposidePopupWindow: PopupWindow by lazy {
        PopupWindow(this@VideoDetailActivity).apply {
            width = LinearLayout.LayoutParams.MATCH_PARENT
            height = dip(492)
            contentView = LayoutInflater.from(this@VideoDetailActivity).inflate(R.layout.popup_window_eposide_detail_video, null)
            contentView.find<TextView>(R.id.tv_album_title_window).text = mAlbum.albumname
            setBackgroundDrawable(ColorDrawable(0))
            isOutsideTouchable = true
            isTouchable = true
            isFocusable = true

            contentView.find<ImageView>(R.id.iv_close).onClick {
                dismiss()
            }
            contentView.find<TextView>(R.id.tv_play_window).clickWithTrigger {
                playOnTv()
            }
            contentView.find<RecyclerView>(R.id.rv_eposide_window).apply {
                // Pages like the strip does, but by vertical direction. The next page loads only
                // when scrolling has stopped, the last item is fully visible and the last movement
                // was downward, so coming to rest at the bottom after an upward scroll does not
                // load.
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    var isScrollingDown = false
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // GridLayoutManager extends LinearLayoutManager, so this cast holds for
                        // both popup layouts. The load runs in doAsync because loadEposide blocks
                        // on the network, and @Synchronized on loadEposide serializes overlapping
                        // triggers.
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager!!.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1 && isScrollingDown) {
                            //表示已经停止滑动且RecyclerView已经滑到最底部
                            doAsync { loadEposide() }
                        }
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        //表示向下滑
                        isScrollingDown = dy > 0
                    }
                })
                // Variety albums get a plain vertical list whose selection is shown by text
                // colour. All other types get a single-column grid whose selection is shown by a
                // background drawable.
                if (isVarietyType()) {
                    //说明该影片是综艺节目
                    layoutManager = LinearLayoutManager(this@VideoDetailActivity, RecyclerView.VERTICAL, false)
                    addItemDecoration(SpaceItemDecoration(dip(15), dip(0)))
                    // Tapping a popup row moves the shared selection. The handler redraws both
                    // lists and scrolls the strip so the new selection is visible behind the
                    // popup.
                    adapter = object : RecyclerViewAdapter<Movie>(R.layout.item_eposide_recyclerview_tvshow_popup_window, mEposideList) {
                        override fun onClick(view: View?) {
                            mSelectedIndex = contentView.find<RecyclerView>(R.id.rv_eposide_window).getChildAdapterPosition(view!!)
                            notifyDataSetChanged()
                            this@VideoDetailActivity.findViewById<RecyclerView>(R.id.rv_eposide).adapter?.notifyDataSetChanged()
                            this@VideoDetailActivity.findViewById<RecyclerView>(R.id.rv_eposide).scrollToPosition(mSelectedIndex)
                        }

                        override fun bindData(holder: RecyclerViewHolder?, item: Movie?, position: Int) {
                            holder?.setText(R.id.tv_eposide_name, item?.moviename)
                            when {
                                // The preview check comes first, so a preview item shows the
                                // preview icon whatever its chargetype. Any other item whose
                                // chargetype is not 8522 shows the VIP icon, and a non-null item
                                // with chargetype 8522 hides the icon but keeps its space.
                                item.isPreviewMovie() -> { //预告片
                                    holder?.setImageResource(R.id.iv_spicial_icon, R.drawable.icon_eposide_preview)
                                    holder?.setVisible(R.id.iv_spicial_icon, View.VISIBLE)
                                }
                                item?.chargetype == 8522 -> { //免费
                                    holder?.setVisible(R.id.iv_spicial_icon, View.INVISIBLE)
                                }
                                else -> {
                                    holder?.setImageResource(R.id.iv_spicial_icon, R.drawable.icon_eposide_vip)
                                    holder?.setVisible(R.id.iv_spicial_icon, View.VISIBLE)
                                }
                            }
                            //设置选中样式
                            val name = holder?.getView(R.id.tv_eposide_name) as TextView?
                            if (position == mSelectedIndex) {
                                // The selected row is recoloured rather than given a new
                                // background, and every rebind sets the colour again, so recycled
                                // rows lose a stale highlight.
                                name?.textColor = Color.parseColor("#499aff")
                            } else {
                                name?.textColor = Color.parseColor("#4a4a4a")
                            }
                        }
                    }
                } else {
                    //非综艺节目
                    layoutManager = GridLayoutManager(this@VideoDetailActivity, 1, GridLayoutManager.VERTICAL, false)
                    addItemDecoration(SpaceItemDecoration(dip(17), dip(10)))
                    adapter = object : RecyclerViewAdapter<Movie>(R.layout.item_eposide_recyclerview_tvshow_popup_window, mEposideList) {
                        override fun onClick(view: View?) {
                            mSelectedIndex = contentView.find<RecyclerView>(R.id.rv_eposide_window).getChildAdapterPosition(view!!)
                            notifyDataSetChanged()
                            this@VideoDetailActivity.findViewById<RecyclerView>(R.id.rv_eposide).adapter?.notifyDataSetChanged()
                            this@VideoDetailActivity.findViewById<RecyclerView>(R.id.rv_eposide).scrollToPosition(mSelectedIndex)
                        }

                        override fun bindData(holder: RecyclerViewHolder?, item: Movie?, position: Int) {
                            // An episodes value of 0 shows the bare name; otherwise the number is
                            // prefixed. Example: episodes 3 with moviename "Pilot" gives "3
                            // Pilot".
                            if (item?.episodes == 0) { //电影
                                holder?.setText(R.id.tv_eposide_name, item.moviename)
                            } else {
                                holder?.setText(R.id.tv_eposide_name, "${item?.episodes} ${item?.moviename}")
                            }

                            when {
                                item.isPreviewMovie() -> { //预告片
                                    holder?.setImageResource(R.id.iv_spicial_icon, R.drawable.icon_eposide_preview)
                                    holder?.setVisible(R.id.iv_spicial_icon, View.VISIBLE)
                                }
                                item?.chargetype == 8522 -> { //免费
                                    holder?.setVisible(R.id.iv_spicial_icon, View.INVISIBLE)
                                }
                                else -> {
                                    holder?.setImageResource(R.id.iv_spicial_icon, R.drawable.icon_eposide_vip) //vip
                                    holder?.setVisible(R.id.iv_spicial_icon, View.VISIBLE)
                                }
                            }

                            //设置选中样式
                            val name = holder?.getView(R.id.tv_eposide_name) as TextView?
                            if (position == mSelectedIndex) {
                                // Both backgrounds are set on every bind, so a recycled view never
                                // keeps the selected drawable from another position.
                                name?.setBackgroundResource(R.drawable.bg_eposide_selected_drawable)
                            } else {
                                name?.setBackgroundResource(R.drawable.bg_eposide_window_drawable)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Album type 6 selects the vertical popup list and name-only strip labels, and makes playOnTv
     * send period instead of episodes as subItem.
     */
    fun isVarietyType() = mAlbumtype == 6

    /**
     * 是否是多集
     */
    fun isMultiEposide() = !isSingleAlbum()

    /**
     * Album type 1 hides the episode section and stops loadEposide from refreshing the adapters.
     * Every other value, including the default 0, counts as multi-episode.
     */
    fun isSingleAlbum() = mAlbumtype == 1

    /**
     * 收藏劇集
     */
    fun addCollect() {
        // Sends the request on the IO scheduler and handles it on the main thread. On code 0 the
        // response data is kept as mCollectId for a later cancel and the icon switches to
        // selected; any other code or an error only shows a toast.
        ServiceProvider.getVideoService().addCollect(ApiEndpoints.collectAdd, ApiEndpoints.getCollectAddParams(
                DeviceInfoUtil.getDeviceId(this@VideoDetailActivity),
                clientId,
                RouterServices.sLoginRouter.getUserId() ?: "",
                mAid,
                mAlbum.listposter,
                mAlbum.albumname
        ))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val jsonObject = JSON.parseObject(it.string())
                    if (jsonObject["code"] == 0) {
                        isCollected = true
                        mCollectId = jsonObject["data"] as String
                        findViewById<ImageView>(R.id.iv_collect).setImageResource(R.drawable.collect_video_selected)
                    } else {
                        Toast.makeText(applicationContext, "收藏失败", Toast.LENGTH_SHORT).show()
                    }
                }, {
                    Toast.makeText(applicationContext, "收藏失败", Toast.LENGTH_SHORT).show()
                    it.printStackTrace()
                })
    }

    /**
     * 记录播放历史
     */
    fun saveHistory() {
        // Called from playOnTv's background block after the push has been sent. A logged-in user's
        // entry goes to the server and errors are only printed; otherwise the entry is stored
        // through the local history router with mAid parsed as a Long.
        if (RouterServices.sLoginRouter.isLogin()) {
            //如果已经登录，调用历史接口
            ServiceProvider.getVideoService().addHistory(ApiEndpoints.historyAdd, ApiEndpoints.getHistoryAddParams(
                    DeviceInfoUtil.getDeviceId(this@VideoDetailActivity),
                    clientId,
                    RouterServices.sLoginRouter.getUserId() ?: "",
                    mAid,
                    mAlbum.listposter,
                    mAlbum.albumname
            ))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                    }, {
                        it.printStackTrace()
                    })
        } else {
            //否则保存到本地
            RouterServices.castHistoryRouter.save(this@VideoDetailActivity, java.lang.Long.parseLong(mAid), mAlbum.albumname, mAlbum.listposter)
        }
    }

    /**
     * 取消收藏劇集
     */
    fun cancelCollect() {
        // Identifies the record by mCollectId, which comes from addCollect or getIsCollect. Only
        // code 0 clears isCollected and resets the icon, so a failure leaves the collected state
        // as it was.
        ServiceProvider.getVideoService().delCollect(ApiEndpoints.collectDel, ApiEndpoints.getCollectDelParams(
                DeviceInfoUtil.getDeviceId(this@VideoDetailActivity),
                RouterServices.sLoginRouter.getUserId() ?: "",
                mCollectId
        ))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val jsonObject = JSON.parseObject(it.string())
                    if (jsonObject["code"] == 0) {
                        isCollected = false
                        findViewById<ImageView>(R.id.iv_collect).setImageResource(R.drawable.collect_video_unselected)
                    } else {
                        Toast.makeText(applicationContext, "取消收藏失败", Toast.LENGTH_SHORT).show()
                    }
                }, {
                    Toast.makeText(applicationContext, "取消收藏失败", Toast.LENGTH_SHORT).show()
                    it.printStackTrace()
                })
    }

    /**
     * Written as a Boolean extension so call sites read as false.setRecommendVisible(). It shows
     * or removes (GONE) the recommendation grid and its title together.
     */
    fun Boolean.setRecommendVisible() {
        if (this) {
            findViewById<RecyclerView>(R.id.rv_recommend).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_recommend_title).visibility = View.VISIBLE
        } else {
            findViewById<RecyclerView>(R.id.rv_recommend).visibility = View.GONE
            findViewById<TextView>(R.id.tv_recommend_title).visibility = View.GONE
        }
    }

    fun Movie?.isPreviewMovie(): Boolean {
        // The list holds the 14 values n*100+2 for n from 1 to 14. A null item or a null movietype
        // is not in the list and gives false. Example: 302 gives true, 301 gives false.
        return listOf(102, 202, 302, 402, 502, 602, 702, 802, 902, 1002, 1102, 1202, 1302, 1402).contains(this?.movietype)
    }


    /**
     * 加载剧集
     */
    @Synchronized
    fun loadEposide() {
        // The stop check applies only after a page count is known. Before that, with mPageCount at
        // -1, every call requests a page.
        if (mPageCount > 0 && mPageIndex > mPageCount) {
            LogUtils.d("不加载更多剧集: mPageCount=$mPageCount, mPageIndex = $mPageIndex")
            return
        }
        // Runs a blocking network read on the calling thread, so callers must be off the main
        // thread: the IO coroutine in onCreate and the doAsync blocks in the scroll listeners. The
        // page counters change here under the lock; list changes are posted to the UI thread.
        val response = URL(ApiEndpoints.getEposide(mAid, mPageIndex, mPageSize)).readText()
        LogUtils.d("剧集: $response")
        val parseObject = JSON.parseObject(response, EposideResponse::class.java)
        // Only a successful page moves the counters; mPageCount is refreshed from each response.
        if (parseObject.status == 0) {
            mPageIndex++
            mPageCount = parseObject.pagecount
        }
        // The filtering and the list change run on the UI thread because both adapters read
        // mEposideList there.
        runOnUiThread {
            //过滤非本集的电影
            if (parseObject.status == 0) {
                val list = mutableListOf<Movie>()
                parseObject.movielist.forEach {
                    // Keeps only items whose movietype leaves remainder 1 when divided by 100.
                    // Example: 101 and 1201 are kept, while 102 and 1202 are dropped.
                    if (it.movietype % 100 == 1) {
                        list.add(it)
                    }
                }
                parseObject.movielist = list
                //加载剧集
                mEposideList.addAll(parseObject.movielist)
                // The popup is refreshed only when it has been opened. Touching
                // mEposidePopupWindow earlier would build it and read mAlbum, which is still unset
                // during the first load from onCreate.
                if (isMultiEposide()) {
                    this@VideoDetailActivity.findViewById<RecyclerView>(R.id.rv_eposide).adapter?.notifyDataSetChanged()
                    if (mIsEposideWindowOpened) {
                        mEposidePopupWindow.contentView.find<RecyclerView>(R.id.rv_eposide_window).adapter?.notifyDataSetChanged()
                    }
                }
            } else if (mEposideList.isEmpty()) {
                // A failure before any episode has loaded closes the screen. A failure on a later
                // page is ignored and leaves the loaded episodes in place.
                Toast.makeText(applicationContext, "剧集获取失败，请重试", Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    /**
     * Runs only for a logged-in user and otherwise leaves the icon as it is. The query is a
     * blocking read inside doAsync, and the result is applied in uiThread.
     */
    fun getIsCollect() {
        if (RouterServices.sLoginRouter.isLogin()) {
            //已登陆
            doAsync {
                val url = ApiEndpoints.getCollectQuery(DeviceInfoUtil.getDeviceId(this@VideoDetailActivity)
                        , RouterServices.sLoginRouter.getUserId() ?: ""
                        , mAid)
                val response = URL(url).readText()
                val parseObject = JSON.parseObject(response, CollectQueryResponse::class.java)
                LogUtils.d("是否收藏: $response")
                uiThread {
                    // A code of 0 with non-empty data means the album is collected, and the data
                    // becomes mCollectId. Any other code, or empty data, marks it not collected.
                    if (parseObject.code == 0L && !TextUtils.isEmpty(parseObject.data)) {
                        mCollectId = parseObject.data
                        isCollected = true
                        findViewById<ImageView>(R.id.iv_collect).setImageResource(R.drawable.collect_video_selected)
                    } else {
                        isCollected = false
                        findViewById<ImageView>(R.id.iv_collect).setImageResource(R.drawable.collect_video_unselected)
                    }
                }
            }
        }

    }

    /**
     * 加载推荐
     */
    fun loadRecommend() {
        // Requests the first page of six recommendations, searched by the album name. It is called
        // only after mAlbum is set.
        ServiceProvider.getVideoService().getRecommend(ApiEndpoints.recommendAuth, ApiEndpoints.recommend
                , ApiEndpoints.getRecommendParams(mAlbum.albumname, 1, 6))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    val response = it.string()
                    LogUtils.d("猜你喜欢: $response")
                    val videoRecommendResponse = JsonHelper.fromJson(response, VideoRecommendResponse::class.java)
                    // A code of 0 appends the albums and refreshes the grid. A non-zero code or a
                    // request error hides the grid and its title instead.
                    if (videoRecommendResponse.code == 0) {
                        //加载猜你喜欢
                        mRecommendList.addAll(videoRecommendResponse.data.positiveAlbumList)
                        findViewById<RecyclerView>(R.id.rv_recommend).adapter?.notifyDataSetChanged()
                    } else {
                        false.setRecommendVisible()
                    }
                }, {
                    it.printStackTrace()
                    false.setRecommendVisible()
                })
    }

    /**
     * 初始化点击事件
     */
    fun initEvent() {
        findViewById<ImageView>(R.id.back).onClick {
            finish()
        }

        findViewById<ImageView>(R.id.iv_collect).onClick {
            // Ignores taps until the detail has set mAlbum, since addCollect reads its poster and
            // name.
            if (!::mAlbum.isInitialized) return@onClick
            // A user who is not logged in is sent to login. When the user comes back, onResume
            // calls getIsCollect and the icon reflects the real state.
            if (RouterServices.sLoginRouter.isLogin()) {
                if (isCollected) {
                    cancelCollect()
                } else {
                    addCollect()
                    Analytics.functionActive(this@VideoDetailActivity, "影视功能按钮", "收藏", "")
                }
            } else {
                RouterServices.sLoginRouter.toLogin()
            }
        }

        //简介展开
        findViewById<ImageView>(R.id.iv_introduce_expand).setOnClickListener {
            // maxLines 20 is read as the expanded state and anything else as collapsed. The
            // collapsed value 3 is first applied by the pre-draw listener set in onCreate.
            if (findViewById<TextView>(R.id.tv_introduce_content).maxLines == 20) {
                //当前是展开状态, 收起
                AnimationUtil.with(Techniques.RotationReHeadstandAnimator)
                        .duration(800)
                        .playOn(findViewById<ImageView>(R.id.iv_introduce_expand))
                findViewById<TextView>(R.id.tv_introduce_content).maxLines = 3
            } else {
                //当前是收起状态，展开
                findViewById<TextView>(R.id.tv_introduce_content).maxLines = 20
                AnimationUtil.with(Techniques.RotationHeadstandAnimator)
                        .duration(800)
                        .playOn(findViewById<ImageView>(R.id.iv_introduce_expand))
            }
        }

        // Opens the episode popup. The guard matters because the lazy popup reads mAlbum.albumname
        // when it is built.
        findViewById<ImageView>(R.id.tv_update_to).onClick {
            if (!::mAlbum.isInitialized) return@onClick
            showEposideWindow()
        }
        findViewById<TextView>(R.id.tv_play).clickWithTrigger {
            if (!::mAlbum.isInitialized) return@clickWithTrigger
            playOnTv()
        }
    }


    fun showEposideWindow() {
        // The flag is set before showing, so episode pages loaded from now on also refresh the
        // popup adapter.
        mIsEposideWindowOpened = true
        // Shows the popup at the bottom of the decor view, full width and 492dp tall, as set in
        // the lazy builder.
        mEposidePopupWindow.showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
    }

    fun initEposideView() {
        findViewById<RecyclerView>(R.id.rv_eposide).apply {
            layoutManager = LinearLayoutManager(this@VideoDetailActivity, RecyclerView.HORIZONTAL, false)
            addItemDecoration(SpaceItemDecoration(dip(0), dip(0)))
            adapter = object : RecyclerViewAdapter<Movie>(R.layout.item_eposide_recyclerview_tvshow, mEposideList) {
                override fun onClick(view: View?) {
                    // Tapping a strip item moves the shared selection and redraws the strip. The
                    // popup list is redrawn and scrolled to the same position only after it has
                    // been opened.
                    mSelectedIndex = this@VideoDetailActivity.findViewById<RecyclerView>(R.id.rv_eposide).getChildAdapterPosition(view!!)
                    notifyDataSetChanged()
                    if (mIsEposideWindowOpened) {
                        mEposidePopupWindow.contentView?.findViewById<RecyclerView>(R.id.rv_eposide_window)
                                ?.apply {
                                    adapter?.notifyDataSetChanged()
                                    scrollToPosition(mSelectedIndex)
                                }
                    }
                }

                override fun bindData(holder: RecyclerViewHolder?, item: Movie?, position: Int) {
                    // Variety albums show only the name. Other types prefix the episode number
                    // unless episodes is 0, the same rule the non-variety popup uses.
                    if (isVarietyType()) {
                        //综艺类型
                        holder?.setText(R.id.tv_eposide_name, item?.moviename)
                    } else {
                        if (item?.episodes == 0) { //电影
                            holder?.setText(R.id.tv_eposide_name, item.moviename)
                        } else {
                            holder?.setText(R.id.tv_eposide_name, "${item?.episodes} ${item?.moviename}")
                        }
                    }
                    when {
                        item.isPreviewMovie() -> { //预告片
                            holder?.setImageResource(R.id.iv_spicial_icon, R.drawable.icon_eposide_preview)
                            holder?.setVisible(R.id.iv_spicial_icon, View.VISIBLE)
                        }
                        item?.chargetype == 8522 -> { //免费
                            holder?.setVisible(R.id.iv_spicial_icon, View.INVISIBLE)
                        }
                        else -> {
                            holder?.setImageResource(R.id.iv_spicial_icon, R.drawable.icon_eposide_vip)
                            holder?.setVisible(R.id.iv_spicial_icon, View.VISIBLE)
                        }
                    }
                    //设置选中样式
                    val name = holder?.getView(R.id.tv_eposide_name) as TextView?
                    if (position == mSelectedIndex) {
                        // The selected item gets the highlight background and white text. Every
                        // other item is reset to the unselected background and grey text, so
                        // recycled views stay correct.
                        name?.setBackgroundResource(R.drawable.bg_eposide_selected_detail_drawable)
                        holder?.setTextColor(R.id.tv_eposide_name, "#ffffff")
                    } else {
                        name?.setBackgroundResource(R.drawable.bg_eposide_unselected_video_drawable)
                        holder?.setTextColor(R.id.tv_eposide_name, "#b2b2b4")
                    }
                }
            }
            // Uses the same end-of-list rule as the popup, but the strip scrolls horizontally, so
            // direction comes from dx instead of dy.
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                var isScrollingDown = false

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager!!.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 1 && isScrollingDown) {
                        //表示已经停止滑动且RecyclerView已经滑到最底部
                        doAsync { loadEposide() }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    isScrollingDown = dx > 0
                }
            })
        }
    }

    fun initRecommendView() {
        findViewById<RecyclerView>(R.id.rv_recommend).apply {
            // Three-column grid with 8dp spacing from the shared grid decoration.
            layoutManager = GridLayoutManager(this@VideoDetailActivity, 3, GridLayoutManager.VERTICAL, false)
            addItemDecoration(GrideSpaceItemDecoration(3, dip(8), false))
            adapter = object : RecyclerViewAdapter<PositiveAlbum>(R.layout.item_video_recyclerview, mRecommendList) {
                override fun onClick(view: View?) {
                    val position = this@VideoDetailActivity.findViewById<RecyclerView>(R.id.rv_recommend).getChildAdapterPosition(view!!)
                    // Chooses the detail route by the JSON in the first boot entry of the first
                    // provider album. If its apkparam names the given package_name, the detail
                    // opens with that package and false; otherwise it opens with the aid alone.
                    if (mRecommendList[position].cpAlbumInfoList[0].bootinfo[0]
                                    .apkparam.contains("\"package_name\":\"com.selnolix.apkhall.edu\"")) {
                        RouterServices.sVideoRouter.startVideoDetail(this@VideoDetailActivity, mRecommendList[position].cpAlbumInfoList[0].aid.toString(), "com.selnolix.apkhall.edu", false)
                    } else {
                        RouterServices.sVideoRouter.startVideoDetail(this@VideoDetailActivity, mRecommendList[position].cpAlbumInfoList[0].aid.toString())
                    }
                }

                override fun bindData(holder: RecyclerViewHolder?, item: PositiveAlbum?, position: Int) {
                    holder?.setText(R.id.tv_title, item?.cnname)
                    holder?.setTextColor(R.id.tv_title, "#ffffff")
                    // The poster comes from the first provider album entry, with the default
                    // drawable as placeholder.
                    holder?.setImageByUrl(this@VideoDetailActivity, R.id.iv_poster, item!!.cpAlbumInfoList[0]!!.uprightposter, R.drawable.default_video_display)
                }

                // Rounded corners are set once per created holder, not on each bind. The outline
                // is a 6dp round rect, and clipToOutline makes the image follow it.
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
                    val recyclerViewHolder = super.onCreateViewHolder(parent, viewType)
                    val cover = recyclerViewHolder.getView(R.id.iv_poster) as ImageView
                    cover.outlineProvider = object : ViewOutlineProvider() {
                        override fun getOutline(view: View, outline: Outline) {
                            outline.setRoundRect(0, 0, view.width, view.height, dip(6).toFloat())
                        }
                    }
                    cover.clipToOutline = true
                    return recyclerViewHolder
                }
            }
        }
    }


    fun initStatusBar() {
        // If the dark status-bar call reports failure, the bar is tinted semi-transparent black
        // instead (alpha 0x55).
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stores the floating button's current position, so the post block in onCreate can restore
        // it the next time this screen opens.
        FloatingButton.setFABOffset(this,
                findViewById<ImageView>(R.id.controller_fab).x,
                findViewById<ImageView>(R.id.controller_fab).y)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_detail)
        // A missing extra leaves mAid empty, and the requests below are still sent with it.
        mAid = intent.getStringExtra("media_id") ?: ""
        initStatusBar()
        initRecommendView() //加载推荐
        initEposideView()
        initEvent()
        //加载数据
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val response = URL(ApiEndpoints.getDetail(mAid)).readText()
                val jsonObject = JSON.parseObject(response, AlbumDetail::class.java)
                LogUtils.d("详情: $response")
                if(jsonObject.album!=null){
                    // The album type must be set before loadEposide, because its UI block reads
                    // isMultiEposide to decide whether to refresh the strip.
                    mAlbumtype = jsonObject.album.albumtype
                    loadEposide()
                    withContext(Dispatchers.Main){
                        findViewById<RecyclerView>(R.id.rv_eposide).adapter?.notifyDataSetChanged()
                    }
                }else{
                    LogUtils.e("数据解析失败 albumDetail.album=null")
                    withContext(Dispatchers.Main){
                        Toast.makeText(this@VideoDetailActivity, "数据解析失败", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                    // Stops the coroutine so the status handling below never runs with a null
                    // album.
                    return@launch
                }

                withContext(Dispatchers.Main) {
                    // A non-null album with a non-zero status still counts as failure: the screen
                    // shows a toast and finishes without setting mAlbum.
                    if (jsonObject.status == 0) {
                        mAlbum = jsonObject.album

                        //加载封面
                        Glide.with(this@VideoDetailActivity).load(mAlbum.listposter).into(findViewById<ImageView>(R.id.iv_poster))
                        //加载标题
                        findViewById<TextView>(R.id.tv_title).text = mAlbum.albumname
                        //加载得分
                        findViewById<TextView>(R.id.tv_score).apply {
                            // Shows at most three characters of the score and hides it if it reads
                            // as zero or is not a number. Example: "8.75" shows "8.7", "0.0" is
                            // hidden, and "abc" throws in toFloat and is hidden too.
                            text = if (mAlbum.score.length >= 3) mAlbum.score.substring(0, 3) else mAlbum.score
                            try {
                                if (text?.toString()?.toFloat() == 0f) {
                                    visibility = View.GONE
                                }
                            } catch (e: Exception) {
                                visibility = View.GONE
                            }
                        }
                        //加载图标
                        Glide.with(this@VideoDetailActivity).load(mAlbum.cpIcon)
                                .into(findViewById<ImageView>(R.id.iv_icon_source))
                        //加载来源
                        findViewById<TextView>(R.id.tv_source).text = mAlbum.cpName
                        //加载多余的数据
                        findViewById<TextView>(R.id.tv_lable).text = joinTagNames(mAlbum.taglist)
                        findViewById<TextView>(R.id.tv_introduce_content).apply {
                            text = mAlbum.summary
                            //根据是否需要展开，判断显示的行数
                            viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                                override fun onPreDraw(): Boolean {
                                    LogUtils.d("dbgx:: tv_introduce_content.lineCount=${this@apply.lineCount}")
                                    this@VideoDetailActivity.findViewById<ImageView>(R.id.iv_introduce_expand).visibility = if (lineCount <= 3) View.GONE else View.VISIBLE
                                    maxLines = 3
                                    viewTreeObserver.removeOnPreDrawListener(this)
                                    return true
                                }
                            })
                        }

                        //加载剧集,如果是电视剧或者为系列电影时，才显示
                        if (isMultiEposide()) {
                            findViewById<ConstraintLayout>(R.id.eposide_layout).visibility = View.VISIBLE
                        } else {
                            findViewById<ConstraintLayout>(R.id.eposide_layout).visibility = View.GONE
                        }
                        // Recommendations start only after a successful detail, because the
                        // request is keyed by mAlbum.albumname.
                        loadRecommend()
                    } else {
                        Toast.makeText(applicationContext, "获取数据失败，请重试", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
            } catch (e: Exception) {
                // Any exception in the detail flow, including network and parse errors, shows a
                // network-error toast and closes the screen.
                e.printStackTrace()
                LogUtils.e(e.message.toString())
                withContext(Dispatchers.Main) {
                    Toast.makeText(applicationContext, "网络错误", Toast.LENGTH_SHORT).show()
                }
                finish()
            }
        }

        // The floating controller button is shown only if the stored preference enables it. The
        // FloatingButton touch listener handles dragging it.
        findViewById<ImageView>(R.id.controller_fab).visibility = if (PreferenceStore.getControlIcon(this)) View.VISIBLE else View.GONE
        findViewById<ImageView>(R.id.controller_fab).setOnTouchListener(FloatingButton(this))
        // Posted so the button has been laid out before a saved x or y is applied. A value of -1
        // leaves that axis where the layout placed it.
        findViewById<ImageView>(R.id.controller_fab).post {
            FloatingButton.getFABOffset(this) { x: Float, y: Float ->
                //回复上次悬浮窗位置
                if (x != -1f) findViewById<ImageView>(R.id.controller_fab).x = x
                if (y != -1f) findViewById<ImageView>(R.id.controller_fab).y = y
                findViewById<ImageView>(R.id.controller_fab).invalidate()
            }
        }
    }

    /**
     * Opens the TV controller screen through the router.
     */
    fun onFABClick(view: View) {
        RouterServices.tvControllerRouter.startActivity(this)
    }

    override fun onResume() {
        super.onResume()
        // Rechecks the collect state on every resume, so changes made elsewhere or a fresh login
        // are reflected.
        getIsCollect()
    }

    fun playOnTv() {
        // Without a connected device, the connection screen opens and nothing is pushed.
        if (!RouterServices.interactiveRouter.isConnected()) {
            RouterServices.connectDeviceRouter.startActivity(this@VideoDetailActivity)
            return
        }
        // The first lambda is doAsync's exception handler. Any throw in the block, such as a
        // network or parse error, is logged and shown as a load-failure toast.
        doAsync({
            LogUtils.e(it.message.toString())
            runOnUiThread {
                Toast.makeText(applicationContext, "加载失败，请重试", Toast.LENGTH_SHORT).show()
            }
        }) {
            // Play info is requested for the selected episode's mid. Both lists index mEposideList
            // by mSelectedIndex, so the target is the highlighted episode.
            val url = ApiEndpoints.getPlayInfo(mAid, mEposideList[mSelectedIndex].mid.toString())
            val response = URL(url).readText()
            LogUtils.d("播放信息: $response")
            val parseObject = JSON.parseObject(response, PlayInfoResponse::class.java)

            // A non-zero play-info status stops here, before the auth step.
            if (parseObject.status != 0L) {
                uiThread {
                    Toast.makeText(applicationContext, "加载失败，请重试", Toast.LENGTH_SHORT).show()
                }
                return@doAsync
            }

            //获取播放鉴权
            val requestParams = ApiEndpoints.getPlayAuth(
                    DeviceInfoUtil.getDeviceId(this@VideoDetailActivity),
                    "",
                    mEposideList[mSelectedIndex].chargetype.toString(),
                    parseObject.movie.authparam,
                    ""
            )
            val playAuthJsonObject1 = URL(requestParams).readText()
            LogUtils.d("播放鉴权: $playAuthJsonObject1")
            val parseObject2 = JSON.parseObject(playAuthJsonObject1, PlayAuthResponse::class.java)

            val jsonObject = JSONObject()

            // A non-zero auth status stops before anything is sent, with a push-failure toast.
            if (parseObject2.status != 0L) {
                uiThread {
                    Toast.makeText(applicationContext, "推送失败，请重试", Toast.LENGTH_SHORT).show()
                }
                return@doAsync
            }

            // The playurl field is itself JSON for StartParams. Each media entry is patched in
            // place, and every patch writes the whole object back into playurl.
            val `object` = JSON.parseObject(parseObject2.data.playurl, StartParams::class.java)

            //判断启动参数的完整性
            `object`.media.forEach({
                var installed = RouterServices.sAppRouter.isInstalled(it.packageName)
                // For this package, if data is present and has no episode_idx, a zero-based index
                // is appended. Example: episodes 5 adds "&episode_idx=4&cover_pulltype=1".
                if ("com.ktcp.video" == it.packageName && !TextUtils.isEmpty(it.data) && !it.data.contains("episode_idx")) {
                    it.data += "&episode_idx=${mEposideList[mSelectedIndex].episodes - 1}&cover_pulltype=1"
                    parseObject2.data.playurl = JSON.toJSONString(`object`)
                } else if ("com.cibn.tv" == it.packageName && !TextUtils.isEmpty(it.data) && !it.data.contains("subItem")) {
                    // For the second package, the subItem appended is the selected episode's
                    // period for variety albums and its episodes number otherwise.
                    if (isVarietyType()) {
                        //综艺影视
                        it.data += "&subItem=${mEposideList[mSelectedIndex].period}"
                    } else {
                        it.data += "&subItem=${mEposideList[mSelectedIndex].episodes}"
                    }
                    parseObject2.data.playurl = JSON.toJSONString(`object`)
                }
                // Only a media entry that already has a non-empty flag list gets the extra Flag; a
                // null or empty list is left unchanged.
                if (null != it.flag && !it.flag.isEmpty()) {
                    val e = StartParams.Flag()
                    e.value = 0x10000000
                    it.flag.add(e)
                    parseObject2.data.playurl = JSON.toJSONString(`object`)
                }
            })

            // The patched playurl is wrapped as {"playUrl": ...}, and the string is sent with
            // "&MM" appended.
            jsonObject.put("playUrl", parseObject2.data.playurl)
            RouterServices.sendDataRouter.sendMediaPlay("$jsonObject&MM")
            // History is recorded only after the push has been sent, so failed attempts leave no
            // entry.
            saveHistory()
            uiThread {
                Toast.makeText(applicationContext, "已推送到电视", Toast.LENGTH_SHORT).show()
            }

        }


    }

    /**
     * Walks three nested taglist levels and joins every tagword with "·", then drops the trailing
     * separator. Example: words "A" and "B" give "A·B"; no words give an empty string.
     */
    fun joinTagNames(tagList: List<Tag>): String {
        var tag = ""
        tagList.forEach {
            it.taglist.forEach {
                it.taglist.forEach {
                    tag += it.tagword + "·"
                }
            }
        }
        return if (tag.isNotEmpty()) tag.dropLast(1) else tag
    }

}
