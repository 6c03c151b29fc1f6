/*
 * A handler type for events of type T, declaring no methods.
 */
package unnamed;

public interface EventHandler<T> {
}
