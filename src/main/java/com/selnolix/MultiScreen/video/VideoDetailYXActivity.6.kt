package com.selnolix.multiscreen.video

import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.selnolix.common.base.BaseActivity
import com.selnolix.multiscreen.video.entity.Album
import com.selnolix.multiscreen.video.entity.EposideResponse
import com.selnolix.multiscreen.video.view.FullScreenDialog
import com.selnolix.repository.video.repository.AppDatabase
import com.selnolix.repository.video.repository.VideoHistoryRepository
import com.selnolix.router.RouterServices
import com.quavinor.kk_animation.Techniques
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.sdk27.coroutines.onClick
import unnamed.Analytics
import unnamed.AnimationUtil
import unnamed.ApiEndpoints
import unnamed.DeviceInfoUtil
import unnamed.Logger4
import unnamed.ServiceProvider
import unnamed.TextViewUtil
import unnamed.clickWithTrigger
import unnamed.lt4
import unnamed.x15

class VideoDetailYXActivity : BaseActivity() {

    private var fullScreenDialog: FullScreenDialog? = null

    private var videoId: String? = null

    private val albumId: String
    private val title: String
    private val eposideCount: Int
    private var collectId: String? = null

    private var isCollected = false
    private var isLoading = false

    private var pageIndex = 1

    private var pageSize = 0

    private var pageIndex2 = 0

    private var albumType = 0

    private val limit: Int

    private val movies = mutableListOf<EposideResponse.Movie>()

    private val playPositions: MutableMap<Long, Long> = HashMap()

    private val historyCache: MutableMap<Long, CachedState?> = HashMap()

    private var extraParams: Map<String, String>? = null

    private val chargeTypeFree: Int

    private val lazyValue: Lazy<*>

    private val stringsByKey: Map<Int, String>

    private var album: Album? = null

    private fun addHistory() {
        // With no episodes loaded, movies[pageIndex2] cannot be indexed, so no history is written.
        if (movies.isEmpty()) {
            return
        }
        val player = com.selnolix.kplayer.ExoPlayerManager.getInstance().getExoPlayer(this)
        // The position is read here, before the IO coroutine starts, so the background write only
        // uses this captured value. With no player it records 0.
        val p = player?.currentPosition ?: 0L
        GlobalScope.launch(Dispatchers.IO) {
            VideoHistoryRepository.getInstance().addHistory(
                videoId, movies[pageIndex2].mid.toString(), p,
                RouterServices.sLoginRouter.bizUid,
                RouterServices.sLoginRouter.bizToken,
                DeviceInfoUtil.getDeviceId(getApplicationContext()),
                RouterServices.sLoginRouter.isLogin
            )
        }

    }

    private fun savePlayPosition() {
        try {
            val player = com.selnolix.kplayer.ExoPlayerManager.getInstance().getExoPlayer(this)
            val playPosition = player?.currentPosition ?: 0L
            // Positions are keyed by episode mid in milliseconds, while reportWatch takes seconds,
            // so 125300 ms reports 125. Any exception, such as an empty episode list, is
            // swallowed, and then nothing is saved or reported.
            playPositions[movies[pageIndex2].mid] = playPosition
            reportWatch(playPosition / 1000)
        } catch (ignore: Exception) {

        }
    }


    /**
     * 判断当前用户能否看该视频
     */
    private fun canWatch(): Boolean {
        // Free episodes play without login. Any other charge type needs a logged-in user whose VIP
        // covers that chargetype.
        if (movies[pageIndex2].chargetype == chargeTypeFree) {
            return true
        }
        if (!RouterServices.sLoginRouter.isLogin) {
            return false
        }
        return RouterServices.sLoginRouter.isVIP(movies[pageIndex2].chargetype)
    }

    /**
     * 取消收藏
     */
    private fun cancelCollect() {
        ServiceProvider.videoService
            .delCollect(
                ApiEndpoints.collectDel,
                ApiEndpoints.getCollectDelParams(
                    DeviceInfoUtil.getDeviceId(this),
                    RouterServices.sLoginRouter.getUserId() ?: "",
                    collectId
                )
            )
            .subscribeOn(x15.io())
            .observeOn(lt4.mainThread())
            .subscribe({ response ->
                val json = JSON.parseObject(response.string())
                // Only code 0 clears the collected state. On any other code or an error
                // isCollected stays true, so the next tap tries to cancel again.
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
        val videoRecord = AppDatabase.db.videoRecordDao().query(videoId)
        if (videoRecord.isEmpty()) {
            return
        }
        // Stored history keeps the position in seconds while the player works in milliseconds, so
        // playto 90 becomes 90000 here.
        playPositions[videoRecord[0].mid.toLong()] = videoRecord[0].playto * 1000
        Logger4.d("findVideoHistory add history mHistoryMap = $playPositions")
        var isFinded = false
        var isAll = false
        // Rescans the loaded episodes for the recorded mid. If pageIndex2 points past the loaded
        // list and pageIndex < pageSize, the next page is loaded and the scan repeats. The loop
        // stops once a match is found or every page is loaded.
        while (!isFinded && !isAll) {
            var index = 0
            for (i in movies) {
                if (i.mid == videoRecord[0].mid.toLong()) {
                    pageIndex2 = index
                    isFinded = true
                }
                index += 1
            }
            if (pageIndex2 > movies.size - 1) {
                if (pageIndex < pageSize) {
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
        findViewById<ImageView>(R.id.back).onClick {
            finish()
        }

        findViewById<ImageView>(R.id.iv_collect).onClick {
            // Collect and cancel both need album, so taps before it loads do nothing.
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

        findViewById<ImageView>(R.id.iv_introduce_expand).setOnClickListener {
            // maxLines 20 marks the expanded state, so each tap switches between 3 and 20 lines
            // and plays the matching rotation on the arrow.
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
            toH5(RouterServices.sLoginRouter.isLogin)
        }

        findViewById<TextView>(R.id.tv_vip).clickWithTrigger {
            if (album == null) {
                return@clickWithTrigger
            }
            toH5(RouterServices.sLoginRouter.isLogin)
        }
    }

    var mCurrentTipType: TipsType? = TipsType.NONE


    enum class TipsType {
        ERROR,
        VIP_CHILD,
        VIP_EDUCATION,
        NET_WARN,
        ONLY_TV,
        NONE
    }

    /**
     * This lives in the companion object, so it is shared by every instance of this activity and
     * is not reset when a new one is created.
     */
    companion object {
        var isFirstTip = true
    }
}
