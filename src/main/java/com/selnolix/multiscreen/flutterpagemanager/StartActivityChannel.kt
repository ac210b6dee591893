/*
 * Connects Flutter pages to native navigation over a method channel named "startActivity", with
 * one channel per FlutterRoute created by register and kept in an EnumMap. Calls from Flutter go
 * to one shared handler. Some method names start native screens directly. Others are forwarded as
 * a destination to the TV controller page's channel, and that page is opened once it answers with
 * success. Every action passes through addLock, so any two actions less than about one second
 * apart run only the first. register needs context to be set, which happens when the object is
 * first initialised.
 */
package com.selnolix.multiscreen.flutterpagemanager

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.selnolix.multiscreen.LiveWebActivity
import com.selnolix.router.RouterServices
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.EnumMap
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppLogUtil
import unnamed.FlutterManager
import unnamed.ServiceLocator
import unnamed.VideoRouter

//MethodChannel.setMethodCallHandler 是真正关键的地方 通过它来设置回调，接收Flutter的调用
object StartActivityChannel {
    /**
     * Read from FlutterManager.context only once, at object initialisation; register throws while
     * it is null, and the handler branches use it with !!.
     */
    var context: Context?

    init {
        context = FlutterManager.context
    }

    /**
     * Filled by register, one entry per route; a later register for the same route replaces the
     * stored channel.
     */
    private val channels: EnumMap<FlutterRoute, MethodChannel> = EnumMap(FlutterRoute::class.java)

    val name: String
        get() = "startActivity"

    /**
     * 初始化MethodChannel并配置调用监听
     */
    fun getChannel(flutterEngine: FlutterEngine): MethodChannel {
        // The same MethodHandler object serves every engine, so calls from any registered route
        // are handled alike.
        val channel = MethodChannel(flutterEngine.dartExecutor, this.name)
        channel.setMethodCallHandler(MethodHandler)
        return channel
    }

    val map: Map<FlutterRoute, MethodChannel>
        get() = this.channelMap

    //MethodChannel.MethodCallHandler 回调接口
    private object MethodHandler : MethodChannel.MethodCallHandler {
        override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
            // These six page names do not start a native screen; they forward the destination to
            // the TV controller page. Names not listed here do nothing.
            when (call.method) {
                "startConnectivityPage" -> navigateToPage("connectivity")
                "startMyCollectionPage" -> navigateToPage("collection")
                "startHelpPage" -> navigateToPage("help")
                "startUserFeedbackPage" -> navigateToPage("feedback")
                "startEditInfoPage" -> navigateToPage("edit")
                "startCastHistoryPage" -> navigateToPage("cast_history")
                "startSettingActivity" -> addLock {
                    RouterServices.settingRouter.startSettingActivity(context!!)
                }
                "startVideoDetailPage" ->{
                    addLock {
                        val router = ServiceLocator.service(VideoRouter::class.java)
                        // The arguments are turned into a string, so null arrives as "null" and a
                        // map arrives in its toString form.
                        router.startVideoDetail(context!!, "${call.arguments}")
                    }
                }
                "startWebActivity" -> {
                    addLock {
                        // Non-map arguments start nothing, but the one-second lock is still taken.
                        if (call.arguments is Map<*, *>) {
                            val intent = Intent(context, LiveWebActivity::class.java)
                            // NEW_TASK lets startActivity work when the stored context is not an
                            // Activity.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            val uri = Uri.parse(call.argument<String>("url"))
                            intent.data = uri
                            intent.putExtra("name", call.argument<String>("name"))
                            context!!.startActivity(intent)
                        }
                    }
                }
                "popShareWindow" -> {
                    addLock {
                        // With no listener set, the call is used up and the lock is still taken.
                        listener?.invoke()
                    }
                }
                else -> {}
            }
        }
    }

    val channelMap: EnumMap<FlutterRoute, MethodChannel>
        get() = channels

    /**
     * One flag shared by every action in this object, so navigation, web and share calls all block
     * each other.
     */
    private var lock = false

    // 1秒内忽略重复调用
    fun addLock(run: () -> Unit) {
        // Example: a call at 0 ms runs, a call at 500 ms is dropped, and a call at 1200 ms runs
        // again once the delayed reset has finished.
        if (!lock) {
            lock = true
            run()
            GlobalScope.launch {
                delay(1000)
                lock = false
            }
        }
    }

    // 通知TV控制页跳转到destination，成功后打开该页面
    fun notifyTvControllerPageToNavigate(context: Context, destination: String) {
        addLock {
            // If TV_CONTROLLER_PAGE was never registered, nothing is sent, yet the lock still
            // blocks other calls for a second.
            val channel = channelMap[FlutterRoute.TV_CONTROLLER_PAGE]
            channel?.invokeMethod(
                destination,
                null,
                object : io.flutter.plugin.common.MethodChannel.Result {
                    // Only a success reply opens the page; error and notImplemented leave the
                    // screen unchanged.
                    override fun success(result: Any?) {
                        AppLogUtil.d("qrs result=$result")
                        FlutterManager
                            .startFlutterActivity(context, FlutterRoute.TV_CONTROLLER_PAGE)
                    }

                    override fun error(
                        errorCode: String?,
                        errorMessage: String?,
                        errorDetails: Any?
                    ) {
                    }

                    override fun notImplemented() {
                    }
                })
        }
    }

    // 同上，使用保存的context打开页面
    fun navigateToPage(
        destination: String
    ) {
        addLock {
            val channel = channelMap[FlutterRoute.TV_CONTROLLER_PAGE]
            channel?.invokeMethod(
                destination,
                null,
                object : io.flutter.plugin.common.MethodChannel.Result {
                    // Unlike notifyTvControllerPageToNavigate, this uses the stored context, so it
                    // depends on register having checked that it is non-null.
                    override fun success(result: Any?) {
                        AppLogUtil.d("qrs result=$result")
                        FlutterManager
                            .startFlutterActivity(context!!, FlutterRoute.TV_CONTROLLER_PAGE)
                    }

                    override fun error(
                        errorCode: String?,
                        errorMessage: String?,
                        errorDetails: Any?
                    ) {
                    }

                    override fun notImplemented() {
                    }
                })
        }
    }

    fun register(route: FlutterRoute) {
        if (context == null) {
            throw Exception("please invoke init first")
        }
        val flutterEngine = FlutterManager.getFlutterEngine(
            route,
        )
        // The !! makes register throw if FlutterManager has no engine for this route.
        val channel = getChannel(flutterEngine!!)
        channelMap.put(route, channel)
    }

    /**
     * Invoked by the "popShareWindow" call; setting it again replaces the earlier listener.
     */
    var listener:(() -> Unit)? = null

    fun setShareWindowPopListener(listener:() -> Unit){
        this.listener = listener
    }
}
