package components;

/**
 * A registered component: the types or keys it is found under, whether it joins a set of those,
 * and the factory that makes it.
 */
public final class Component {
    public final Object[] types;
    public final boolean intoSet;
    public final ComponentFactory factory;

    public Component(Object[] types, boolean intoSet, ComponentFactory factory) {
        this.types = types;
        this.intoSet = intoSet;
        this.factory = factory;
    }

    /** A component that is the given value. */
    public static Component of(Object value, Object... types) {
        return new Component(types, false, container -> value);
    }
}
