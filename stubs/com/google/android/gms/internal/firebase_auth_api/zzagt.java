// Stand-in for the sign-in library's reCAPTCHA configuration answer (a sign-in service, not
// rebuilt): how strictly each provider enforces reCAPTCHA, by provider name.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.HashMap;
import java.util.Map;

public final class zzagt {
    private final Map<String, String> enforcementStates = new HashMap<>();

    public zzagt(Map<String, String> enforcementStates) {
        this.enforcementStates.putAll(enforcementStates);
    }

    /** The enforcement state of a provider, or null. */
    public String zzb(String provider) {
        return enforcementStates.get(provider);
    }
}
