package app.registry;

import providers.AdvertisingIdProvider;

import tuples.LazyValue;

import cards3.LogMessageSupplier;

public abstract class ComponentRegistry {

    /**
     * Shared default instance, built through lazyOf from log message supplier 27.
     */
    public static final LazyValue defaultInstance = AdvertisingIdProvider.lazyOf(new LogMessageSupplier(27));
}
