/*
 * Yields a string wrapped in a Promise, one per provide call.
 */
package unnamed;

public interface StringProvider {
    Promise<String> provide();
}
