package com.google.android.gms.common.api.internal;

/**
 * The activity lifecycle handler's state that its log messages read: a the count of started
 * activities, d the log tag.
 */
public class z_2 {
    public int a;
    public Object d;

    public z_2(Object tag) {
        this.d = tag;
    }
}
