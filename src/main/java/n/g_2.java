package n;

import android.os.Bundle;

import app.adapter.ComponentAdapter;
import app.runtime.h4_2;

/** A task for the worker; kind 12 logs a client's event on the host of the adapter's service. */
public final class g_2 implements Runnable {
    private final Object owner;
    private final Object appId;
    private final Object name;
    private final Object params;
    private final int kind;

    public g_2(Object owner, Object appId, Object name, Object params, int kind) {
        this.owner = owner;
        this.appId = appId;
        this.name = name;
        this.params = params;
        this.kind = kind;
    }

    @Override
    public void run() {
        h4_2 service = (h4_2) ((ComponentAdapter) owner).getDelegate();
        if (service.A != null) {
            service.A.E.J("app", (String) name, (Bundle) params, System.currentTimeMillis());
        }
    }
}
