/*
 * Creates ground overlays on the map from a list of data items and records two lookups: from the
 * parsed overlay id to its wrapped overlay, and from the map's own overlay id back to the parsed
 * id. Each item is parsed into options and sent to the map through the delegate. It is indexed
 * only if the map returns an overlay. mapApi must be set before adding, or the !! throws.
 */
package app.maps

import android.content.res.AssetManager
import android.os.RemoteException
import androidx.fragment.app.g0_2
import app.cache.ResourceCache
import app.convert.OptionsParser
import app.data.DatabaseHelper
import app.holder.ValueBox
import app.mapmodel.GroundOverlayOptions
import app.mapmodel.RemoteGroundOverlay
import app.push.MapApi
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.internal.maps.zzq

class GroundOverlayRegistry(val helper: DatabaseHelper, val assets: AssetManager, val density: Float) {
    /**
     * Keyed by the id returned from parsing; a repeated id replaces the earlier item.
     */
    val overlaysIds = HashMap<String, GroundOverlayItem>()
    /**
     * Reverse lookup from the map-assigned overlay id to the parsed id, filled only after the
     * overlay exists.
     */
    val overlaysGroundIds = HashMap<String, String>()
    val cache = ResourceCache()
    var mapApi: MapApi? = null

    fun addGroundOverlays(groundOverlays: List<GroundOverlayData>) {
        val iterator = groundOverlays.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()

            val containerResult = ValueBox(20)
            // Parsing fills the box with the options and returns the item's id.
            val overlayId = OptionsParser.parseGroundOverlay(item, containerResult, assets, density, cache)

            val groundOverlayOptions = containerResult.value as GroundOverlayOptions
            val groundOverlay = this.mapApi!!

            val overlay = try {
                checkNotNull(groundOverlayOptions) { "GroundOverlayOptions must not be null." }
                val parcel = groundOverlay.delegate.zza()
                zzc.zzd(parcel, groundOverlayOptions)
                val parcel2 = groundOverlay.delegate.zzJ(12, parcel)
                val result = zzq.zzb(parcel2.readStrongBinder())
                parcel2.recycle()
                if (result != null) RemoteGroundOverlay(result) else null
            } catch (e: RemoteException) {
                throw g0_2(e, 0)
            }

            // Skip overlays the map did not create.
            if (overlay == null) continue
            // The second argument records whether the item had a click action.
            val groundOverlayItem = GroundOverlayItem(overlay, item.clickAction != null)
            overlaysIds[overlayId] = groundOverlayItem

            val groundOverlayId = try {
                overlay.delegate.zzm()
            } catch (e: RemoteException) {
                throw g0_2(e, 0)
            }

            overlaysGroundIds[groundOverlayId] = overlayId
        }
    }
}
