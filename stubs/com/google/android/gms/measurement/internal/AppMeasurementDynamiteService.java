/* Stand-in for the measurement library's service entry (the analytics service is not rebuilt):
 * holds the engine's component holder. */
package com.google.android.gms.measurement.internal;

import app.runtime.AppContext;

public class AppMeasurementDynamiteService {
    public AppContext a;
}
