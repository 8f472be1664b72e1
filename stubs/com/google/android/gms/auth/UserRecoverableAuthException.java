package com.google.android.gms.auth;

import android.content.Intent;

/**
 * Stand-in for Play services' auth exception (the sign-in service is not rebuilt): an auth
 * failure the user can fix; a is the intent that starts the fix, b how the intent was given
 * (1 none given, 2 required but missing, 3 not supported).
 */
public class UserRecoverableAuthException extends Exception {
    public final Intent a;
    public final int b;

    public UserRecoverableAuthException(String message, Intent intent, int intentType) {
        super(message);
        this.a = intent;
        this.b = intentType;
    }
}
