// Stand-in for the push messaging library's registrar (a push service is not rebuilt): making
// its messaging component is refused.
package com.google.firebase.messaging;

import app.sdk.util.ComponentContainer;

import components.ComponentKey;

public final class FirebaseMessagingRegistrar {
    private FirebaseMessagingRegistrar() {
    }

    public static Object a(ComponentKey key, ComponentContainer container) {
        throw new IllegalStateException("Push messaging is not available in this build");
    }
}
