/*
 * Generic supplier with one method; SupplierWrappers.wrap can add caching to any implementation.
 */
package unnamed;

public interface ValueSupplier<T> {
    T get();
}
