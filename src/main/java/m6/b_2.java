package m6;

import android.content.res.AssetManager;

/** Loads asset URIs through the fetcher factory it is given. */
public final class b_2 implements w_2 {
    public final AssetManager assetManager;
    public final a_2 factory;

    public b_2(AssetManager assetManager, a_2 factory) {
        this.assetManager = assetManager;
        this.factory = factory;
    }
}
