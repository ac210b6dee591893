/*
 * Shows a live-channel web page in a WebView, loaded from the launching intent's data URI, and
 * reports to Analytics how long the page stayed open. onCreate configures the WebView through
 * initWebView, loads the URI and stamps startTime. The chrome client swaps the WebView for a
 * full-screen container when the page asks for a custom view, and toggles the orientation. The
 * view client keeps http links inside the WebView and hands any other scheme to an external
 * activity. reportWatchTime is reached from onPause when finishing and from onDestroy; the
 * destroyed flag means only the first call reports and destroys the WebView.
 */
package com.selnolix.multiscreen

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.selnolix.common.base.BaseActivity
import com.selnolix.multiscreen.flutterpagemanager.R
import unnamed.Analytics
import unnamed.AppLogUtil
import java.util.Calendar

class LiveWebActivity : BaseActivity() {
    /**
     * Lazy lookup, so it must not be read before setContentView in onCreate.
     */
    val web_view: WebView by lazy { findViewById(R.id.web_view) }
    val full_web_container: ViewGroup by lazy { findViewById(R.id.full_web_container) }
    var liveUri :Uri?=null
    /**
     * Epoch milliseconds taken at the end of onCreate; reportWatchTime measures from here.
     */
    var startTime:Long=0
    /**
     * Holds the decor view flags as they were before hideSystemUi, so showSystemUi can put them
     * back.
     */
    var savedSystemUiVisibility = 0

    /**
     * Set on the first reportWatchTime call, so a later call neither destroys the WebView again
     * nor reports twice.
     */
    var destroyed=false

    /**
     * Destroys the WebView before reporting, so the WebView is unusable after this call. For
     * example, startTime 10000 and stopTime 13500 give diff 3, because the division truncates, and
     * "3" is sent with the intent's "name" extra. A diff of 1 or less, meaning under two seconds,
     * sends nothing.
     */
    fun reportWatchTime(){
        if(destroyed) return
        destroyed=true
        web_view.destroy()
        val stopTime = Calendar.getInstance().timeInMillis
        val diff=(stopTime-startTime)/1000
        if(diff>1) {
            val name=intent.getStringExtra("name")
            Analytics.functionActive(this,"直播频道曝光",name!!,"${diff}")
        }
    }

    fun hideSystemUi() {
        savedSystemUiVisibility = window.decorView.systemUiVisibility
        window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        or View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                )
    }

    fun showSystemUi() {
        window.decorView.systemUiVisibility = savedSystemUiVisibility
    }

    /**
     * Toggles from the current orientation instead of setting a fixed state. Portrait asks for
     * landscape and hides the system bars; any other value asks for portrait and restores the
     * saved bars.
     */
    fun fullScreen(){
        val orientation = resources.configuration.orientation
        if(orientation==Configuration.ORIENTATION_PORTRAIT) { // 竖屏
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            hideSystemUi()
            Log.i("ToVmp","横屏")
        }else{
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            showSystemUi()
            Log.i("ToVmp","竖屏")
        }
    }

    /**
     * Keeps the activity so it can reach the activity's views and fullScreen.
     */
    class LiveWebChromeClient constructor(val activity: LiveWebActivity) : WebChromeClient() {
        override fun onHideCustomView() {

            activity.fullScreen()
            // Undoes onShowCustomView: the WebView is shown again, and the page's custom view is
            // removed from the container before the container is hidden.
            activity.web_view.visibility=View.VISIBLE
            activity.full_web_container.removeAllViews()
            activity.full_web_container.visibility = View.GONE

            super.onHideCustomView()
        }

        override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
            activity.fullScreen()

            // The page-supplied view, such as a full-screen video, takes the WebView's place
            // inside full_web_container.
            activity.web_view.visibility=View.GONE

            activity.full_web_container.visibility=View.VISIBLE
            activity.full_web_container.addView(view)

            super.onShowCustomView(view, callback)
        }

    }
    class LiveWebViewClient constructor(val context: Context) : WebViewClient() {
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            AppLogUtil.d("onPageFinished: url=$url")
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            AppLogUtil.d("onPageStarted: url=$url")
        }

        /**
         * An http or https URL, or a null one, gets default WebView handling. Any other scheme,
         * for example "tel:123", is sent out as an ACTION_VIEW intent. FLAG_ACTIVITY_NEW_TASK lets
         * startActivity work even from a non-Activity context.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url:String?): Boolean {
            AppLogUtil.d("shouldOverrideUrlLoading: url=$url")
            if (url == null || url.startsWith("http")) {
                return super.shouldOverrideUrlLoading(view, url)
            }
            try {
                val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                // Only a missing handler shows the tip toast; any other exception is just printed.
                if (e is ActivityNotFoundException) {
                    Toast.makeText(context, context.getString(R.string.migu_tip), Toast.LENGTH_LONG).show()
                }
            }
            // Returns true even when the launch failed, so a non-http URL is never loaded in the
            // WebView.
            return true
        }
    }
    @SuppressLint("SetJavaScriptEnabled")
    fun initWebView(){
        // Must run before loadUrl in onCreate, because it also installs both clients.
        web_view.settings.javaScriptEnabled = true // 设置是否支持JS
        web_view.settings.javaScriptCanOpenWindowsAutomatically=true    //允许JS自动打开窗口
        web_view.settings.setSupportZoom(true)  // 设置是否支持缩放
        web_view.settings.loadsImagesAutomatically = true
        web_view.settings.useWideViewPort = true
        web_view.settings.loadWithOverviewMode = true
        // Uses cached content when it is available, even if stale, and falls back to the network
        // otherwise.
        web_view.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK // 设置加载模式
        web_view.settings.defaultTextEncodingName = "utf-8" // 设置字符集编码
        web_view.settings.allowFileAccess = true
        // file: URLs can load, but scripts in them cannot read other file URLs or any other
        // origin.
        web_view.settings.allowFileAccessFromFileURLs = false
        web_view.settings.allowUniversalAccessFromFileURLs = false
        web_view.settings.pluginState = WebSettings.PluginState.ON
        web_view.settings.domStorageEnabled = true

        //设置客户端
        web_view.webViewClient = LiveWebViewClient(this)
        web_view.webChromeClient = LiveWebChromeClient(this)
    }

    /**
     * Takes a View so it can act as a click handler. Unlike the device back key, it finishes at
     * once without walking WebView history.
     */
    fun onBackPressed(view: View) {
        finish()
    }
    /**
     * Keeps the window fullscreen flag in line with the orientation: landscape sets it, and
     * portrait forces it off.
     */
    override fun onConfigurationChanged(config: Configuration) {
        super.onConfigurationChanged(config)
        when (config.orientation) {
            Configuration.ORIENTATION_LANDSCAPE -> {
                // 切换为横屏全屏模式
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) // 清除强制非全屏标志
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)   // 添加全屏标志，实现全屏效果
            }
            Configuration.ORIENTATION_PORTRAIT -> {
                // 切换为竖屏非全屏模式
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN) // 清除全屏标志，恢复原来的设置
                window.addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)   // 添加强制非全屏标志，禁止全屏效果
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_web)

        initToolbar()
        liveUri = intent.data
        initWebView()
        web_view.loadUrl(liveUri.toString())

        // Timing starts only after the load has been started.
        startTime=Calendar.getInstance().timeInMillis
    }
    override fun onDestroy() {
        super.onDestroy()
        AppLogUtil.d("onDestory")

        // Reports here only if onPause did not already do so while finishing.
        reportWatchTime()
    }
    override fun onPause() {
        web_view.onPause()
        // pauseTimers pauses JavaScript timers for all WebViews in the process, not just this one;
        // onResume resumes them.
        web_view.pauseTimers()
        super.onPause()
        // Reports as soon as the activity is known to be finishing, rather than waiting for
        // onDestroy.
        if (isFinishing) {
            reportWatchTime()
        }
    }

    override fun onResume() {
        web_view.onResume()
        web_view.resumeTimers()
        super.onResume()
    }

    /**
     * The back key first steps back through the page history, and leaves the activity only when
     * there is none.
     */
    override fun onBackPressed() {
        AppLogUtil.d("on device back pressed: canGoBack=" + web_view.canGoBack())
        if (web_view.canGoBack()) {
            web_view.goBack()
        } else {
            super.onBackPressed()
        }
    }
}
