package m6;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.k_2;

/** Makes the fetcher of one asset path. */
public interface a_2 {
    k_2 h(AssetManager manager, String assetPath);
}
