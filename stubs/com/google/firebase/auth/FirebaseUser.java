// Stand-in for the auth library's signed-in user (a sign-in service, not rebuilt): its uid.
package com.google.firebase.auth;

public class FirebaseUser {
    private final String uid;

    public FirebaseUser(String uid) {
        this.uid = uid;
    }

    public String getUid() {
        return uid;
    }
}
