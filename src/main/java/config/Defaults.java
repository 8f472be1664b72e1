package config;

import kotlin.LazyKt;

import app.logs.LogMessageProvider;

import kotlin.Lazy;

public abstract class Defaults {

    /**
     * Shared default Lazy, created once when this class is loaded.
     */
    public static final Lazy defaultDispatcher = LazyKt.lazy(new LogMessageProvider(4)::invoke);
}
