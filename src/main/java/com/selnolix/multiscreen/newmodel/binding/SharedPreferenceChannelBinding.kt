/*
 * Serves Dart calls on "shared_preferences_channel" for cast history held by
 * RouterServices.castHistoryRouter. It supports paginated reads and batch removal by id.
 */
package com.selnolix.multiscreen.newmodel.binding

import android.content.Context
import unnamed.MouseChannelHandler
import com.selnolix.router.RouterServices
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * 本地文件操作
 */
class SharedPreferenceChannelBinding(val context: Context, messenger: FlutterEngine) :
    MouseChannelHandler(messenger, "shared_preferences_channel") {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "paginationLoadingCastHistory" -> {
                // The reply is sent from this coroutine on the main dispatcher after paginationGet
                // returns.
                GlobalScope.launch(Dispatchers.Main) {
                    result.success(
                        RouterServices.castHistoryRouter.paginationGet(
                            context, call.argument<Int>("page")!!, call.argument<Int>("sizePerPage")!!
                        )
                    )
                }
            }

            "removeSpecificMedias" -> {  // 批量删除
                val ids = call.argument<List<Any>>("mids")
                // If "mids" is absent, nothing is removed and Dart gets no reply; otherwise
                // "delete success" follows removeAll.
                ids?.let {
                    RouterServices.castHistoryRouter.removeAll(context, it)
                    result.success("delete success")
                }
            }
        }
    }
}
