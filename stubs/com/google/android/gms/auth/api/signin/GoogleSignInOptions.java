// Stand-in for the sign-in service's options (com.google.android.gms.auth.api.signin.GoogleSignInOptions);
// the sign-in service is not rebuilt. The fields keep the shrunk names that the app's builder reads.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;

import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GoogleSignInOptions {
    /** The ID scope, added when an ID is requested. */
    public static final Scope C = new Scope("openid");
    /** The narrower games scope, dropped when the full one (E) is requested. */
    public static final Scope D = new Scope("https://www.googleapis.com/auth/games_lite");
    public static final Scope E = new Scope("https://www.googleapis.com/auth/games");

    public final ArrayList<Scope> b;
    public final Account c;
    public final boolean d;
    public final boolean e;
    public final boolean f;
    public final String v;
    public final String w;
    public final Map<Integer, ?> x;
    public final String y;

    public GoogleSignInOptions(int version, ArrayList<Scope> scopes, Account account, boolean idRequested,
            boolean codeRequested, boolean refreshForced, String serverClientId, String hostedDomain,
            Map<Integer, ?> extensions, String sessionId) {
        this.b = scopes;
        this.c = account;
        this.d = idRequested;
        this.e = codeRequested;
        this.f = refreshForced;
        this.v = serverClientId;
        this.w = hostedDomain;
        this.x = extensions;
        this.y = sessionId;
    }

    /** A copy of the extensions, keyed by their type. */
    public static HashMap<Integer, Object> t(Map<Integer, ?> extensions) {
        HashMap<Integer, Object> copy = new HashMap<>();
        if (extensions != null) {
            copy.putAll(extensions);
        }
        return copy;
    }
}
