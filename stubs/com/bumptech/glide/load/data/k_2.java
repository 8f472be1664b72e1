// Stand-in for the image loader library's asset path fetcher (the app's shrunk name k_2; the
// library isn't on this build's class path): the asset manager, the path and the kind.
package com.bumptech.glide.load.data;

import android.content.res.AssetManager;

public class k_2 {
    public final AssetManager assetManager;
    public final String assetPath;
    public final int kind;

    public k_2(AssetManager assetManager, String assetPath, int kind) {
        this.assetManager = assetManager;
        this.assetPath = assetPath;
        this.kind = kind;
    }
}
