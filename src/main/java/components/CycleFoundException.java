package components;

import java.util.List;

/** The components that depend on each other in a cycle. */
public final class CycleFoundException extends RuntimeException {
    public final List<Component> components;

    public CycleFoundException(List<Component> components) {
        super("Dependency cycle detected: " + components);
        this.components = components;
    }
}
