/*
 * A record that exposes an untyped key and an untyped state.
 */
package unnamed;

public interface EventRecord {
    Object getKey();

    Object getState();
}
