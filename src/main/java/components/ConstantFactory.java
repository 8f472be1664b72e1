package components;

import app.sdk.util.ComponentContainer;

/** Kind 0 hands out the value it was given, whatever the container holds. */
public final class ConstantFactory implements ComponentFactory {
    public final Object value;
    public final int kind;

    public ConstantFactory(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public Object create(ComponentContainer container) {
        return value;
    }
}
