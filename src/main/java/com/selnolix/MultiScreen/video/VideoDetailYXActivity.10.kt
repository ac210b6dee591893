package com.selnolix.multiscreen.video

import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.PopupWindow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnolix.common.WebViewActivity
import com.selnolix.common.adapter.GrideSpaceItemDecoration
import com.selnolix.common.adapter.RecyclerViewAdapter
import com.selnolix.common.adapter.RecyclerViewHolder
import com.selnolix.common.base.BaseActivity
import com.selnolix.multiscreen.video.entity.Album
import com.selnolix.multiscreen.video.entity.EposideResponse
import com.selnolix.multiscreen.video.entity.VideoRecommendResponse
import com.selnolix.multiscreen.video.view.FullScreenDialog
import com.selnolix.router.RouterServices
import unnamed.Analytics
import unnamed.ContextUtil
import unnamed.StatusBarUtil

class VideoDetailYXActivity : BaseActivity() {

    lateinit var fullScreenDialog: FullScreenDialog
    var albumType = 0
    lateinit var mAlbum: Album
    var currentIndex = 0
    var startTime = 0L
    var endTime = 0L
    var pageIndex = 1
    val pageSize: Int
    var videoId: String? = null
    val positiveAlbums: List<VideoRecommendResponse.Data.PositiveAlbum>
    var isLoading = false
    val childVipUrl: String
    val eduVipUrl: String
    val packageConfigMap: Map<Long, PackageConfig>
    private val overlayViewLazy: Lazy<View>
    private val constraintLayoutLazy: Lazy<ConstraintLayout>
    var paramMap: Map<String, String>? = null
    var isTipShown = false
    var tipsType: TipsType? = null
    val eduVipType: Int
    val chargeTypeChild: Int
    private val popupWindowLazy: Lazy<PopupWindow>

    val popupWindow: PopupWindow
        get() = popupWindowLazy.value

    val constraintLayout: ConstraintLayout
        get() = constraintLayoutLazy.value

    val overlayView: View
        get() = overlayViewLazy.value

    fun toH5(isLogin: Boolean) {
        // Logged-out users are sent to login before the click is logged or any page opens.
        if (!isLogin) {
            RouterServices.sLoginRouter.toLogin(this@VideoDetailYXActivity)
            return
        }

        val title = "专辑详情页-${mAlbum.albumname}-${videoId}"
        Analytics.functionActive(this@VideoDetailYXActivity, "Vip购买按钮点击", title, "")

        // Only the child and education charge types open a web page. Any other type goes to the
        // router's VIP screen and returns without building a URL.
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
                // Keeps the first three and everything from index 7 on, e.g. "13812345678" becomes
                // "138****5678". A number shorter than 7 characters makes substring throw, and the
                // catch then sends an empty phone.
                mobile = userPhone.substring(0, 3) + "****" + userPhone.substring(7, userPhone.length)
            } catch (e: Exception) {
                mobile = ""
            }
        }
        val avatar = RouterServices.sLoginRouter.getHeadUrl()
        val nickName = RouterServices.sLoginRouter.getUserName()
        val userId = RouterServices.sLoginRouter.getUserId()
        // The user parameters are joined with "&", so each of those URLs is expected to already
        // carry a query string.
        WebViewActivity.startWebViewActivity2(
            this@VideoDetailYXActivity,
            "$url&phone=${mobile}&avatar=${avatar}&nickname=${nickName}&uid=${userId}"
        )
    }

    fun setupRecyclerView() {
        findViewById<RecyclerView>(R.id.rv_recommend).layoutManager =
            GridLayoutManager(this, 3, RecyclerView.VERTICAL, false)
        // The span count of 3 here must match the GridLayoutManager above, or the 8dp gaps fall in
        // the wrong places.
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
                    // Each album must be non-null and have at least one cpAlbumInfoList entry, or
                    // this line throws while binding.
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
                    // This is a plain substring match on the JSON text, so it only matches that
                    // exact spacing and quoting of the package_name field.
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
                    return super.onCreateViewHolder(parent, viewType).apply {
                        val imageView = getView(R.id.iv_poster) as ImageView
                        imageView.outlineProvider = object : ViewOutlineProvider() {
                            // The outline is read from the view's current size each time, so the
                            // 6dp rounded corners follow any resize.
                            override fun getOutline(view: View, outline: Outline) {
                                outline.setRoundRect(
                                    0,
                                    0,
                                    view.width,
                                    view.height,
                                    ContextUtil.dip(
                                        this@VideoDetailYXActivity,
                                        6
                                    )
                                )
                            }

                        }
                        // Without this the outline only shapes the shadow and the poster is drawn
                        // with square corners.
                        imageView.clipToOutline = true
                    }
                }
            }
    }


    fun initStatusBar() {
        // Used only when the dark status bar theme can't be set: translucent black with alpha
        // 0x55, about 33%.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, false)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000)
        }
    }

    fun isTypeOne(): Boolean {
        return albumType == 1
    }

    fun isSpecialMovie(movie: EposideResponse.Movie?) : Boolean {
        // A null movie has a null movietype, so it returns false.
        return listOf(102, 202, 302, 402, 502, 602, 702, 802, 902, 1002, 1102, 1202, 1302, 1402).contains(
            movie?.movietype)
    }

    fun isTypeSix(): Boolean {
        return albumType == 6
    }

    fun isFullScreenShowing(): Boolean {
        // Checking isInitialized first avoids an exception when the dialog has never been created.
        return ::fullScreenDialog.isInitialized && fullScreenDialog.isShowing
    }

    enum class TipsType {
        ERROR,
        VIP_CHILD,
        VIP_EDUCATION,
        NET_WARN,
        ONLY_TV,
        NONE
    }

    class PackageConfig {
        var mobile: String = ""
        var tv: String = ""
        var packageNames: List<String> = emptyList()

        /**
         * Leaves both strings and the package list empty.
         */
        constructor()

        constructor(mobile: String, tv: String, packageNames: List<String>) {
            this.mobile = mobile
            this.tv = tv
            this.packageNames = packageNames
        }
    }

    companion object {
        /**
         * Lives in the companion, so every instance of this activity shares it for as long as the
         * process runs.
         */
        var isFirstTip = true
    }
}
