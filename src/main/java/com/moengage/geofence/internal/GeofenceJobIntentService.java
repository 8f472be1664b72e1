package com.moengage.geofence.internal;

/** The geofence module's work service: its log tag for the transitions it is handed. */
public final class GeofenceJobIntentService {
    private GeofenceJobIntentService() {
    }

    public static String a() {
        return "Geofence_5.0.1_GeofenceJobIntentService onHandleWork() : ";
    }
}
