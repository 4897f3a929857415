package app.request;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Whether each request, by id, is still in flight.
 */
public final class RequestTracker {
    public final ConcurrentHashMap<String, Boolean> pending = new ConcurrentHashMap<>();

    public final void update(String requestId, Boolean inFlight) {
        pending.put(requestId, inFlight);
    }
}
