// Stand-in for the Flutter embedding (not served): there is no app bundle, only its usual path.
package io.flutter.embedding.engine.loader;

public final class FlutterLoader {
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
