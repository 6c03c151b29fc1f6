package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;

public class DependencyValidatorTest {
    interface A {}
    interface B {}
    interface C {}

    static ComponentSpec<Object> component(Class<?> provided, boolean exclusive, DependencySpec... dependencies) {
        return new ComponentSpec<>(Set.of(provided), Set.of(dependencies), exclusive);
    }

    @Test
    public void validateAcceptsAcyclicSetsAndRejectsDuplicatesAndCycles() {
        DependencySpec needsA = new DependencySpec(A.class, false, 0);
        // A -> B -> all C; B's provider-kind (1) edge back to A makes no cycle; C has two providers.
        DependencyValidator.validate(List.of(component(A.class, true, new DependencySpec(B.class, false, 0)),
                component(B.class, true, new DependencySpec(C.class, true, 0), new DependencySpec(A.class, false, 1)),
                component(C.class, false), component(C.class, false)));

        IllegalArgumentException duplicate = assertThrows(IllegalArgumentException.class,
                () -> DependencyValidator.validate(List.of(component(A.class, true), component(A.class, true))));
        assertTrue(duplicate.getMessage().startsWith("Multiple components provide"));

        ComponentSpec<Object> a = component(A.class, true, new DependencySpec(B.class, false, 0));
        ComponentSpec<Object> b = component(B.class, true, needsA);
        DependencyCycleException cycle = assertThrows(DependencyCycleException.class,
                () -> DependencyValidator.validate(List.of(a, b, component(C.class, true, needsA))));
        assertEquals(Set.of(a, b), new HashSet<>(cycle.componentsInCycle));
        assertTrue(cycle.getMessage().contains(A.class.getName()));
    }
}
