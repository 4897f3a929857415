// Stand-in for a datatransport runtime internal (renamed; the served runtime has other names): the event store.
package persistence;

import java.util.ArrayList;

import runtime.EventDestination;
import runtime.InternalEvent;
import scheduling.ScheduledEventTask;

/** Keeps scheduled events until upload; writes happen inside its critical section. */
public class EventStore {
    public final ArrayList<Object[]> events = new ArrayList<>();

    public synchronized void runCriticalSection(ScheduledEventTask task) {
        task.run();
    }

    public synchronized void persist(EventDestination destination, InternalEvent event) {
        events.add(new Object[] {destination, event});
    }
}
