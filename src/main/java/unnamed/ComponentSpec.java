package unnamed;

import java.util.Set;

/**
 * A component: the interfaces it provides and what it depends on. An exclusive component must be
 * the only provider of each of its interfaces; a non-exclusive one adds to a set.
 */
public final class ComponentSpec<T> {
    public final Set<Class<?>> providedInterfaces;
    public final Set<DependencySpec> dependencies;
    public final boolean exclusive;

    public ComponentSpec(Set<Class<?>> providedInterfaces, Set<DependencySpec> dependencies, boolean exclusive) {
        this.providedInterfaces = providedInterfaces;
        this.dependencies = dependencies;
        this.exclusive = exclusive;
    }

    public boolean isExclusive() {
        return exclusive;
    }

    @Override
    public String toString() {
        // Names the component by its interfaces; DependencyCycleException's message lists
        // components this way.
        return "Component" + providedInterfaces;
    }
}
