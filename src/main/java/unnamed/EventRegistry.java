/*
 * Declares subscribing a handler to one event class, together with an executor.
 */
package unnamed;

import java.util.concurrent.Executor;

public interface EventRegistry {
    <T> void subscribe(Class<T> eventType, Executor executor, EventHandler<? super T> handler);
}
