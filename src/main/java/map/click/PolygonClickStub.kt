/*
 * Relays polygon taps to Flutter. For binder code 1 it reads the polygon and looks up its id in
 * the circlesIds map of the renderer's overlayRegistry. If a shape id is found, it posts that id
 * on the onPolygonTap channel suffixed with the map id. The subclass must implement
 * NetworkRequestConfigDefaults to supply the renderer.
 */
package map.click

import android.os.Parcel
import android.os.RemoteException
import androidx.fragment.app.g0_2 as PushConfigDefaults
import com.google.android.gms.internal.maps.zzaf
import com.google.android.gms.internal.maps.zzb
import com.google.android.gms.internal.maps.zzc
import app.maps.ClusterRenderer
import app.maps.MapsPigeonCodec
import app.maps.MapsReplyCallback
import app.maps.PolygonItem
import app.push.NetworkRequestConfigDefaults
import app.dispatch.PigeonMessageChannel
import q7.ResourceCache
import io.flutter.plugin.common.BinaryMessenger
import java.util.ArrayList
import java.util.Collections

abstract class PolygonClickStub : zzb("com.google.android.gms.maps.internal.IOnPolygonClickListener") {
    final override fun zza(transactionCode: Int, parcel: Parcel, reply: Parcel, flags: Int): Boolean {
        if (transactionCode != 1) return false
        val polygon = zzaf.zzb(parcel.readStrongBinder())
        zzc.zzc(parcel)
        val renderer = (this as NetworkRequestConfigDefaults).renderer as ClusterRenderer
        // The id is read through a remote call, so a failure there surfaces as PushConfigDefaults
        // rather than RemoteException.
        val id = try { polygon.zzk() } catch (e: RemoteException) { throw PushConfigDefaults(e, 0) }
        val overlays = renderer.overlayRegistry
        val shapeId = overlays.circlesIds[id] as String?
        if (shapeId != null) {
            val dep = overlays.helper
            val bm = (dep.binaryMessenger as BinaryMessenger)
            val uid = (dep.mapId as String?)
            // The message carries only the shape id; the reply is handled by a MapsReplyCallback
            // built with the same channel name.
            PigeonMessageChannel(bm, "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onPolygonTap$uid", MapsPigeonCodec.standard, null).send(ArrayList(Collections.singletonList(shapeId)), MapsReplyCallback(ResourceCache(), "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onPolygonTap$uid", 11))
            val shape = overlays.shapesIds[shapeId] as PolygonItem?
        }
        reply.writeNoException(); return true
    }
}
