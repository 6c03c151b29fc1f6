/*
 * An empty generic event type that declares no members.
 */
package unnamed;

public class Event<T> {
}
