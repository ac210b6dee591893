/*
 * Shows the player in a landscape, immersive dialog over VideoDetailYXActivity and returns the
 * activity to portrait on exit. onStart hides the system bars, forces landscape, and wires the
 * fullscreen button and the back key to exitDialog, which restores portrait before dismissing.
 * showVideoTip pauses the shared ExoPlayerManager player, shows a lazily inflated tip overlay, and
 * records the tip type on the activity. It then sets the overlay text and button action for that
 * type. Passing NONE only hides the overlay.
 */
package com.selnolix.multiscreen.video.view

import android.app.Dialog
import android.content.pm.ActivityInfo
import android.os.Build
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewStub
import android.view.WindowManager
import android.widget.TextView

import com.google.android.exoplayer2.ui.PlayerView
import com.selnolix.kplayer.ExoPlayerManager
import com.selnolix.multiscreen.video.R
import com.selnolix.multiscreen.video.VideoDetailYXActivity
import com.selnolix.router.RouterServices

import org.jetbrains.anko.sdk27.coroutines.onClick

/*
Exo播放界面的全屏对话框
 */
class FullScreenDialog (private var activity: VideoDetailYXActivity) : Dialog(activity, R.style.VideoFullScreenDialog) {


    enum class ExitType{ CLICK_BACK,PLAY_END }

    /**
     * The stub is inflated on first access only, and later reads return that same inflated view,
     * since a ViewStub can inflate just once.
     */
    private val tipsView by lazy {
        var stubTV = findViewById<ViewStub>(R.id.stub_tips_video)
        stubTV.inflate()
    }

    var type = ExitType.CLICK_BACK

    /**
     * 按系统版本设置 systemUiVisibility，
     * 隐藏状态栏和导航栏
     */
    private fun applySystemUiFlags() {
        val version = Build.VERSION.SDK_INT
        // API 12 to 18 get hide-navigation and fullscreen only; 19 and up also add
        // IMMERSIVE_STICKY, so the bars hide again after a swipe shows them; below 12 nothing is
        // set.
        if (version > 11 && version < 19) { // lower api
            val v = this.window!!.decorView
            v.systemUiVisibility = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN)
        } else if (version >= 19) {
            // for new api versions.
            val decorView = window!!.decorView
            val uiOptions = (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
            decorView.systemUiVisibility = uiOptions
        }
    }
    override fun cancel() {
        super.cancel()
        Log.d("javaClass","cancel")
    }

    override fun dismiss() {
        super.dismiss()
    }


    fun exitDialog(){
        // Portrait is requested before dismiss so the activity rotates back as the dialog closes;
        // the button, the back key and the TV tip all exit through here.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        dismiss()
    }

    override fun onStart() {
        applySystemUiFlags()
        //设置横屏
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

        //隐藏状态栏
        val window = window
        window!!.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)


        val exoFullScreen = findViewById<View>(R.id.exo_fullscreen_button)
        exoFullScreen.onClick {
            exitDialog()
        }


        // Cancel is disabled, so outside touches do nothing and the key listener below is the only
        // way back closes the dialog.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        setOnKeyListener { dialog, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN&&keyCode==KeyEvent.KEYCODE_BACK){
                exitDialog()
            }
            // Returning false leaves the event unconsumed, but with cancel disabled the default
            // handling does not close the dialog again.
            return@setOnKeyListener false
        }

        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun show() {
        super.show()
        Log.d("javaClass","show")
    }

    /*
    显示各个类型的提示
     */
    fun showVideoTip(type: VideoDetailYXActivity.TipsType) {
        //如果是空就隐藏
        if(type == VideoDetailYXActivity.TipsType.NONE){
            tipsView.visibility = View.GONE
            return
        }
        // Every tip except NONE pauses playback and hides the controls so they do not sit over the
        // overlay.
        ExoPlayerManager.instance.onPause()
        tipsView.visibility = View.VISIBLE
        val mPlayPlayer = findViewById<PlayerView>(R.id.player_view_dialog)
        mPlayPlayer.hideController()
        // The activity keeps the current tip; for example, NET_WARN stays recorded until its
        // button resets it to NONE.
        activity.mCurrentTipType = type
        when (type) {
            VideoDetailYXActivity.TipsType.VIP_EDUCATION -> {
                findViewById<TextView>(R.id.content_tips_video).setText("试看结束，开通教育VIP可免费观看")
                findViewById<TextView>(R.id.continue_btn).apply {
                    text = "去开通"
                }.onClick {
                    activity.toH5(RouterServices.sLoginRouter.isLogin)
                }
            }
            VideoDetailYXActivity.TipsType.VIP_CHILD -> {
                findViewById<TextView>(R.id.content_tips_video).setText("试看结束，开通少儿VIP可免费观看")
                findViewById<TextView>(R.id.continue_btn).apply {
                    text = "去开通"
                }.onClick {
                    activity.toH5(RouterServices.sLoginRouter.isLogin)
                }
            }
            VideoDetailYXActivity.TipsType.NET_WARN -> {
                findViewById<TextView>(R.id.content_tips_video).setText("播放将消耗手机流量")
                findViewById<TextView>(R.id.continue_btn).apply {
                    text = "继续播放"
                }.onClick {
                    // Continuing on mobile data resumes play, hides the overlay, clears the tip,
                    // and clears isFirstTip.
                    ExoPlayerManager.instance.onPlay()
                    tipsView.visibility = View.GONE
                    activity.mCurrentTipType = VideoDetailYXActivity.TipsType.NONE
                    VideoDetailYXActivity.isFirstTip = false
                }
            }
            VideoDetailYXActivity.TipsType.ERROR -> {
                findViewById<TextView>(R.id.content_tips_video).setText("视频加载失败，请重试")
                findViewById<TextView>(R.id.continue_btn).apply {
                    text = "重新加载"
                }.onClick {
                    // Retry only calls onPlay; the overlay and the recorded tip stay as they are.
                    ExoPlayerManager.instance.onPlay()
                }
            }
            VideoDetailYXActivity.TipsType.ONLY_TV -> {
                findViewById<TextView>(R.id.content_tips_video).setText("因版权限制，请在电视上播放")
                findViewById<TextView>(R.id.continue_btn).apply {
                    text = "电视上播放"
                }.onClick {
                    // Playback is handed to the TV first, then the dialog exits back to portrait.
                    activity.playOnTv()
                    exitDialog()
                }
            }
            else ->{

            }
        }
    }

}
