// Stands in for datatransport's TransportScheduleCallback as an ad SDK's shaded copy names it (not served in that form).
package sg;

public interface g_2 {
    /** onSchedule: null when the event was stored, else why not. */
    void a(Exception error);
}
