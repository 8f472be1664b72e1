/*
 * Registers each component under every type it names and makes its instance on first request,
 * through a Lazy wrapping its factory. All of one component's types share that Lazy, so any of
 * them yields the same instance, while set components are gathered in per-type lists instead.
 * Unknown types give null from get and getProvider, and an empty set from getSet.
 */
package components;

import app.sdk.util.ComponentContainer;

import inject.Provider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import runnables.DependencyTask;

import startup.ComponentFactory;

/** Holds an app's components; each is made once, on first use, by its factory. */
public final class ComponentHost implements ComponentContainer {

    public interface Runner {
        Object run(DependencyTask task);
    }

    public final Runner runner = task -> task.component.factory.create(task);
    private final Map<Object, Provider<?>> providers = new HashMap<>();
    private final Map<Object, List<Provider<?>>> sets = new HashMap<>();

    public ComponentHost(List<Component> components) {
        for (Component component : components) {
            // Built once per component, before the type loop, which is what makes all of its types
            // share one instance.
            Provider<?> lazy = new Lazy(new ComponentFactory(1, component, this));
            for (Object type : component.types) {
                if (component.intoSet) {
                    sets.computeIfAbsent(type, t -> new ArrayList<>()).add(lazy);
                } else {
                    // HashMap.put keeps only the last component registered for a type.
                    providers.put(type, lazy);
                }
            }
        }
    }

    @Override
    public Object get(Class<?> type) {
        return getByKey(type);
    }

    @Override
    public Object getByKey(ComponentKey key) {
        return getByKey((Object) key);
    }

    private Object getByKey(Object key) {
        // Class and ComponentKey lookups share this map; a type provided only into sets is not
        // found here.
        Provider<?> provider = providers.get(key);
        return provider == null ? null : provider.get();
    }

    @Override
    public Set getSet(Class<?> type) {
        Set<Object> values = new HashSet<>();
        for (Provider<?> provider : sets.getOrDefault(type, new ArrayList<>())) {
            // Instances that are equal collapse into one element of the result.
            values.add(provider.get());
        }
        return values;
    }

    @Override
    public Provider getProvider(Class<?> type) {
        return providers.get(type);
    }

    /** Makes every component that isn't made yet. */
    public void initializeAll() {
        for (Provider<?> provider : providers.values()) {
            provider.get();
        }
        for (List<Provider<?>> members : sets.values()) {
            for (Provider<?> provider : members) {
                provider.get();
            }
        }
    }

    private static final class Lazy implements Provider<Object> {
        private volatile Provider<?> factory;
        private volatile Object instance;

        Lazy(Provider<?> factory) {
            this.factory = factory;
        }

        @Override
        public Object get() {
            // Double-checked: once factory is cleared, get skips the lock; instance is written
            // before factory is nulled, both volatile, so a reader that sees a null factory also
            // sees the instance.
            if (factory != null) {
                synchronized (this) {
                    if (factory != null) {
                        instance = factory.get();
                        factory = null;
                    }
                }
            }
            return instance;
        }
    }
}
