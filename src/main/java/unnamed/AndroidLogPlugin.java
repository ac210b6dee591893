package unnamed;

import kotlin.jvm.internal.Intrinsics;
@KotlinMetadata
public final class AndroidLogPlugin extends MouseChannelHandler {
    public AndroidLogPlugin(BinaryMessenger flutterEngine) {
        super(flutterEngine, "android_log");
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(result, "result");
        Object tagArgument = call.argument("tag");
        // Both "tag" and "msg" must be present. A missing one throws before the method name is
        // checked.
        Intrinsics.checkNotNull(tagArgument);
        String tag = (String) tagArgument;
        Object msgArgument = call.argument("msg");
        Intrinsics.checkNotNull(msgArgument);
        // For example, tag "ui" and msg "hi" give "flutter#ui: hi".
        String message = "flutter#" + tag + ": " + ((String) msgArgument);
        String method = call.method;
        if (method == null) {
            return;
        }
        // Unknown method names are ignored. result is never answered on any path.
        switch (method) {
            case "logD":
                Logger4.d(message);
                return;
            case "logE":
                Logger4.e(message);
                return;
            case "logI":
                Logger4.i(message);
                return;
            case "logV":
                Logger4.v(message);
                return;
            case "logW":
                LogUtil2.w(message);
                return;
            default:
                break;
        }
    }
}
