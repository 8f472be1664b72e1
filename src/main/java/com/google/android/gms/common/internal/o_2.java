package com.google.android.gms.common.internal;

/**
 * Whether Google Play services can be used on this device, as the local repository reports it.
 */
public final class o_2 {
    public final boolean isAvailable;

    public o_2(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }
}
