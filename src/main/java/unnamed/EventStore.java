/*
 * Storage contract for events keyed by transport context: persisting, loading and deleting events,
 * recording failures, checking for pending events, tracking a per-context next call time, a
 * cleanup returning an int, and closing.
 */
package unnamed;

import java.io.Closeable;

public interface EventStore extends Closeable {
    int cleanUp();
    
    void deleteEvents(final Iterable<PersistedEvent> events);
    
    boolean hasPendingEvents(final TransportContext transportContext);
    
    long getNextCallTime(final TransportContext transportContext);
    
    Iterable<PersistedEvent> loadEvents(final TransportContext transportContext);
    
    Iterable<TransportContext> loadTransportContexts();
    
    PersistedEvent persist(final TransportContext transportContext, final EventInternal event);
    
    void recordFailure(final Iterable<PersistedEvent> events);
    
    void setNextCallTime(final TransportContext transportContext, final long timestampMs);
}
