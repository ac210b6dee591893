package com.selnolix.multiscreen.video

import android.content.Intent
import android.text.TextUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.selnolix.common.base.BaseActivity
import com.selnolix.multiscreen.video.entity.Album
import com.selnolix.multiscreen.video.entity.CollectQueryResponse
import com.selnolix.multiscreen.video.entity.EposideResponse
import com.selnolix.multiscreen.video.entity.PlayAuthResponse
import com.selnolix.multiscreen.video.entity.PlayInfoResponse
import com.selnolix.multiscreen.video.entity.StartParams
import com.selnolix.multiscreen.video.view.FullScreenDialog
import com.selnolix.router.RouterServices
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.uiThread
import unnamed.ApiEndpoints
import unnamed.DeviceInfoUtil
import unnamed.Logger
import unnamed.ServiceProvider

class VideoDetailYXActivity : BaseActivity() {

    private lateinit var videoId: String
    private lateinit var collectId: String
    private var isCollected: Boolean = false
    private var isEposidePopupShown: Boolean = false

    private var selectedIndex: Int = 0
    private var pageIndex2: Int = 0
    private var isLoading = false
    private var canLoadMore = false
    private val pageSize = 0
    private var pageIndex = 1
    private var position = 0

    private val movies: MutableList<EposideResponse.Movie> = mutableListOf()
    private val title = ""
    private val albumId = ""
    private val historyCache = hashMapOf<Long, HistoryCache>()
    private val playPositions = hashMapOf<Long, Long>()

    private var album: Album? = null
    private var fullScreenDialog: FullScreenDialog? = null
    private var extraParams: MutableMap<String, String> = hashMapOf()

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

    companion object {
        var isFirstTip = true
    }

    /**
     * 获取剧集
     */
    private suspend fun loadEposideData() {
        // selectedIndex holds the page count from the last good response. While it is 0 the first
        // load always runs. With a page count of 3, pageIndex reaches 4 after three pages and
        // loading stops.
        if (1 <= selectedIndex && pageIndex > selectedIndex) {
            Logger.d("不加载更多剧集: mPageCount=$selectedIndex, mPageIndex = $pageIndex")
            return
        }
        val url = ApiEndpoints.getEposide(videoId, pageIndex, pageSize)

        // This is a blocking network read, so callers must run this function off the main thread.
        // The list and views are only touched inside the Main block below.
        val data = URL(url).readText()
        Logger.d("剧集: $data")
        val response = JSON.parseObject(data, EposideResponse::class.java)

        withContext(Dispatchers.Main) {
            if (response.status == 0) {
                // pageIndex only advances on status 0, so a failed page is requested again with
                // the same index.
                ++pageIndex
                canLoadMore = true
                selectedIndex = response.pagecount

                // 只保留类型尾数为 1 的剧集
                response.movielist = response.movielist.filter { it.movietype % 100 == 1 }
                // Only the last two digits are tested. For example, 101 and 201 are kept, while 11
                // and 102 are dropped.
                movies.addAll(response.movielist)
                if (isNotVip()) {
                    findViewById<RecyclerView>(R.id.rv_eposide).adapter?.notifyDataSetChanged()
                    if (isEposidePopupShown) {
                        tipPopup.contentView.findViewById<RecyclerView>(R.id.rv_eposide_window).adapter?.notifyDataSetChanged()
                    }
                }
            } else {
                // The screen only closes when nothing has loaded yet. A failure on a later page
                // keeps the episodes already shown.
                if (movies.isEmpty()) {
                    Toast.makeText(applicationContext, "剧集获取失败，请重试", Toast.LENGTH_SHORT)
                        .show()
                    finish()
                }
            }
        }
    }

    fun checkCollect() {
        if (RouterServices.sLoginRouter.isLogin) {
            doAsync {
                // The lookup only runs when the user is logged in. Otherwise the icon keeps
                // whatever state it had.
                val url = ApiEndpoints.getCollectQuery(DeviceInfoUtil.getDeviceId(this@VideoDetailYXActivity), RouterServices.sLoginRouter.userId ?: "", videoId)
                val data = URL(url).readText()
                val response = JSON.parseObject(data, CollectQueryResponse::class.java)
                Logger.d("是否收藏: $data")
                uiThread {
                    // This is the only place collectId is assigned, and only when code is 0 and
                    // data is non-empty.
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

    suspend fun getPlayInfo(isPlayOnTv: Boolean) {
        var cacheUrl = ""
        // pageIndex2 must be a valid index into movies, or this line throws.
        val url = ApiEndpoints.getPlayInfo(videoId, movies[pageIndex2].mid.toString())
        val data: String?
        try {
            val videoService = ServiceProvider.getVideoService()
            data = videoService.getKt(url).string()
        } catch (e: Exception) {
            e.printStackTrace()
            // A failed fetch returns before the callback, so no playback callback is made at all.
            return
        }
        Logger.d("播放信息: $data")
        val response = JSON.parseObject(data, PlayInfoResponse::class.java)
        if (response.status == 0L) {
            val url = ApiEndpoints.getPlayAuth(DeviceInfoUtil.getDeviceId(this), "", movies[pageIndex2].chargetype.toString(), response.movie.authparam, "")
            val data = URL(url).readText()
            Logger.d("播放鉴权: $data")
            val authResponse = JSON.parseObject(data, PlayAuthResponse::class.java)
            val jp = JSONObject()

            if (authResponse.status == 0L) {
                val playUrl = JSON.parseObject(authResponse.data!!.playurl, StartParams::class.java)

                // Without media entries, nothing is cached and the callback is skipped.
                if (playUrl.media == null || playUrl.media!!.size <= 0) return
                cacheUrl = playUrl.media!![0].url

                val paks = arrayListOf<String>()

                playUrl.media?.forEach {
                    paks.add(it.packageName)
                    if ("com.ktcp.video" == it.packageName) {
                        // The check for an existing episode_idx stops repeated appends. The index
                        // is zero-based, so episode 5 becomes episode_idx=4.
                        if (!TextUtils.isEmpty(it.data) && !it.data!!.contains("episode_idx")) {
                            it.data += "&episode_idx=${movies[pageIndex2].episodes - 1}&cover_pulltype=1"
                            authResponse.data!!.playurl = JSON.toJSONString(playUrl)
                        }
                    } else if ("com.cibn.tv" == it.packageName) {
                        if (!TextUtils.isEmpty(it.data) && !it.data!!.contains("subItem")) {
                            // Unlike episode_idx, subItem takes the raw period or episode number.
                            if (isTypeSix()) {
                                it.data += "&subItem=" + movies[pageIndex2].period
                            } else {
                                it.data += "&subItem=" + movies[pageIndex2].episodes
                            }
                            authResponse.data!!.playurl = JSON.toJSONString(playUrl)
                        }
                    }

                    // The extra flag is only added when the list already has entries. After each
                    // change, playurl is re-serialized so the stored JSON carries the edits.
                    it.flag?.also {flag ->

                        if (flag.isNotEmpty()) {
                            it.flag?.add(StartParams.Flag().apply {
                                value = 268435456
                            })
                            authResponse.data!!.playurl = JSON.toJSONString(playUrl)
                        }
                    }
                }

                jp["playUrl"] = authResponse.data!!.playurl

                // Entries are keyed by mid, and a later call for the same movie overwrites the
                // earlier one.
                historyCache[movies[pageIndex2].mid] = HistoryCache(cacheUrl, "$jp&MM", paks)
            }
        }
        // cacheUrl is still empty here if either status was non-zero.
        if (!isPlayOnTv) {
            withContext(Dispatchers.Main) {
                getPlayInfoCallback(this@VideoDetailYXActivity, cacheUrl)
            }
        }
    }

}
