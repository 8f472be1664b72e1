package components;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A registered component: the types or keys it is found under, whether it joins a set of those,
 * and the factory that makes it.
 */
public final class Component {
    public final Object[] types;
    public final boolean intoSet;
    public final ComponentFactory factory;
    public final List<ComponentDependency> dependencies;

    public Component(Object[] types, boolean intoSet, ComponentFactory factory) {
        this(types, intoSet, factory, new ArrayList<>());
    }

    public Component(Object[] types, boolean intoSet, ComponentFactory factory, List<ComponentDependency> dependencies) {
        this.types = types;
        this.intoSet = intoSet;
        this.factory = factory;
        this.dependencies = dependencies;
    }

    public List<Object> getProvidedInterfaces() {
        return Arrays.asList(types);
    }

    /** 0 for a single provider of each type, 1 for a member of each type's set. */
    public int getType() {
        return intoSet ? 1 : 0;
    }

    public static Builder builder(Object... types) {
        return new Builder(types);
    }

    /** A component that is the given value. */
    public static Component of(Object value, Object... types) {
        return new Component(types, false, container -> value);
    }

    public static final class Builder {
        private final Object[] types;
        private final List<ComponentDependency> dependencies = new ArrayList<>();
        public int type;
        public ComponentFactory factory;

        Builder(Object[] types) {
            this.types = types;
        }

        public Builder add(ComponentDependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Component build() {
            return new Component(types, type != 0, factory, dependencies);
        }
    }
}
