// Stand-in for Firebase Crashlytics' core internals (Crashlytics is not served here): called members only.
package crashreports;

import crashmeta.EventMeta;

import java.util.ArrayList;
import java.util.List;

/** Keeps the recorded events of this process in memory; there is no report upload here. */
public final class ReportCoordinator {
    public static final class Event {
        public final Throwable throwable;
        public final String threadName;
        public final String type;
        public final EventMeta meta;
        public final boolean isFatal;

        Event(Throwable throwable, String threadName, String type, EventMeta meta, boolean isFatal) {
            this.throwable = throwable;
            this.threadName = threadName;
            this.type = type;
            this.meta = meta;
            this.isFatal = isFatal;
        }
    }

    public final List<Event> events = new ArrayList<>();

    public final synchronized void persistEvent(Throwable throwable, Thread thread, String type, EventMeta meta, boolean isFatal) {
        events.add(new Event(throwable, thread.getName(), type, meta, isFatal));
    }
}
