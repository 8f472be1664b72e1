package app.runtime;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzcy;

/** Stand-in for a part of the measurement (analytics) engine, which is not rebuilt: it holds what the measurement activity callbacks reach. */
public final class EventLogger {
    /** The event's parameters with its name under "_n"; origin and check are not used here. */
    public final Bundle buildEventBundle(String name, Bundle params, Object origin, boolean check) {
        Bundle bundle = params == null ? new Bundle() : new Bundle(params);
        bundle.putString("_n", name);
        return bundle;
    }

    public final void sendResult(zzcy request, boolean value) {
        request.result = value;
    }
}
