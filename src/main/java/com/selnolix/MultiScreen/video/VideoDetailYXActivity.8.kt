package com.selnolix.multiscreen.video

import android.content.BroadcastReceiver
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import unnamed.Glide
import com.selnolix.common.base.BaseActivity
import com.selnolix.multiscreen.video.entity.Album
import com.selnolix.multiscreen.video.entity.AlbumDetail
import java.io.IOException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ApiEndpoints
import unnamed.FloatingButton
import unnamed.HuaweiScreenStateStore
import unnamed.LogUtil2

class VideoDetailYXActivity : BaseActivity() {
    private val binding by inflate<ActivityVideoDetailYxBinding>()
    /** 设置监听 */
    private lateinit var networkFilter: IntentFilter
    private lateinit var mNetworkChangeReceiver: BroadcastReceiver
    private var videoId = ""
    private var fromBooleanExtra = false

    private var pageIndex2 = 0
    private var pageIndex = 1

    private lateinit var mAlbum: Album
    lateinit var title: String
    lateinit var albumId: String
    var albumType = 0
    var selectedIndex = 0
    private val containerLayout by inflate<VideoDetailContainerBinding>()

    private var isLoading = false


    private var eposideCount = 0

    // 视频播放进度存储<AlbumId, PlayPosition>
    private val playPositions = mutableMapOf<Long, Long>()

    // 历史状态存储
    private val historyCache = mutableMapOf<Long, CachedState>()

    // 收藏状态标记
    private var isCollected = false

    companion object {
        /**
         * Backed by firstTip, so the value is shared by every instance of this screen.
         */
        var isFirstTip: Boolean
            get() {
                return firstTip
            }
            set(value) {
                firstTip = value
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_detail_yx)
        // A missing extra leaves the id empty, and the request is still sent with it.
        videoId = intent.getStringExtra("media_id") ?: ""
        fromBooleanExtra = intent.getBooleanExtra("boolean", false)

        initStatusBar()
        // 设置监听
        registerReceiver(mNetworkChangeReceiver, networkFilter)
        setupRecyclerView()
        initEposideView()
        initEvent()
        initPlayer()

        val viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(application)
            .create(VideoViewModel::class.java)

        // The network read and the JSON parse run on the IO dispatcher; every view change below
        // switches to Main first.
        lifecycleScope.launch(Dispatchers.IO) {
            try {
                val url =
                    ApiEndpoints.getDetail(videoId)
                val response = URL(url).readText()
                val albumDetail = JSON.parseObject(response, AlbumDetail::class.java)
                LogUtil2.d("详情: $response")
                albumDetail.album?.let { album ->
                    albumType = album.albumtype
                    loadEposideData()
                    /// 视频历史记录
                    findVideoHistory()
                    // 加载完成后切换到主线程更新UI
                    withContext(Dispatchers.Main) {
                        this@VideoDetailYXActivity.mAlbum = album
                        initEposideView()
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
                            // Any charge type other than free shows both VIP markers.
                            if (this@VideoDetailYXActivity.mAlbum.chargetype != chargeTypeFree) { // 收费剧显示VIP
                                findViewById<TextView>(R.id.tv_vip).visibility = View.VISIBLE
                                findViewById<ImageView>(R.id.iv_vip).visibility = View.VISIBLE
                            }
                            Glide.with(this@VideoDetailYXActivity).load(album.cpIcon)
                                .into(findViewById<ImageView>(R.id.iv_icon_source))
                            findViewById<TextView>(R.id.tv_source).text = album.cpName
                            findViewById<TextView>(R.id.tv_lable).text = buildTagString(album.taglist)

                            findViewById<TextView>(R.id.tv_introduce_content).text = album.summary
                            findViewById<TextView>(R.id.tv_introduce_content).viewTreeObserver.addOnPreDrawListener(
                                object :
                                    ViewTreeObserver.OnPreDrawListener {
                                    override fun onPreDraw(): Boolean {
                                        val tvIntroContent =
                                            findViewById<TextView>(R.id.tv_introduce_content)

                                        LogUtil2.d("wjpp:: tv_introduce_content.lineCount=" + tvIntroContent.lineCount)
                                        findViewById<ImageView>(R.id.iv_introduce_expand).visibility =
                                            if (tvIntroContent.lineCount <= 3) View.GONE else View.VISIBLE
                                        // Line count is only known once the view has been laid
                                        // out, so it is read in a pre-draw pass before clamping to
                                        // three lines; the expand icon appears only when the full
                                        // summary needs more than three.
                                        tvIntroContent.maxLines = 3
                                        // 移除监听器，避免重复调用
                                        tvIntroContent.viewTreeObserver.removeOnPreDrawListener(this)
                                        return true
                                    }
                                })
                            // The episode list is shown only when isNotVip() returns true.
                            if (this@VideoDetailYXActivity.isNotVip()) {
                                findViewById<ConstraintLayout>(R.id.eposide_layout).visibility =
                                    View.VISIBLE
                            } else {
                                findViewById<ConstraintLayout>(R.id.eposide_layout).visibility = View.GONE
                            }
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
                    LogUtil2.e("数据解析失败 albumDetail.album=null")

                    // 解析失败时的错误处理
                    withContext(Dispatchers.Main) {
                        Toast.makeText(applicationContext, "数据解析失败", Toast.LENGTH_SHORT).show()
                        finish()
                    }
                }
            } catch (e: IOException) {
                // 网络请求失败的处理
                e.printStackTrace()
                LogUtil2.e(e.message.toString())
                // 网络请求失败的处理
                withContext(Dispatchers.Main) {
                    Toast.makeText(applicationContext, "网络错误", Toast.LENGTH_SHORT).show()
                }

                finish()
            }
        }

        val controllerButton = findViewById<ImageView>(R.id.controller_fab)

        // Whether the floating controller shows comes from the stored control-icon setting.
        controllerButton.visibility =
            if (HuaweiScreenStateStore.getControlIcon(this)) View.VISIBLE else View.GONE
        controllerButton.setOnTouchListener(FloatingButton(this))
        // Posted so the saved offset is applied after the button has been attached and laid out.
        controllerButton.post {
            FloatingButton.getFABOffset(this){ xOff, yOff ->
                if(xOff != -1f) findViewById<ImageView>(R.id.controller_fab).x = xOff
                if(yOff != -1f) findViewById<ImageView>(R.id.controller_fab).y = yOff
                findViewById<ImageView>(R.id.controller_fab).invalidate()
            }
        }
    }

    /**
     * History entry holding the collected flag and when it was last updated.
     */
    data class CachedState(
        val isCollected: Boolean,
        val updateTime: Long
    )
}
