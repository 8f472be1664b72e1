// Stand-in for the device's geofencing service, the Play services GeofencingClient
// (LocationServices.getGeofencingClient), which is not rebuilt: that client needs the Play services
// base library, whose internal classes stubs/com/google/android/gms/internal/base stands in for
// under other members, and the Play services app on the device. It keeps the fences it is given
// with their PendingIntent until they are removed; cross(context, requestId, transition) sends a
// fence's PendingIntent with the extras that GeofencingEvent.fromIntent reads, as the service does
// when the device crosses the fence.
package geofencing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class GeofencingClientStandIn {
    private static final Map<String, Geofence> FENCES = new ConcurrentHashMap<>();
    private static final Map<String, PendingIntent> TARGETS = new ConcurrentHashMap<>();

    public static GeofencingClientStandIn getGeofencingClient(Context context) {
        return new GeofencingClientStandIn();
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent pendingIntent) {
        for (Geofence fence : request.getGeofences()) {
            FENCES.put(fence.getRequestId(), fence);
            TARGETS.put(fence.getRequestId(), pendingIntent);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(PendingIntent pendingIntent) {
        TARGETS.entrySet().removeIf(target -> {
            boolean same = target.getValue().equals(pendingIntent);
            if (same) {
                FENCES.remove(target.getKey());
            }
            return same;
        });
        return Tasks.forResult(null);
    }

    /** The fences being watched, by request id, with the PendingIntent that their transitions go to. */
    public static Map<String, PendingIntent> monitored() {
        return TARGETS;
    }

    /** The device crossed the fence: its PendingIntent is sent with the transition (1 enter, 2 exit, 4 dwell). */
    public static void cross(Context context, String requestId, int transition) throws PendingIntent.CanceledException {
        Parcel parcel = Parcel.obtain();
        ((Parcelable) FENCES.get(requestId)).writeToParcel(parcel, 0);
        ArrayList<byte[]> fences = new ArrayList<>();
        fences.add(parcel.marshall());
        parcel.recycle();
        Intent event = new Intent().putExtra("com.google.android.location.intent.extra.transition", transition)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences);
        TARGETS.get(requestId).send(context, 0, event);
    }
}
