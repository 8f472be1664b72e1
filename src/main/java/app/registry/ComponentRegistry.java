/*
 * Holds one shared default value, created lazily on first access.
 */
package app.registry;

import kotlin.LazyKt;

import kotlin.Lazy;

import cards3.LogMessageSupplier;

public abstract class ComponentRegistry {

    public static final Lazy defaultInstance = LazyKt.lazy(new LogMessageSupplier(27)::invoke);
}
