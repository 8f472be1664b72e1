// Stand-in for the remote-config library's registrar (the library is not served): making its
// component is refused.
package com.google.firebase.remoteconfig;

import app.sdk.util.ComponentContainer;

import components.ComponentKey;

public final class RemoteConfigRegistrar {
    private RemoteConfigRegistrar() {
    }

    public static Object a(ComponentKey key, ComponentContainer container) {
        throw new IllegalStateException("Remote config is not available in this build");
    }
}
