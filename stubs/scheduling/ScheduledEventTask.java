// Stand-in for a datatransport runtime internal (renamed; the served runtime has other names): the scheduling critical section.
package scheduling;

import persistence.EventStore;
import runtime.EventDestination;
import runtime.InternalEvent;

/** Stores one scheduled event in the scheduler's store. */
public class ScheduledEventTask implements Runnable {
    public final EventScheduler scheduler;
    public final EventDestination destination;
    public final InternalEvent event;
    public final int kind;

    public ScheduledEventTask(EventScheduler scheduler, EventDestination destination, InternalEvent event, int kind) {
        this.scheduler = scheduler;
        this.destination = destination;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        ((EventStore) scheduler.guard).persist(destination, event);
    }
}
