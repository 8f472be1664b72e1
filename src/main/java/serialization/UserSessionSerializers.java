/*
 * Holds a value created lazily, on first access, by invoking a LogMessageSupplier built with index
 * 23.
 */
package serialization;

import cards3.LogMessageSupplier;

import kotlin.Lazy;

import kotlin.LazyKt;

public abstract class UserSessionSerializers {
    public static final Lazy serializer = LazyKt.lazy(new LogMessageSupplier(23)::invoke);
}
