// Stand-in for the measurement library's service interface (shrunk name zzff; the library is
// not served).
package com.google.android.gms.internal.measurement;

public interface zzff {
}
