/*
 * Forwards ground overlay taps to Flutter in the same way. A binder call with code 1 is decoded
 * into an overlay, and its id is resolved through overlaysGroundIds of the renderer's ground
 * overlay registry. A match is sent as a one-element list on the onGroundOverlayTap channel for
 * this map.
 */
package map.click

import android.os.Parcel
import android.os.RemoteException
import androidx.fragment.app.g0_2 as PushConfigDefaults
import com.google.android.gms.internal.maps.zzb
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.internal.maps.zzq
import app.maps.ClusterRenderer
import app.maps.MapsPigeonCodec
import app.maps.MapsReplyCallback
import app.push.GroundOverlayHolder
import app.dispatch.PigeonMessageChannel
import q7.ResourceCache
import io.flutter.plugin.common.BinaryMessenger
import java.util.ArrayList
import java.util.Collections

abstract class GroundOverlayClickStub : zzb("com.google.android.gms.maps.internal.IOnGroundOverlayClickListener") {
    final override fun zza(transactionCode: Int, parcel: Parcel, reply: Parcel, flags: Int): Boolean {
        if (transactionCode != 1) return false
        val overlay = zzq.zzb(parcel.readStrongBinder())
        zzc.zzc(parcel)
        // Relies on the concrete subclass also being a GroundOverlayHolder; otherwise this cast
        // throws.
        val renderer = (this as GroundOverlayHolder).renderer as ClusterRenderer
        val id = try { overlay.zzm() } catch (e: RemoteException) { throw PushConfigDefaults(e, 0) }
        val overlays = renderer.groundOverlayRegistry
        // An id that was never registered gives null, and the tap is then only acknowledged.
        val overlayId = overlays.overlaysGroundIds[id] as String?
        if (overlayId != null) {
            val dep = overlays.helper
            val bm = (dep.binaryMessenger as BinaryMessenger)
            val uid = (dep.mapId as String?)
            PigeonMessageChannel(bm, "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onGroundOverlayTap$uid", MapsPigeonCodec.standard, null).send(ArrayList(Collections.singletonList(overlayId)), MapsReplyCallback(ResourceCache(), "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onGroundOverlayTap$uid", 8))
        }
        // The reply is written as success even when nothing was sent to Flutter.
        reply.writeNoException(); return true
    }
}
