/*
 * Thrown when components depend on each other in a cycle; the message and the field list the
 * components in it.
 */
package unnamed;

import java.util.List;

public class DependencyCycleException extends RuntimeException {
    public final List<ComponentSpec<?>> componentsInCycle;

    public DependencyCycleException(List<ComponentSpec<?>> componentsInCycle) {
        super("Dependency cycle detected: " + componentsInCycle);
        this.componentsInCycle = componentsInCycle;
    }
}
