package unnamed

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/**
 * The native side of one named method channel on an engine. attach sets the handler that
 * answers the Flutter page's calls, detach removes it.
 */
abstract class MouseChannelHandler(engine: FlutterEngine, name: String) :
    ChannelBinding, MethodChannel.MethodCallHandler {

    val channel = MethodChannel(engine.dartExecutor, name)

    open fun provideMethodCallHandler(): MethodChannel.MethodCallHandler? = this

    override fun attach() = channel.setMethodCallHandler(provideMethodCallHandler())

    override fun detach() = channel.setMethodCallHandler(null)
}
