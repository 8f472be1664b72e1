// Stand-in for the sign-in library's string checks (a sign-in service, not rebuilt).
package com.google.android.gms.internal.firebase_auth_api;

public final class zzae {
    private zzae() {
    }

    /** Whether the text is null or empty. */
    public static boolean zzc(String text) {
        return text == null || text.isEmpty();
    }
}
