package com.google.android.gms.common.api.internal;

/**
 * The activity lifecycle handler's state that its log messages read: a the count of started
 * activities, d the log tag. For a key event sent to several responders: a the replies still
 * pending, b whether one handled it, c the event, d the keyboard that takes it if none did.
 */
public class z_2 {
    public int a;
    public boolean b;
    public Object c;
    public Object d;

    public z_2(Object tag) {
        this.d = tag;
    }
}
