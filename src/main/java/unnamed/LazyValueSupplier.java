/*
 * On each get(), reads the value from SingletonProvider's delegate rather than caching it.
 */
package unnamed;

public final class LazyValueSupplier implements ValueSupplier {
   public static final ValueSupplier INSTANCE = new LazyValueSupplier();

   @Override
   public final Object get() {
      return SingletonProvider.INSTANCE.delegate.get().getValue();
   }
}
