/*
 * Routes method calls that arrive from Flutter under the name "start_activity" to native screens.
 * onMethodCall matches the method name, and each branch either builds an Intent for one activity
 * or delegates to a router service. Every branch runs through addLock, so one shared flag limits
 * all navigation to one action per second across every method. The share branch only invokes a
 * listener that the host installs through setOnShareButtonTap.
 */
package com.selnolix.multiscreen.newmodel.binding

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.selnolix.common.WebViewActivity
import com.selnolix.multiscreen.LiveWebActivity
import com.selnolix.multiscreen.newmodel.ui.CastFavouritePageActivity
import com.selnolix.multiscreen.newmodel.ui.CastHistoryPageActivity
import com.selnolix.multiscreen.newmodel.ui.EditPageActivity
import com.selnolix.multiscreen.newmodel.ui.FeedBackActivity
import com.selnolix.multiscreen.newmodel.ui.HelpPageActivity
import com.selnolix.multiscreen.newmodel.ui.MyFollowUpActivity
import com.selnolix.multiscreen.newmodel.ui.MyVideoActivity
import com.selnolix.multiscreen.newmodel.ui.PublishVideoActivity
import com.selnolix.multiscreen.newmodel.ui.SearchPageActivity
import com.selnolix.multiscreen.newmodel.ui.UpDetailActivity
import com.selnolix.router.RouterServices
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppLogUtil
import unnamed.MouseChannelHandler
import unnamed.ServiceLocator
import unnamed.VideoRouter

/**
 * The context starts every activity, and the messenger is passed to the base handler together with
 * the name "start_activity".
 */
class StartActivityChannelBinding(
    val context: Context,
    messenger: FlutterEngine
) : MouseChannelHandler(messenger, "start_activity") {

    /**
     * Set from outside through setOnShareButtonTap and null until then, in which case
     * "popShareWindow" does nothing.
     */
    private var onShareButtonTap: (() -> Unit)? = null
    /**
     * Shared by all branches, so a call for one screen also blocks a call for a different screen
     * during the same second.
     */
    private var lock = false

    // Runs the action only if no other action ran within the last second.
    fun addLock(action:()->Unit){
        // A call that arrives while the flag is set is dropped, not queued, yet the Flutter side
        // still gets a success reply from onMethodCall.
        if (!lock){
            lock = true
            action()
            // The reset runs in a separate coroutine, so the flag clears about 1000 ms after the
            // action returns, whatever thread called addLock.
            GlobalScope.launch {
                delay(1000)
                lock = false
            }
        }
    }

    /**
     * Compared with the "contentProvider" argument in startVideoDetailPage to choose between the
     * two startVideoDetail calls.
     */
    private val contentProviderId = 10001


    /**
     * Replies success(null) once the when block finishes, whether the method matched, the lock
     * dropped it or the name was unknown, so the reply never carries data.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "up_detail" -> {
                addLock {
                    val intent = Intent(context, UpDetailActivity::class.java)
                    // The raw argument is stringified as a whole, so the id is expected directly
                    // and not inside a map.
                    intent.putExtra("upId", call.arguments.toString())
                    context.startActivity(intent)
                }
            }
            "edit_page" -> {
                addLock {
                    val intent = Intent(context, EditPageActivity::class.java)
                    context.startActivity(intent)
                }
            }
            "startVideoDetailPage" -> {
                addLock {
                    // Arguments that are not a map skip navigation without any error.
                    if (call.arguments is Map<*, *>) {

                        val contentProvider = call.argument<Int>("contentProvider")
                        // Example: a contentProvider of 10001 takes the first call with the extra
                        // package name and false, while any other value or a missing key takes the
                        // plain call.
                        if(contentProvider!=null && contentProvider==contentProviderId){
                            val routerServices = ServiceLocator.service(VideoRouter::class.java)
                            // The string template turns a missing "mid" into the text "null"
                            // instead of failing.
                            routerServices.startVideoDetail(context, "${call.argument<Any>("mid")}", "com.selnolix.apkhall.edu", false)
                        } else {
                            val routerServices = ServiceLocator.service(VideoRouter::class.java)
                            routerServices.startVideoDetail(context, "${call.argument<Any>("mid")}")
                        }
                    }
                }

            }
            "startWebActivity" -> {
                addLock {
                    if (call.arguments is Map<*, *>) {
                        val intent = Intent(context, LiveWebActivity::class.java)
                        // Only this branch adds NEW_TASK, which Android needs when the context
                        // starting the activity is not itself an Activity.
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // The URL travels as the intent's data and the display name as the "name"
                        // extra.
                        intent.data = Uri.parse(call.argument<String>("url"))
                        intent.putExtra("name", call.argument<String>("name"))
                        context.startActivity(intent)
                    }
                }
            }
            "search_page" -> {
                addLock {
                    val intent = Intent(context, SearchPageActivity::class.java)
                    context.startActivity(intent)
                }
            }
            "my_video" -> {
                addLock {
                    val intent = Intent(context, MyVideoActivity::class.java)
                    context.startActivity(intent)
                }
            }
            "publish_video_page" -> {
                addLock {
                    val intent = Intent(context, PublishVideoActivity::class.java)
                    context.startActivity(intent)
                }
            }

            "feedback" -> {
                addLock {
                    val intent = Intent(context, FeedBackActivity::class.java)
                    context.startActivity(intent)
                }
            }
            "startSettingActivity" -> {
                addLock {
                    RouterServices.settingRouter.startSettingActivity(context)
                }
            }
            "tv_controller" -> {
                addLock {
                    RouterServices.tvControllerRouter.startActivity(context)
                }
            }
            "popShareWindow" -> {
                addLock {
                    // With no listener set this does nothing, but it still holds the lock for a
                    // second.
                    onShareButtonTap?.invoke()
                }
            }
            "startVipActivity" -> {
                addLock {
                    RouterServices.sLoginRouter.toVip(context)
                    AppLogUtil.d("StartActivityChannel: startVipActivity")
                }
            }
            "startCastFavouritePage" -> {
                addLock {
                    val intent = Intent(context, CastFavouritePageActivity::class.java)
                    context.startActivity(intent)
                }
            }

            "startCastHistoryPage" -> {
                addLock {
                    val intent = Intent(context, CastHistoryPageActivity::class.java)
                    context.startActivity(intent)
                }
            }

            "help_page" -> {
                addLock {
                    val intent = Intent(context, HelpPageActivity::class.java)
                    context.startActivity(intent)
                }
            }

            "startWebViewActivity" -> {
                addLock {
                    // The whole argument is stringified as the URL, unlike startWebActivity, which
                    // reads a "url" key from a map.
                    WebViewActivity.startWebViewActivity(context, "${call.arguments}")
                    AppLogUtil.d("StartActivityChannel: startWebActivity url=${call.arguments}")
                }
            }

            "my_follow_up" -> {
                addLock {
                    val intent = Intent(context, MyFollowUpActivity::class.java)
                    context.startActivity(intent)
                }
            }

        }
        result.success(null)
    }

    /**
     * Paired with the setter, and replacing the listener affects the next "popShareWindow" call.
     */
    fun getOnShareButtonTap(): (() -> Unit)? = onShareButtonTap

    fun setOnShareButtonTap(listener: (() -> Unit)?) {
        this.onShareButtonTap = listener
    }

}
