package app.loader;

import android.content.res.AssetManager;

/** Makes fetchers of asset files. */
public interface AssetFetcherFactory {
    com.bumptech.glide.load.data.k_2 buildFetcher(AssetManager manager, String path);
}
