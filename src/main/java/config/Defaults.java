package config;

import providers.AdvertisingIdProvider;

import app.logs.LogMessageProvider;

import values.LazyValue;

public abstract class Defaults {

    /**
     * Shared default LazyValue, created once when this class is loaded.
     */
    public static final LazyValue defaultDispatcher = AdvertisingIdProvider.lazy(new LogMessageProvider(4));
}
