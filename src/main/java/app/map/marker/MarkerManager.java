/*
 * Creates markers through a remote map delegate and keeps track of them: each marker from
 * addMarker joins an insertion-ordered set and the registry's object map, with this manager as its
 * owner, and clear removes them from both.
 */
package app.map.marker;

import android.os.Parcel;
import android.os.RemoteException;

import androidx.fragment.app.g0_2;

import com.google.android.gms.internal.maps.zza;
import com.google.android.gms.internal.maps.zzac;
import com.google.android.gms.internal.maps.zzad;
import com.google.android.gms.internal.maps.zzc;
import com.google.common.collect.s0_2;

import app.push.CameraEventSource;
import app.push.CameraMoveListener;
import app.push.MapApi;
import app.push.MarkerDragListener;
import app.push.MarkerListener;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import model.MapItem;
import model.MarkerItem;
import model.MarkerOptions;

import registry.MarkerRegistry;

public final class MarkerManager {

   public final LinkedHashSet<MapItem> markers = new LinkedHashSet<MapItem>();
   public final s0_2 proxy;
   public final MarkerRegistry registry;
   public MarkerDragListener dragListener;
   public MarkerListener markerListener;
   public CameraMoveListener clickListener;
   public CameraEventSource listener;


   public MarkerManager(s0_2 proxy) {
      this.proxy = proxy;
      // The registry is the same object as the proxy, seen through the MarkerRegistry type.
      this.registry = proxy;
   }

   public MapItem addMarker(MarkerOptions options) {
      MapApi map = (MapApi) this.proxy.a;
      MapItem marker;
      try {
         // A null options object fails with a NullPointerException before any remote call; only
         // RemoteException is caught below.
         if (options == null) {
            throw new NullPointerException("MarkerOptions must not be null.");
         }
         zza delegate = map.delegate;
         Parcel data = delegate.zza();
         zzc.zzd(data, options);
         // remote call that creates the marker on the map
         Parcel reply = delegate.zzJ(11, data);
         zzad markerDelegate = zzac.zzb(reply.readStrongBinder());
         // The reply parcel is recycled once the marker binder has been read from it.
         reply.recycle();
         if (markerDelegate != null) {
            // markerType 1 produces a MarkerItem; any other value produces a plain MapItem.
            if (options.markerType == 1) {
               marker = new MarkerItem(markerDelegate);
            } else {
               marker = new MapItem(markerDelegate);
            }
         } else {
            marker = null;
         }
      } catch (RemoteException e) {
         // The checked RemoteException is rethrown wrapped, since this method declares no checked
         // exceptions.
         throw new g0_2(e, 0);
      }
      this.markers.add(marker);
      Map owners = (Map) this.registry.objects;
      owners.put(marker, this);
      return marker;
   }

   public void clear() {
      Set markers = this.markers;
      for (Object marker : markers) {
         MarkerRegistry registry = this.registry;
         registry.removeObject(marker);
         ((Map) registry.objects).remove(marker);
      }
      // The set is emptied only after the loop, since removing entries from it while iterating
      // would throw.
      markers.clear();
   }

}
