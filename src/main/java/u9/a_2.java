package u9;

import android.os.IBinder;

import com.google.android.gms.internal.base.zaa;

/** The telemetry logging service, reached through its binder. */
public final class a_2 extends zaa {
    public a_2(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.service.IClientTelemetryService");
    }
}
