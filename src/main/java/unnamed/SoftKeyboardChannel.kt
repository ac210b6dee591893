/*
 * Connects the Flutter method channel "soft_keyboard" to sendDataRouter for typing text, deleting,
 * and opening or closing the TV input method. Only the open and close calls reply to Dart.
 */
package unnamed

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import com.selnolix.router.RouterServices

class SoftKeyboardChannel(messenger: FlutterEngine): MouseChannelHandler(messenger, "soft_keyboard") {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when(call.method) {
            "add" -> (call.arguments as String).run {
                // An empty string sends nothing. The cast above throws if the argument is null or
                // not a String.
                if (isNotEmpty()) {
                    RouterServices.sendDataRouter.sendTVInputMethod(this)
                }
            }
            "delete" -> RouterServices.sendDataRouter.sendDeleteKey()
            "open_keyboard_input" -> {
                RouterServices.sendDataRouter.openTVInputMethod()
                // Replies true after opening, and the close branch replies false, so the result
                // matches the requested state.
                result.success(true)
            }
            "close_keyboard_input" -> {
                RouterServices.sendDataRouter.closeTVInputMethod()
                result.success(false)
            }
        }
    }

    companion object {

    }
}
