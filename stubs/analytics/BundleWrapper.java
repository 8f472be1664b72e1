package analytics;

import android.os.Bundle;

/** Stand-in for the analytics service's parcel of stored app data (the analytics service is not rebuilt). */
public final class BundleWrapper {
    public final Bundle bundle;

    public BundleWrapper(Bundle bundle) {
        this.bundle = bundle;
    }
}
