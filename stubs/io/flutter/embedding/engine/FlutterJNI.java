// Stand-in for the Flutter engine's io.flutter.embedding.engine.FlutterJNI, the bridge to the native
// engine, which is not rebuilt: it only records what was asked of it.
package io.flutter.embedding.engine;

import android.content.Context;

public class FlutterJNI {
    public boolean fontManagerPrefetched;
    public boolean libraryLoaded;
    public boolean refreshRateUpdated;

    public void loadLibrary(Context context) {
        libraryLoaded = true;
    }

    public void updateRefreshRate() {
        refreshRateUpdated = true;
    }

    public void prefetchDefaultFontManager() {
        fontManagerPrefetched = true;
    }
}
