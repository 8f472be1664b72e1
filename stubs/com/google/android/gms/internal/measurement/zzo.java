// Stand-in for the measurement library's config lookup (shrunk name zzo; the library is not
// served): the value of a named setting, or null.
package com.google.android.gms.internal.measurement;

public interface zzo {
    String zza(String name);
}
