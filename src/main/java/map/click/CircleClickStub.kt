/*
 * Receives circle taps from the Maps binder interface and forwards them to Flutter. zza unpacks
 * the tapped circle and turns its map id into the app's shape id through the renderer's circle
 * registry. It then sends that id on a per-map Pigeon channel. Only transaction code 1 is handled,
 * and circles missing from the registry are acknowledged without sending anything.
 */
package map.click

import android.os.Parcel
import android.os.RemoteException
import androidx.fragment.app.g0_2 as PushConfigDefaults
import com.google.android.gms.internal.maps.zzb
import com.google.android.gms.internal.maps.zzc
import com.google.android.gms.internal.maps.zzk
import app.maps.CircleItem
import app.maps.ClusterRenderer
import app.maps.MapsPigeonCodec
import app.maps.MapsReplyCallback
import app.push.CircleHolder
import app.dispatch.PigeonMessageChannel
import q7.ResourceCache
import io.flutter.plugin.common.BinaryMessenger
import java.util.ArrayList
import java.util.Collections

abstract class CircleClickStub : zzb("com.google.android.gms.maps.internal.IOnCircleClickListener") {
    final override fun zza(transactionCode: Int, parcel: Parcel, reply: Parcel, flags: Int): Boolean {
        // Any other transaction code returns false, so it is not handled here.
        if (transactionCode != 1) return false
        val circle = zzk.zzb(parcel.readStrongBinder())
        zzc.zzc(parcel)
        val renderer = (this as CircleHolder).renderer as ClusterRenderer
        // A RemoteException while reading the id is rethrown wrapped in PushConfigDefaults.
        val id = try { circle.zzl() } catch (e: RemoteException) { throw PushConfigDefaults(e, 0) }
        val overlays = renderer.circleRegistry
        val shapeId = overlays.circlesIds[id] as String?
        if (shapeId != null) {
            val dep = overlays.helper
            val bm = (dep.binaryMessenger as BinaryMessenger)
            val uid = (dep.mapId as String?)
            // The channel name ends with the map's id, so each map instance gets its own tap
            // callback.
            PigeonMessageChannel(bm, "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onCircleTap$uid", MapsPigeonCodec.standard, null).send(ArrayList(Collections.singletonList(shapeId)), MapsReplyCallback(ResourceCache(), "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onCircleTap$uid", 4))
            val shape = overlays.shapesIds[shapeId] as CircleItem?
        }
        reply.writeNoException(); return true
    }
}
