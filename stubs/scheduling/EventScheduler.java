// Stand-in for a datatransport runtime internal (renamed; the served runtime has other names): the default scheduler.
package scheduling;

import java.util.HashMap;
import java.util.logging.Logger;

/** Schedules events: finds their backend and stores them through the guard. */
public class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger("TransportRuntime");

    /** Backends by name. */
    public static class BackendRegistry {
        public final HashMap<String, Object> backends = new HashMap<>();

        public Object getBackend(String name) {
            return backends.get(name);
        }
    }

    public final BackendRegistry backendRegistry = new BackendRegistry();
    /** The event store. */
    public final Object guard;

    public EventScheduler(Object guard) {
        this.guard = guard;
    }
}
