// Stand-in for the Flutter engine's io.flutter.embedding.engine.FlutterJNI, the bridge to the native
// engine, which is not rebuilt: it only records what was asked of it.
package io.flutter.embedding.engine;

public class FlutterJNI {
    public boolean fontManagerPrefetched;

    public void prefetchDefaultFontManager() {
        fontManagerPrefetched = true;
    }
}
