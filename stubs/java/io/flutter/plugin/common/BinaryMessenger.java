// Stand-in for the Flutter embedding (not served): messages travel as method calls, not bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);

    void send(String channel, MethodCall call, MethodChannel.Result callback);
}
