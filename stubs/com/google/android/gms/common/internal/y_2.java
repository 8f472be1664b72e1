// Stand-in for the Play services telemetry record (the app's shrunk name y_2) that the telemetry
// logging client sends to the services, which are not rebuilt.
package com.google.android.gms.common.internal;

public final class y_2 {
}
