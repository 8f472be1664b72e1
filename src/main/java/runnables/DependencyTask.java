/*
 * Passes every lookup to the host unchanged. The component it was built for is stored, but no
 * method here reads it.
 */
package runnables;

import app.sdk.util.ComponentContainer;

import components.Component;
import components.ComponentHost;
import components.ComponentKey;

import inject.Provider;

import java.util.Set;

/** The container that one component's factory runs with: lookups go to the host. */
public final class DependencyTask implements ComponentContainer {
    public final ComponentHost host;
    public final Component component;

    public DependencyTask(ComponentHost host, Component component) {
        this.host = host;
        this.component = component;
    }

    /**
     * Each of the four lookups delegates with the same argument, so its results, nulls and
     * exceptions are the host's own.
     */
    @Override
    public Object get(Class<?> type) {
        return host.get(type);
    }

    @Override
    public Set getSet(Class<?> type) {
        return host.getSet(type);
    }

    @Override
    public Provider getProvider(Class<?> type) {
        return host.getProvider(type);
    }

    @Override
    public Object getByKey(ComponentKey key) {
        return host.getByKey(key);
    }
}
