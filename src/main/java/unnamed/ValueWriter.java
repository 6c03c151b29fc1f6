/*
 * Writes a value using a context object, possibly failing with IOException.
 */
package unnamed;

import java.io.IOException;

public interface ValueWriter<TValue,TContext> {
    void write(TValue value, TContext context) throws IOException;
}
