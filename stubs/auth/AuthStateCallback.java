// Stand-in for the auth library's callback that stores a sign-in's result in its FirebaseAuth
// (a sign-in service, not rebuilt).
package auth;

import com.google.firebase.auth.FirebaseAuth;

public final class AuthStateCallback {
    public final FirebaseAuth auth;

    public AuthStateCallback(FirebaseAuth auth) {
        this.auth = auth;
    }
}
