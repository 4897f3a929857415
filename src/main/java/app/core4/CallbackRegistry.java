/*
 * Keeps event handlers grouped by event type, each mapped to the executor it should run on,
 * alongside a queue of pending events and the default dispatcher. register is synchronized, which
 * guards the outer HashMap, while each per-type map is a ConcurrentHashMap that can be read
 * without that lock.
 */
package app.core4;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import dispatch.DefaultDispatcher;
import events.EventHandler;
import events.EventPublisher;
import events.EventSubscriber;
import executors.RegisteredEvent;

public final class CallbackRegistry implements EventSubscriber, EventPublisher {

    public final DefaultDispatcher dispatcher;

    /**
     * A plain ArrayDeque with no locking of its own.
     */
    public ArrayDeque pending;

    public final HashMap listenersByType;

    public CallbackRegistry() {
        DefaultDispatcher defaultDispatcher = DefaultDispatcher.INSTANCE;
        this.listenersByType = new HashMap<>();
        this.pending = new ArrayDeque<>();
        this.dispatcher = defaultDispatcher;
    }

    // Handlers are kept per event type, each mapped to the executor it runs on.
    public final synchronized void register(Executor executor, EventHandler listener) {
        // Fails fast on a null executor.
        executor.getClass();
        // Every registration is filed under RegisteredEvent.class. The per-type map is created on
        // first use.
        if (!this.listenersByType.containsKey(RegisteredEvent.class)) {
            this.listenersByType.put(RegisteredEvent.class, new ConcurrentHashMap<>());
        }

        ConcurrentHashMap cache = (ConcurrentHashMap) this.listenersByType.get(RegisteredEvent.class);
        // Registering the same listener again replaces its executor rather than adding a second
        // entry.
        cache.put(listener, executor);
    }

}
