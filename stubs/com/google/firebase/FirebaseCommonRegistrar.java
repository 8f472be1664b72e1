// Stand-in for the app framework's common registrar (the library isn't on this build's class
// path); a(value) makes a value safe for a user-agent string.
package com.google.firebase;

public final class FirebaseCommonRegistrar {
    private FirebaseCommonRegistrar() {
    }

    public static String a(String value) {
        return value.replace(' ', '_').replace('/', '_');
    }
}
