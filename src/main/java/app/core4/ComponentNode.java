package app.core4;

import java.util.HashSet;
import java.util.Set;

/**
 * A component in the dependency graph, with the nodes it depends on and those depending on it.
 */
public final class ComponentNode {
    public final ComponentDefinition component;
    public final Set<ComponentNode> dependencies = new HashSet<>();
    public final Set<ComponentNode> dependents = new HashSet<>();

    public ComponentNode(ComponentDefinition component) {
        this.component = component;
    }
}
