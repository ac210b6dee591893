/*
 * Answers cast-history requests from Dart over a "shared_preferences_channel" MethodChannel, with
 * one channel per FlutterRoute. register builds the channel for the route's engine and stores it
 * in the map. getChannel installs a handler that chooses its work by method name, calls
 * RouterServices.castHistoryRouter with FlutterManager.context, and replies through result. Both
 * the router and the context are dereferenced with !!, so they must be set before calls arrive.
 */
package com.selnolix.multiscreen.flutterpagemanager

import com.selnolix.router.RouterServices
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import unnamed.FlutterManager
import java.util.EnumMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.onComplete
import org.jetbrains.anko.uiThread

object SharedPreferencesChannel : FlutterCallbackChannel {
    private val channelMap = EnumMap<FlutterRoute, MethodChannel>(FlutterRoute::class.java)
    private val CHANNEL_NAME = "shared_preferences_channel"

    override fun getMap(): EnumMap<FlutterRoute, MethodChannel> {
        return channelMap
    }

    override fun register(route: FlutterRoute) {
        try {
            // A null context ends registration with an exception before any channel is created.
            if (FlutterManager.context == null) {
                throw Exception("SharedPreferencesChanne#register: context is null")
            }
            if (FlutterManager.context != null) {
                val flutterEngine = FlutterManager.getFlutterEngine(route)!!
                val channel = getChannel(flutterEngine)
                getMap().put(route, channel)
            }

        } catch (e: UninitializedPropertyAccessException) {
            // An UninitializedPropertyAccessException raised while reading FlutterManager state is
            // rethrown as a plain Exception whose message asks for init(context) to be run first.
            throw Exception("${e.message} please run init(context:Context) first")
        }
    }

    override fun getName(): String {
        return CHANNEL_NAME
    }

    fun getChannel(flutterEngine: FlutterEngine): MethodChannel {
        val channel = MethodChannel(flutterEngine.dartExecutor, getName())
        channel.setMethodCallHandler { methodCall: MethodCall, result: MethodChannel.Result ->
            when (methodCall.method) {
                "removeSpecificMedia" -> {
                    // If the "mid" argument is missing, the handler returns before remove is
                    // called, and the Dart call gets no reply.
                    RouterServices.castHistoryRouter!!.remove(
                            FlutterManager.context!!,
                            methodCall.argument<String>("mid") ?: return@setMethodCallHandler
                    )
                    result.success("delete success")
                }
                "removeSpecificMedias" -> {
                    val names = methodCall.argument<List<String>>("mids")
                    // If "mids" is null, nothing is removed and no reply is sent.
                    if (names != null) {
                        RouterServices.castHistoryRouter!!.removeAll(FlutterManager.context!!, names)
                        result.success("delete success")
                    }
                }
                "paginationLoadingCastHistory" -> {
                    // Both "page" and "sizePerPage" must be present. The page returned by
                    // paginationGet is passed to result.success inside a main-thread coroutine.
                    GlobalScope.launch(Dispatchers.Main){
                        result.success(
                                RouterServices.castHistoryRouter!!.paginationGet(
                                        FlutterManager.context!!,
                                        methodCall.argument<Int>("page")!!,
                                        methodCall.argument<Int>("sizePerPage")!!
                                )
                        )
                    }

                }
                "clearCastHistory" -> {
                    // Anko's doAsync runs the block off the main thread, and uiThread sends the
                    // reply on the main thread.
                    RouterServices.castHistoryRouter!!.clear(FlutterManager.context!!).doAsync {
                        uiThread {
                            result.success("clear success")
                        }
                    }
                }
                "getCastHistory" ->
                    RouterServices.castHistoryRouter!!.get(FlutterManager.context!!).doAsync {
                        // onComplete passes the router's return value as it. A null value leaves
                        // the call without a reply.
                        onComplete {
                            if (it != null) {
                                uiThread {
                                    result.success(it)
                                }
                            }
                        }
                    }

            }
        }
        return channel
    }
}
