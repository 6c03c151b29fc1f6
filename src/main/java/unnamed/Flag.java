/*
 * Holds one value of type T, fixed when the flag is built.
 */
package unnamed;

public final class Flag<T> {
    public final T value;

    public Flag(T value) {
        this.value = value;
    }
}
