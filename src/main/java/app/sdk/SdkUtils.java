package app.sdk;

/** Flags the geofence requests pass on. */
public final class SdkUtils {
    /** Passed as createRequest's shouldAuthenticate: the geofence calls are authenticated like the others. */
    public static final boolean isCacheEnabled = true;
}
