package com.selnolix.multiscreen.video

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.selnolix.common.base.BaseActivity
import com.selnolix.multiscreen.video.entity.Album
import com.selnolix.multiscreen.video.entity.EposideResponse
import com.selnolix.multiscreen.video.entity.VideoRecommendResponse
import com.selnolix.multiscreen.video.view.FullScreenDialog

class VideoDetailYXActivity : BaseActivity() {

    private var isEposidePopupShown: Boolean = false
    private var fullScreenDialog: FullScreenDialog? = null
    private var albumType: Int = 0
    private var album: Album? = null
    private var isCollected: Boolean = false
    private var pageIndex2 = 0
    private var fromBooleanExtra: Boolean = false
    private var lastShowTime: Long = 0L
    private var lastPlayTime: Long = 0L
    /**
     * Starts at 1, while pageIndex2 starts at 0.
     */
    private var pageIndex: Int = 1
    private val pageSize: Int = 0

    /**
     * Must be assigned before the first read, or the read throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoId: String
    private val positiveAlbums: MutableList<VideoRecommendResponse.Data.PositiveAlbum> = ArrayList()
    private val movies: MutableList<EposideResponse.Movie> = ArrayList()
    private var collectId: String? = null
    private var isLoading: Boolean = false
    private val title: String = ""
    private val albumId: String = ""
    private val playPositions: MutableMap<Long, Long> = HashMap()
    private val historyCache: MutableMap<Long, CachedState> = HashMap()

    /**
     * Built on first access, not at construction, so first use must wait until the activity can
     * act as a context.
     */
    private val binding: VideoDetailLayout by lazy { VideoDetailLayout(this) }
    private val containerLayout: MediaPlayLayout by lazy { MediaPlayLayout(this) }

    private var currentIndex: Int = 0

    private var extraParams: Map<String, String> = emptyMap()
    private val chargeType: Int = 0
    private var canLoadMore: Boolean = false
    private var tipsType: TipsType = TipsType.NET_WARN
    private val adapter: RecycleViewAdapter by lazy { RecycleViewAdapter(this) }

    /**
     * Starts with no actions and matches no broadcast until some are added.
     */
    private val networkFilter: IntentFilter = IntentFilter()
    private val mNetworkChangeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
        }
    }

    private val eduVipType: Int = 0
    private val chargeTypeChild: Int = 0
    private val chargeTypeFree: Int = 0

    private val albumTypeNames: MutableMap<Int, String> = HashMap()

    enum class TipsType {
        ERROR, VIP_CHILD, VIP_EDUCATION, NET_WARN, ONLY_TV, NONE
    }

    companion object {
        /**
         * Kept on the companion, so every instance of this activity shares one value, and it
         * outlives recreation until the process ends.
         */
        var isFirstTip: Boolean = true
    }

}
