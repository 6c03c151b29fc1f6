/*
 * Exposes one shared ConfigFlags supplier. get forwards to a delegate that is built once, when the
 * instance is created, by passing a ConfigFlagsImpl through SupplierWrappers.wrap.
 */
package unnamed;

public final class SingletonProvider implements ValueSupplier<ConfigFlags> {
    public static final SingletonProvider INSTANCE = new SingletonProvider();
    public final ValueSupplier<ConfigFlags> delegate = SupplierWrappers.wrap(
            new com.google.android.gms.internal.measurement.j<>(new ConfigFlagsImpl()));

    public SingletonProvider() {
    }

    @Override
    public final ConfigFlags get() {
        return this.delegate.get();
    }
}
