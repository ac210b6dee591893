// Stand-in for the Flutter embedding (not served): no native engine, so no observatory.
package io.flutter.embedding.engine;

public final class FlutterJNI {
    public static String getObservatoryUri() {
        return null;
    }
}
