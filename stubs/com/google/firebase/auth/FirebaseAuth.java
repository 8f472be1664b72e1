// Stand-in for the auth library's entry point (a sign-in service; no registry serves the library,
// and it is not rebuilt). One per app; a is the app, k its tenant id. Its client e reaches no
// sign-in server, so each of its calls ends in a failed task.
package com.google.firebase.auth;

import auth.AuthStateCallback;
import auth.PhoneAssertion;
import auth.TotpAssertion;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

import startup.AnalyticsHub;

public class FirebaseAuth {
    private static final Map<String, FirebaseAuth> instances = new HashMap<>();

    public final AnalyticsHub a;
    public final Client e = new Client();
    public String k;

    FirebaseAuth(AnalyticsHub app) {
        this.a = app;
    }

    public static synchronized FirebaseAuth getInstance(AnalyticsHub app) {
        FirebaseAuth auth = instances.get(app.name);
        if (auth == null) {
            auth = new FirebaseAuth(app);
            instances.put(app.name, auth);
        }
        return auth;
    }

    public static final class Client {
        private static Task<Object> noServer() {
            return Tasks.forException(new IllegalStateException("No sign-in server is available"));
        }

        /** Finishes a phone multi-factor sign-in. */
        public Task<Object> zza(AnalyticsHub app, Object session, PhoneAssertion assertion, String uid, AuthStateCallback callback) {
            return noServer();
        }

        /** Finishes a TOTP multi-factor sign-in. */
        public Task<Object> zza(AnalyticsHub app, Object session, TotpAssertion assertion, String uid, String tenantId,
                                AuthStateCallback callback) {
            return noServer();
        }

        /** Fetches the reCAPTCHA configuration of a tenant for a provider. */
        public Task<Object> zza(String tenantId, String provider) {
            return noServer();
        }
    }
}
