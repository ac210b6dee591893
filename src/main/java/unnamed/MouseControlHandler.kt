/*
 * Receives mouse commands from Flutter on the mouse_control channel and forwards them to
 * RouterServices.sendDataRouter. Unknown method names and non-list arguments are ignored.
 */
package unnamed

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import com.selnolix.router.RouterServices

class MouseControlHandler(messenger: FlutterEngine) : MouseChannelHandler(messenger, "mouse_control") {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "move" -> {
                val coordinate = call.arguments
                if (coordinate is List<*>) {
                    // Arguments are read as a list whose first two items are Doubles, x then y.
                    val x = (coordinate[0] as Double).toFloat()
                    val y = (coordinate[1] as Double).toFloat()
                    // Move coordinates are doubled before sending, so (10.5, 4.0) goes out as
                    // (21.0, 8.0). Click coordinates below are sent unscaled.
                    RouterServices.sendDataRouter.sendMouseMove(x * 2, y * 2)
                }
            }
            "click" -> {
                val coordinate = call.arguments
                if (coordinate is List<*>) {
                    val x = (coordinate[0] as Double).toFloat()
                    val y = (coordinate[1] as Double).toFloat()
                    RouterServices.sendDataRouter.sendMouseClick(x, y)
                }
            }
        }
    }

    companion object {

    }
}
