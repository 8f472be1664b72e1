package app.messages2;

import ads.AdvertisingIdProvider;

import app.logger.LogDispatcher;

import common.LazyValue;

import unnamed.Initializers;

public abstract class ComponentHolder {
    public static final LazyValue lazyComponent = AdvertisingIdProvider.lazy(
            Initializers.LOG_DISPATCHER);

    /**
     * Retrieves the component.
     *
     * @return the component
     */
    public static final LogDispatcher getComponent() {
        // The cast assumes that Initializers.LOG_DISPATCHER produces a LogDispatcher.
        return (LogDispatcher) lazyComponent.getValue();
    }
}
