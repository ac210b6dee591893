package unnamed

import android.content.Context
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** The "platform" channel of every Flutter page; the pages ask nothing of it that the code answers. */
class PlatformChannelBinding(val context: Context, engine: FlutterEngine) : MouseChannelHandler(engine, "platform") {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) = result.notImplemented()
}
