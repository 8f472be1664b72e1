// Stand-in for the measurement library's internal log callback (shrunk name zzr; the library is
// not served): a log level, message and arguments.
package com.google.android.gms.internal.measurement;

import java.util.List;

public interface zzr {
    void zza(int level, String message, List<?> args, boolean flagged, boolean secondary);
}
