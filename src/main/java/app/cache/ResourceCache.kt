package app.cache

import android.content.res.AssetManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory

/** Images from the app's assets, decoded once by name. */
class ResourceCache {
    private val bitmaps = HashMap<String, Bitmap>()

    fun fromAsset(assets: AssetManager, name: String): Bitmap =
        bitmaps.getOrPut(name) { assets.open(name).use { BitmapFactory.decodeStream(it) } }
}
