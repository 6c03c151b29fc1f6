/*
 * Registry of event handlers keyed by the exact event class, with each handler paired with the
 * executor it asked for.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

public class EventBus implements EventRegistry, EventDispatcher {

    public final Map<Class<?>, ConcurrentHashMap<EventHandler<Object>, Executor>> subscribersByType = new HashMap<>();
    public Queue<Event<?>> eventQueue = new ArrayDeque<>();

    public EventBus(Executor executor) {
    }

    @Override
    public synchronized <T> void subscribe(Class<T> eventType, Executor executor, EventHandler<? super T> userEventHandler) {

        // The per-type map is created on the first subscription for that class. Subscribing the
        // same handler again replaces its executor rather than adding a second entry.
        if (!this.subscribersByType.containsKey(eventType)) {
            this.subscribersByType.put(eventType, new ConcurrentHashMap<>());
        }

        EventHandler<Object> handler = (EventHandler<Object>) userEventHandler;
       
        this.subscribersByType.get(eventType).put(handler, executor);
    }

}
