/*
 * Checks a list of component specs for two wiring errors: more than one exclusive provider of the
 * same class, and cycles among their dependencies. validate wraps each spec in a GraphNode and
 * indexes the nodes by ProviderKey, which is a provided class plus whether several providers may
 * share it. It then links each node to the providers of the keys its dependencies ask for. Finally
 * it peels off nodes that nothing depends on, and any nodes it cannot peel are reported through
 * DependencyCycleException.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DependencyValidator {
    public static void validate(List<ComponentSpec<?>> list) {
        // Maps each ProviderKey to the nodes providing it, and one node appears under every class
        // its spec provides.
        HashMap map = new HashMap(list.size());
        Iterator<ComponentSpec<?>> it = list.iterator();
        int i;
        while (true) {
            boolean hasNext = it.hasNext();
            i = 0;
            if (!hasNext) {
                break;
            }
            ComponentSpec<?> component = it.next();
            GraphNode graphNode = new GraphNode(component);
            Iterator interfaces = component.providedInterfaces.iterator();
            while (interfaces.hasNext()) {
                Class providedClass = (Class) interfaces.next();
                // Non-exclusive providers get a key that allows several entries, so an exclusive
                // and a non-exclusive provider of the same class land under different keys and
                // never clash.
                ProviderKey providerKey = new ProviderKey(providedClass, !component.isExclusive());
                if (!map.containsKey(providerKey)) {
                    map.put(providerKey, new HashSet());
                }
                Set set = (Set) map.get(providerKey);
                // Two exclusive specs that both provide Foo share the key (Foo, false): the first
                // fills the set and the second throws here.
                if (!set.isEmpty() && !providerKey.allowsMultiple) {
                    throw new IllegalArgumentException(String.format("Multiple components provide %s.", providedClass));
                }
                set.add(graphNode);
            }
        }
        // link every node to the providers of its direct dependencies
        for (Set<GraphNode> providers : (Collection<Set<GraphNode>>) map.values()) {
            for (GraphNode node : providers) {
                for (DependencySpec dependency : node.component.dependencies) {
                    // Only dependencies whose injection value is 0 become edges, and the cycle
                    // check ignores every other dependency.
                    if (dependency.injection == 0) {
                        // A multiple dependency matches only non-exclusive providers; when no
                        // provider exists, the dependency stays unlinked and no error is raised.
                        Set<GraphNode> targets = (Set<GraphNode>) map.get(new ProviderKey(dependency.type, dependency.isMultiple()));
                        if (targets != null) {
                            for (GraphNode target : targets) {
                                node.dependencies.add(target);
                                target.dependents.add(node);
                            }
                        }
                    }
                }
            }
        }
        // GraphNode keeps identity equality, so a spec providing several classes is counted once
        // here.
        HashSet allNodes = new HashSet();
        Iterator values = map.values().iterator();
        while (values.hasNext()) {
            allNodes.addAll((Collection) values.next());
        }
        HashSet pending = new HashSet();
        Iterator nodes = allNodes.iterator();
        while (nodes.hasNext()) {
            GraphNode node = (GraphNode) nodes.next();
            if (node.hasNoDependents()) {
                pending.add(node);
            }
        }
        // remove nodes without dependents until none are left; leftovers form a cycle
        while (!pending.isEmpty()) {
            // Removing a node drops it from the dependents of everything it needs, which may free
            // those nodes in turn, and i counts every removal.
            GraphNode node = (GraphNode) pending.iterator().next();
            pending.remove(node);
            i++;
            Iterator<GraphNode> dependencies = node.dependencies.iterator();
            while (dependencies.hasNext()) {
                GraphNode dependency = dependencies.next();
                dependency.dependents.remove(node);
                if (dependency.hasNoDependents()) {
                    pending.add(dependency);
                }
            }
        }
        // Example: A depends on B and B depends on A, so both keep a dependent and nothing is ever
        // pending; i stays 0 against a size of 2, and both specs are reported.
        if (i != list.size()) {
            ArrayList arrayList = new ArrayList();
            Iterator remaining = allNodes.iterator();
            while (remaining.hasNext()) {
                GraphNode node = (GraphNode) remaining.next();
                // Only nodes still holding both a dependent and a dependency are listed, so a
                // leftover node with no dependencies of its own is not included.
                if (!node.hasNoDependents() && !node.dependencies.isEmpty()) {
                    arrayList.add(node.component);
                }
            }
            throw new DependencyCycleException(arrayList);
        }
    }

    /**
     * dependencies points at the providers this node needs and dependents at the nodes that need
     * it, and validate empties dependents while peeling.
     */
    public static class GraphNode {
        public final Set<GraphNode> dependencies = new HashSet();
        public final Set<GraphNode> dependents = new HashSet();
        public final ComponentSpec<?> component;

        public GraphNode(ComponentSpec<?> component) {
            this.component = component;
        }

        public boolean hasNoDependents() {
            return this.dependents.isEmpty();
        }
    }

    public static class ProviderKey {
        public final Class<?> providedClass;
        public final boolean allowsMultiple;

        public ProviderKey(Class<?> cls, boolean allowsMultiple) {
            this.providedClass = cls;
            this.allowsMultiple = allowsMultiple;
        }

        @Override
        public boolean equals(Object object) {
            if (!(object instanceof ProviderKey)) {
                return false;
            }
            ProviderKey providerKey = (ProviderKey) object;
            return providerKey.providedClass.equals(this.providedClass) && providerKey.allowsMultiple == this.allowsMultiple;
        }

        @Override
        public int hashCode() {
            // Mixes both fields that equals compares, so equal keys hash alike; the Boolean hash
            // contributes 1231 for true or 1237 for false.
            return (this.providedClass.hashCode() ^ 1000003) * 1000003 ^ Boolean.valueOf(this.allowsMultiple).hashCode();
        }
    }
}
