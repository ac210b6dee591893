/*
 * Takes log requests over the "android_log" method channel and writes them through AppLogUtil. The
 * level comes from the method name: logD, logE, logI, logV or logW. Each handled call answers
 * success with null.
 */
package unnamed;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
@Metadata
public final class AndroidLogPlugin extends MouseChannelHandler {
    public AndroidLogPlugin(FlutterEngine flutterEngine) {
        super(flutterEngine, "android_log");
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(result, "result");
        // tag and msg are checked before the method name, so a call missing either one throws even
        // when its method is unknown.
        Object tagArgument = call.argument("tag");
        Intrinsics.checkNotNull(tagArgument);
        String tag = (String) tagArgument;
        Object msgArgument = call.argument("msg");
        Intrinsics.checkNotNull(msgArgument);
        // For example, tag "home" and msg "ready" give "flutter#home: ready".
        String message = "flutter#" + tag + ": " + ((String) msgArgument);
        String method = call.method;
        if (method == null) {
            result.notImplemented();
            return;
        }
        // Unknown method names are answered with notImplemented.
        switch (method) {
            case "logD":
                AppLogUtil.d(message);
                result.success(null);
                return;
            case "logE":
                AppLogUtil.e(message);
                result.success(null);
                return;
            case "logI":
                AppLogUtil.i(message);
                result.success(null);
                return;
            case "logV":
                AppLogUtil.v(message);
                result.success(null);
                return;
            case "logW":
                AppLogUtil.w(message);
                result.success(null);
                return;
            default:
                result.notImplemented();
                break;
        }
    }
}
