// Stand-in for the Flutter embedding (not served). Without a Dart VM the executor only routes
// method calls: the app registers a handler per channel name, and deliverMethodCall hands a call
// to that handler on the calling thread, as the engine does on the platform thread. Calls the app
// sends towards Dart are kept in sentToDart and answered as an engine without a Dart handler does.
package io.flutter.embedding.engine.dart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    /** Each call the app sent towards Dart, as "channel#method". */
    public final List<String> sentToDart = new ArrayList<>();
    private DartEntrypoint entrypoint;

    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        this.entrypoint = entrypoint;
    }

    public DartEntrypoint getEntrypoint() {
        return entrypoint;
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result callback) {
        sentToDart.add(channel + "#" + call.method);
        if (callback != null) {
            callback.notImplemented();
        }
    }

    /**
     * Plays the Dart side: gives the call to the handler the app set on the channel. Returns false
     * (and answers notImplemented) when no handler is set.
     */
    public boolean deliverMethodCall(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
            return false;
        }
        handler.onMethodCall(call, result);
        return true;
    }

    public void destroy() {
        handlers.clear();
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }
}
