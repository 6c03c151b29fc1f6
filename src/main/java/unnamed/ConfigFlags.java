/*
 * Supplies a single long configuration value to its callers.
 */
package unnamed;

public interface ConfigFlags {
    long getValue();
}
