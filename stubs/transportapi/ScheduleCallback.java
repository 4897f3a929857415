// Stand-in for a datatransport runtime internal (renamed; the served runtime has other names): the schedule callback.
package transportapi;

/** Told once whether scheduling worked; null means it did. */
public interface ScheduleCallback {
    void onScheduled(Exception error);
}
