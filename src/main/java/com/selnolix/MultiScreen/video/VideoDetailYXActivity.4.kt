package com.selnolix.multiscreen.video

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ui.PlayerView
import com.selnolix.common.base.BaseActivity
import com.selnolix.kplayer.ExoPlayerManager
import com.selnolix.kplayer.util.cancelShowNetSpeed
import com.selnolix.kplayer.util.startShowNetSpeed
import com.selnolix.multiscreen.video.entity.Album
import com.selnolix.multiscreen.video.entity.EposideResponse
import com.selnolix.multiscreen.video.entity.Tag
import com.selnolix.multiscreen.video.view.FullScreenDialog
import com.selnolix.router.RouterServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.Analytics
import unnamed.LogUtil2

class VideoDetailYXActivity : BaseActivity() {
    enum class TipsType {
        ERROR,
        VIP_CHILD,
        VIP_EDUCATION,
        NET_WARN,
        ONLY_TV,
        NONE
    }

    private var tipsType: TipsType = TipsType.NONE

    companion object {
        /**
         * Lives in the companion, so it is shared by every instance of this activity in the
         * process.
         */
        var isFirstTip = true
    }

    private lateinit var fullScreenDialog: FullScreenDialog
    private lateinit var mAlbum: Album
    private var mAlbumtype = 0
    private var mAid = ""
    private var mCollectId: String? = null
    private var isCollected = false
    private var fromBooleanExtra = false

    private var mIsEposideWindowOpened = false
    private var mEposideSelectedIndex = 0
    private var lastShowTime = 0L
    private var lastPlayTime = 0L
    private var mEpisodeCurrentPage = 1
    private var mEpisodeTotalPages = 0

    private val mMovies = mutableListOf<EposideResponse.Movie>()
    /**
     * Saved playback positions, keyed by movie mid.
     */
    private val playPositions = mutableMapOf<Long, Long>()
    private var extraParams = mutableMapOf<String, String>()

    // Member types used to check the education and children VIP state
    private val eduVipType: Int
    private val chargeTypeChild: Int
    private val albumTypeNames: Map<Int, String>

    fun updateEposideLists() {
        findViewById<RecyclerView>(R.id.rv_eposide).adapter?.notifyDataSetChanged()
        findViewById<RecyclerView>(R.id.rv_eposide).scrollToPosition(mEposideSelectedIndex)

        // The popup list is refreshed only while the episode window is open.
        if (mIsEposideWindowOpened) {
            getTipPopup().contentView?.findViewById<RecyclerView>(R.id.rv_eposide_window)
                ?.let {
                    it.adapter?.notifyDataSetChanged()
                    it.scrollToPosition(mEposideSelectedIndex)
                }
        }
    }

    /**
     * Flattens the second-level tag lists and joins their words with "·". For example, "a" and "b"
     * give "a·b", and no words give "".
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

        // Removes the trailing separator added after the last word.
        return if (tag.isNotEmpty()) tag.dropLast(1) else ""
    }
    fun playNext(isEnd: Boolean) {
        // Drops repeat calls that arrive within 1000 ms of the last accepted one, so that a single
        // end-of-video event advances only one episode.
        if (System.currentTimeMillis() - lastPlayTime < 1000) return
        lastPlayTime = System.currentTimeMillis()
        LogUtil2.d("playNext: mEposideSelectedIndex = $mEposideSelectedIndex")

        // When the episode played to its end, its saved position, keyed by mid, is discarded.
        if (isEnd) playPositions.remove(mMovies[mEposideSelectedIndex].mid)


        lifecycleScope.launch(Dispatchers.IO) {
            // At the last loaded episode, the next page is fetched on the IO dispatcher first. If
            // no pages remain, nothing advances.
            if (mEposideSelectedIndex >= mMovies.size - 1) {
                if (mEpisodeCurrentPage >= mEpisodeTotalPages) return@launch
                loadEposideData()
            }

            // The index change and the list and player updates run back on the main thread, after
            // any page load has finished.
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
     * Needs mAlbum set and mEposideSelectedIndex inside mMovies. It also restarts the timer that
     * reportWatch measures "sec" from.
     */
    fun fillReportParams() {

        lastShowTime = System.currentTimeMillis()
        extraParams["createtime"] =
            timeStamp2Date(lastShowTime)
        extraParams["open_id"] = RouterServices.sLoginRouter.userId ?: ""
        extraParams["aid"] = mAid
        extraParams["mid"] = mMovies[mEposideSelectedIndex].mid.toString()
        extraParams["album_name"] = mAlbum.albumname
        extraParams["movie_name"] = mMovies[mEposideSelectedIndex].moviename
        if (fromBooleanExtra) {
            val preferences = getSharedPreferences("教育", Context.MODE_PRIVATE)
            val selectedTag = preferences.getString("selectedTag", "")
            // level2 is filled only when the saved tab is "education_tab". Otherwise it stays
            // empty.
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
        // Reports at most once per fillReportParams, because the map is cleared after each report.
        if (extraParams.isEmpty()) return
        //上报播放的时间亦是播放的位置
        extraParams["sec"] = ((System.currentTimeMillis() - lastShowTime) / 1000).toString()
        extraParams["playto"] = playTo.toString()
        // In full screen the playto value is replaced by a label instead of the position.
        if (isFullScreenShowing()) extraParams["playto"] = "全屏"
        if (RouterServices.sLoginRouter.isLogin) {

            val ju = if (RouterServices.sLoginRouter.isVIP(eduVipType)) "教育会员" else "非教育会员"
            val shao = if (RouterServices.sLoginRouter.isVIP(chargeTypeChild)) "少儿会员" else "非少儿会员"
            extraParams["uservip"] =
                "[{\"type\".\"易学\",\"name\".\"${ju}\"},{\"type\".\"易学\",\"name\".\"${shao}\""
        }
        Analytics.videoWatch(this, extraParams)
        extraParams.clear()
    }

    fun resumePlay() {
        ExoPlayerManager.getInstance().onPlay()
        getPosterView().visibility = View.GONE
        // NONE marks that no tip is currently shown.
        tipsType = TipsType.NONE
    }
    fun showErrorTip() {
        if (isFullScreenShowing()) fullScreenDialog.showVideoTip(TipsType.ERROR)
        else showVideoTip2(TipsType.ERROR)
    }
    fun showEposideWindow() {
        mIsEposideWindowOpened = true
        getTipPopup().showAtLocation(window.decorView, Gravity.BOTTOM, 0, 0)
    }
    fun showNetWarnTip() {
        if (isFirstTip) {
            if (isFullScreenShowing()) fullScreenDialog.showVideoTip(TipsType.NET_WARN)
            else showVideoTip2(TipsType.NET_WARN)
        }
    }
    fun toggleNetSpeed(show: Boolean) {
        if (show) {
            // A view can have only one parent, so it is detached before being re-added to either
            // player view.
            if (getContainerLayout().parent != null) (getContainerLayout().parent as ViewGroup).removeView(
                getContainerLayout()
            )
            val layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.gravity = Gravity.CENTER
            // The speed view goes onto the dialog's player view in full screen, and onto the
            // activity's player view otherwise.
            if (isFullScreenShowing()) {
                if (fullScreenDialog.findViewById<View>(R.id.player_view_dialog) != null) (fullScreenDialog.findViewById<View>(
                    R.id.player_view_dialog
                ) as ViewGroup).addView(getContainerLayout(), layoutParams)
            } else (findViewById<PlayerView>(R.id.player_view) as ViewGroup).addView(
                getContainerLayout(),
                layoutParams
            )
            startShowNetSpeed { findViewById<TextView>(R.id.video_show_net_speed).text = it }
        } else {
            if (getContainerLayout().parent != null) (getContainerLayout().parent as ViewGroup).removeView(
                getContainerLayout()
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
}
