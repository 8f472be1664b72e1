/* Stand-in for the measurement library's activity wrapper (the analytics service is not rebuilt):
 * an activity's identity hash, class name and launch intent. */
package com.google.android.gms.internal.measurement;

import android.app.Activity;
import android.content.Intent;

public final class zzdj {
    public final int zza;
    public final String zzb;
    public final Intent zzc;

    public zzdj(int id, String className, Intent intent) {
        this.zza = id;
        this.zzb = className;
        this.zzc = intent;
    }

    public static zzdj zza(Activity activity) {
        return new zzdj(System.identityHashCode(activity), activity.getClass().getCanonicalName(), activity.getIntent());
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof zzdj && ((zzdj) other).zza == zza;
    }

    @Override
    public int hashCode() {
        return zza;
    }
}
