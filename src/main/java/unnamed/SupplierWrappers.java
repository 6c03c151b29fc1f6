package unnamed;

public final class SupplierWrappers {
    /**
     * Asks supplier once, on the first get, and hands that value back from then on.
     */
    public static <T> ValueSupplier<T> wrap(final ValueSupplier<T> supplier) {
        return new ValueSupplier<T>() {
            T value;

            @Override
            public synchronized T get() {
                // A null result is not kept, so supplier is asked again on the next get.
                if (value == null) {
                    value = supplier.get();
                }
                return value;
            }
        };
    }
}
