/*
 * Declares a single accessor returning an untyped value, which callers must cast.
 */
package unnamed;

public interface ValueRecord {
    Object getValue();
}
