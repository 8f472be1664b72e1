// Stand-in for the Play services remote call interface (the app's shrunk name v_2): one call on a
// connected client, which completes the task source it is given.
package com.google.android.gms.common.api.internal;

public interface v_2 {
    void accept(Object client, Object completionSource);
}
