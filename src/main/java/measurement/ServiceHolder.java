package measurement;

import com.google.android.gms.internal.measurement.zzff;

/**
 * Holds an initialized measurement service instance.
 */
public final class ServiceHolder {
    /**
     * Assigned once in the constructor and never replaced afterwards.
     */
    public final zzff service;

    public ServiceHolder(zzff service) {
        this.service = service;
    }
}
