package app.loader;

import android.content.res.AssetManager;

/** Loads asset files through the fetchers that its factory makes. */
public final class AssetLoader implements Loader {
    public final AssetManager assetManager;
    public final AssetFetcherFactory factory;

    public AssetLoader(AssetManager assetManager, AssetFetcherFactory factory) {
        this.assetManager = assetManager;
        this.factory = factory;
    }
}
