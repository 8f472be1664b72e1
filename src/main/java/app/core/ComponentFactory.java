/*
 * Implements a component factory whose kind picks what create builds from a container: kind 0
 * wires a HeartbeatController from the container's context, instance key, listener set and
 * heartbeat provider, plus the executor stored under the held key.
 */
package app.core;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.remoteconfig.RemoteConfigRegistrar;

import java.util.concurrent.Executor;

import app.sdk.util.ComponentContainer;

import components.ComponentKey;

import platform.HeartbeatSource;

import startup.AnalyticsHub;

public final class ComponentFactory implements components.ComponentFactory {
    public final int kind;
    public final ComponentKey container;

    @Override
    public final Object create(ComponentContainer container) {
        switch (this.kind) {
            case 0:
                return new HeartbeatController(
                        (Context) container.get(Context.class),
                        ((AnalyticsHub) container.get(AnalyticsHub.class)).getInstanceKey(),
                        container.getSet(HeartbeatListener.class),
                        container.getProvider(HeartbeatSource.class),
                        (Executor) container.getByKey(this.container)
                );
            case 1:
                // Kind 1 hands the held key and the container to the messaging registrar, and any
                // other kind hands them to the remote config registrar.
                return FirebaseMessagingRegistrar.a(this.container, container);
            default:
                return RemoteConfigRegistrar.a(this.container, container);
        }
    }

    public ComponentFactory(ComponentKey componentKey, int i) {
        this.kind = i;
        this.container = componentKey;
    }
}
