package components;

import app.sdk.util.ComponentContainer;

/** Makes a component's instance from the other components it depends on. */
public interface ComponentFactory {
    Object create(ComponentContainer container);
}
