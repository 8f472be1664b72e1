/*
 * Holds one LogDispatcher in a static field and creates it on the first getComponent call.
 */
package app.messages2;

import kotlin.Lazy;

import kotlin.LazyKt;

import app.logger.LogDispatcher;

import unnamed.Initializers;

public abstract class ComponentHolder {
    /**
     * Kotlin's default lazy runs the initializer only once, under a lock, and returns the same
     * instance to every later caller.
     */
    public static final Lazy lazyComponent = LazyKt.lazy(
            Initializers.LOG_DISPATCHER);

    /**
     * Retrieves the component.
     *
     * @return the component
     */
    public static final LogDispatcher getComponent() {
        return (LogDispatcher) lazyComponent.getValue();
    }
}
