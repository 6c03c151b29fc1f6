/*
 * Holds a single shared Flag of type Long whose value is 0.
 */
package unnamed;

public final class Flags {
    public static final Flag<Long> LONG_VALUE = new Flag<>(0L);
}
