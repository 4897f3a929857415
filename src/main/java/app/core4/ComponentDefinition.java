package app.core4;

import java.util.List;
import java.util.Set;

/**
 * A component of the dependency container: the types it provides, whether it is the only provider
 * of them (kind 0) or one of a set, and what it depends on.
 */
public class ComponentDefinition {
    public final Set<TypeKey> providedTypes;
    public final int kind;
    public final List<Dependency> dependencies;

    public ComponentDefinition(Set<TypeKey> providedTypes, int kind, List<Dependency> dependencies) {
        this.providedTypes = providedTypes;
        this.kind = kind;
        this.dependencies = dependencies;
    }

    @Override
    public String toString() {
        return "Component<" + providedTypes + ">";
    }

    /**
     * A dependency on a type: cardinality 2 asks for the set of its providers; injection 0 is a
     * direct dependency (the others are provided lazily and do not order the components).
     */
    public static final class Dependency {
        public final TypeKey type;
        public final int cardinality;
        public final int injection;

        public Dependency(TypeKey type, int cardinality, int injection) {
            this.type = type;
            this.cardinality = cardinality;
            this.injection = injection;
        }
    }
}
