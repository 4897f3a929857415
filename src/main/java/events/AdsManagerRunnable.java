package events;

/**
 * Sends the ads manager's deferred events: builds the message, dispatches it as an event of a
 * type with its stats, and flushes the scheduler.
 */
public abstract class AdsManagerRunnable {
    public Scheduler scheduler;

    public abstract Object buildMessage();

    public abstract void dispatch(Object message, int eventType, AppStats stats);

    /** Sends what was queued. */
    public interface Scheduler {
        void flush();
    }
}
