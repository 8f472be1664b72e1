/* Stand-in for the measurement service's result receiver (the analytics service is not rebuilt):
 * keeps the answer it is given. */
package com.google.android.gms.internal.measurement;

public class zzcy {
    public volatile Object result;
}
