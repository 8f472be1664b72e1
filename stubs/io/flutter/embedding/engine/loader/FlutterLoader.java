// Stand-in for the Flutter engine's io.flutter.embedding.engine.loader.FlutterLoader: where the
// app's Dart bundle lies among its assets.
package io.flutter.embedding.engine.loader;

public final class FlutterLoader {
    /** The assets folder that a Flutter app's build puts its bundle in. */
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
