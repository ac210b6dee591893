/*
 * Connects the Flutter method channel "mouse_free_control" to the router services. onMethodCall
 * switches on the method name: mode flags, sensitivity and location queries are answered through
 * result.success, while pointer actions go to sendDataRouter. The class keeps the last scroll
 * flag, sensitivity and shake values. Both "scroll" and "param" send all three values together, so
 * each call reuses whatever the other one last stored.
 */
package unnamed

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import android.content.Context
import android.graphics.Point
import android.util.Log
import com.selnolix.router.RouterServices

class MouseFreeChannel(val context: Context, messenger:
FlutterEngine
): MouseChannelHandler(messenger, "mouse_free_control") {
    /**
     * These defaults are what the first "scroll" call sends if no "param" call has come in yet.
     */
    var sensitivity: Int = 30
    var shake: Int = 2
    var scroll: Boolean = false

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when(call.method) {
            "has_new_mode"-> result.success(RouterServices.tvControllerRouter.hasNewMode(context))
            "get_sensitivity"-> result.success(RouterServices.tvControllerRouter.getMouseFreeSensitivity(context))
            "get_location"-> RouterServices.tvControllerRouter.getMouseFreeLocation(context).run {
                // The point is returned to Dart as a two-element int array in the order x, y.
                result.success(intArrayOf(x, y))
            }
            "set_location"-> (call.arguments as? List<*>?)?.run {
                // The list must have at least two Int entries, or the cast or get throws. An
                // argument that is not a list is skipped, and no reply is sent either way.
                val x = get(0) as Int
                val y = get(1) as Int
                RouterServices.tvControllerRouter.setMouseFreeLocation(context, Point(x, y))
            }
            "mark_all_mode"-> RouterServices.tvControllerRouter.markAllMode(context)
            "mark_mouse_free"-> RouterServices.tvControllerRouter.markMouseFree(context)
            "is_new_mouse_free"-> result.success(RouterServices.tvControllerRouter.isNewMouseFree(context))
            "scroll" -> {
                // The argument must be a non-null Boolean. Any other value throws here.
                scroll = call.arguments as Boolean
                RouterServices.sendDataRouter.mouseConfig(scroll, sensitivity, shake)
            }
            "param" -> (call.arguments as? List<*>)?.run {
                sensitivity = get(0) as Int
                shake = get(1) as Int
                RouterServices.sendDataRouter.mouseConfig(scroll, sensitivity, shake)
            }
            "wheel" -> {
                (call.arguments as? List<*>)?.run {
                    // Both values are narrowed. A direction of 257 becomes byte 1, and an angle of
                    // 40000 wraps to the short -25536.
                    val direction = (get(0) as Int).toByte()
                    val angle = (get(1) as Int).toShort()
                    RouterServices.sendDataRouter.sendMouseWheel(direction, angle)
                }
            }
            "reset" -> RouterServices.sendDataRouter.mouseReset()
            "press" -> RouterServices.sendDataRouter.sendMousePress()
            "release" -> RouterServices.sendDataRouter.sendMouseRelease()
            "switch" -> (call.arguments as Boolean).run {
                // The switch state comes straight from the Boolean argument through this.
                RouterServices.sendDataRouter.mouseSwitch(this)
                Log.d("crh", "onMethodCall: switch**")
            }
        }
    }

    companion object {

    }
}
