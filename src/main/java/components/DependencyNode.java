package components;

import java.util.HashSet;
import java.util.Set;

/** A component in the dependency graph, with the nodes it needs and the nodes that need it. */
public final class DependencyNode {
    public final Component component;
    public final Set<DependencyNode> dependencies = new HashSet<>();
    public final Set<DependencyNode> dependents = new HashSet<>();

    public DependencyNode(Component component) {
        this.component = component;
    }
}
