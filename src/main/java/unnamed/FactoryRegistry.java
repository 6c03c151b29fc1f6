/*
 * Maps classes to ResourceEncoder instances through a list of type and encoder pairs that
 * getFactory scans in order under the registry's lock.
 */
package unnamed;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

public class FactoryRegistry {
    public final List<RegistryEntry<?>> entries = new ArrayList();

    public static final class RegistryEntry<T> {
        public final ResourceEncoder<T> factory;
        public final Class<T> type;

        public RegistryEntry(Class<T> cls, ResourceEncoder<T> factory) {
            this.type = cls;
            this.factory = factory;
        }
    }

    public synchronized <Z> ResourceEncoder<Z> getFactory(Class<Z> cls) {
        int size = this.entries.size();
        for (int i = 0; i < size; i++) {
            RegistryEntry<?> registryEntry = this.entries.get(i);
            // The first entry whose type equals the requested class or is a supertype of it wins,
            // and null is returned when none matches.
            if (registryEntry.type.isAssignableFrom(cls)) {
                return (ResourceEncoder<Z>) registryEntry.factory;
            }
        }
        return null;
    }
}
