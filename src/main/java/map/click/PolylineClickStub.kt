/*
 * Handles polyline taps that arrive over the binder. Code 1 is decoded into a polyline whose id is
 * resolved through the renderer's polylineRegistry. A known id is posted to Flutter on the
 * onPolylineTap channel for the map named by the registry helper's mapId. The registry maps are
 * read as untyped Map values, so lookups return Any? and are cast to String or PolylineItem.
 */
package map.click

import android.os.Parcel
import android.os.RemoteException
import androidx.fragment.app.g0_2 as PushConfigDefaults
import com.google.android.gms.internal.maps.zzai
import com.google.android.gms.internal.maps.zzb
import com.google.android.gms.internal.maps.zzc
import app.maps.ClusterRenderer
import app.maps.MapsPigeonCodec
import app.maps.MapsReplyCallback
import app.maps.PolylineItem
import app.push.PolylineHolder
import app.data.DatabaseHelper
import app.dispatch.PigeonMessageChannel
import q7.ResourceCache
import io.flutter.plugin.common.BinaryMessenger
import java.util.ArrayList
import java.util.Collections

abstract class PolylineClickStub : zzb("com.google.android.gms.maps.internal.IOnPolylineClickListener") {
    final override fun zza(transactionCode: Int, parcel: Parcel, reply: Parcel, flags: Int): Boolean {
        if (transactionCode != 1) return false
        val polyline = zzai.zzb(parcel.readStrongBinder())
        zzc.zzc(parcel)
        val renderer = (this as PolylineHolder).renderer as ClusterRenderer
        val id = try { polyline.zzl() } catch (e: RemoteException) { throw PushConfigDefaults(e, 0) }
        val overlays = renderer.polylineRegistry
        // A null result means the polyline is not tracked, and the transaction is still reported
        // as handled.
        val shapeId = (overlays.circlesIds as Map<*, *>)[id] as String?
        if (shapeId != null) {
            // The binary messenger and the map id both come from the registry's helper, which is
            // cast here to DatabaseHelper.
            val dep = (overlays.helper as DatabaseHelper)
            val bm = (dep.binaryMessenger as BinaryMessenger)
            val uid = (dep.mapId as String?)
            PigeonMessageChannel(bm, "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onPolylineTap$uid", MapsPigeonCodec.standard, null).send(ArrayList(Collections.singletonList(shapeId)), MapsReplyCallback(ResourceCache(), "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.onPolylineTap$uid", 10))
            val line = (overlays.shapesIds as Map<*, *>)[shapeId] as PolylineItem?
        }
        reply.writeNoException(); return true
    }
}
