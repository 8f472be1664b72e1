package app.sdk.util;

import components.ComponentKey;

import inject.Provider;

import java.util.Set;

/** Looks up the components of an app by the type or key they are registered under. */
public interface ComponentContainer {
    Object get(Class<?> type);

    Set getSet(Class<?> type);

    Provider getProvider(Class<?> type);

    Object getByKey(ComponentKey key);
}
