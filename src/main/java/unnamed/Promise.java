/*
 * Generic marker interface with a type parameter and no members to implement.
 */
package unnamed;

public interface Promise<T> {
}
