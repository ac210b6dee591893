package com.selnolix.multiscreen.video

import android.view.View
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.selnolix.common.base.BaseActivity
import com.selnolix.kplayer.ExoPlayerManager
import com.selnolix.multiscreen.video.entity.Album
import com.selnolix.multiscreen.video.view.FullScreenDialog
import com.selnolix.router.RouterServices
import kotlinx.android.synthetic.main.activity_video_detail_yx.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import unnamed.ApiEndpoints
import unnamed.DeviceInfoUtil
import unnamed.ServiceProvider
import unnamed.TextViewUtil
import unnamed.lt4
import unnamed.x15

class VideoDetailYXActivity : BaseActivity() {
    @JvmField
    var videoId: String = ""

    companion object {
        // Cleared once the user agrees to play over mobile data
        var isFirstTip: Boolean = false
    }

    private var fullScreenDialog: FullScreenDialog? = null

    private lateinit var album: Album
    private var isCollected: Boolean = false
    private var collectId: String? = null


    /**
     * Records the type before anything else, so NONE is stored too. NONE only hides the overlay
     * and returns early, without pausing or touching the controller.
     */
    fun showVideoTip2(tipsType: TipsType) {
        this.tipsType = tipsType
        if (tipsType == TipsType.NONE) {
            getPosterView().visibility = View.GONE
            return
        }
        // Pause and hide the controls before the overlay shows, so playback doesn't continue
        // behind it.
        ExoPlayerManager.getInstance().onPause()
        player_view.hideController()


        getPosterView().visibility = View.VISIBLE
        when (tipsType) {
            TipsType.ERROR -> {
                content_tips_video.text = "视频加载失败，请检查网络后重试"
                continue_btn.text = "重新加载"
                // onClick replaces the button's earlier listener, so only the action for the
                // current tip stays attached.
                continue_btn.onClick {
                    recreate()
                }
            }
            TipsType.VIP_EDUCATION -> {
                content_tips_video.text = "开通教育VIP可免费观看"
                // The label reflects login state when the tip is shown. The tap reads it again, so
                // logging in afterwards still takes effect.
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
                continue_btn.onClick {
                    // isFirstTip lives in the companion, so clearing it applies to every instance
                    // of this activity for the rest of the process.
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
    fun collect() {
        // album must already be set, or the lateinit read throws. A missing user id is sent as an
        // empty string.
        var params = ApiEndpoints.getCollectAddParams(DeviceInfoUtil.getDeviceId(this), eposideCount, RouterServices.sLoginRouter.getUserId() ?: "",
                videoId, album.listposter, album.albumname)
        ServiceProvider.videoService.addCollect(ApiEndpoints.collectAdd, params)
                .subscribeOn(x15.io())
                .observeOn(lt4.mainThread())
                .subscribe({
                    val json = JSON.parseObject(it.string())
                    if (json.get("code") == 0) {
                        isCollected = true
                        collectId = json.get("data") as String
                        TextViewUtil.setImageResource(iv_collect, R.drawable.collect_video_selected);

                    } else {
                        // A non-zero code and a request error both show the same toast.
                        // applicationContext keeps the toast from holding this activity.
                        Toast.makeText(this.applicationContext, "收藏失败", Toast.LENGTH_SHORT).show()
                    }
                }, {
                    Toast.makeText(this.applicationContext, "收藏失败", Toast.LENGTH_SHORT).show()
                    it.printStackTrace()
                })
    }
    fun recordHistory() {
        if (RouterServices.sLoginRouter.isLogin()) {
            var params = ApiEndpoints.getHistoryAddParams(DeviceInfoUtil.getDeviceId(this), eposideCount, RouterServices.sLoginRouter.getUserId() ?: "",
                    videoId, album.listposter, album.albumname)
            ServiceProvider.videoService.addHistory(ApiEndpoints.historyAdd, params)
                    .subscribeOn(x15.io())
                    .observeOn(lt4.mainThread())
                    .subscribe({ }, { it.printStackTrace() })
        } else {
            // Not logged in: keep the history locally
            RouterServices.getCastHistoryRouter().save(this, videoId.toLong(), album.albumname, album.listposter)
        }
    }
    private var extraParams: Map<String, String>? = null
    private var tipsType: TipsType? = null
    enum class TipsType {
        ERROR, VIP_CHILD, VIP_EDUCATION, NET_WARN, ONLY_TV, NONE
    }
}
