/*
 * Pairs a name with the service clock's elapsed-realtime reading taken at construction.
 */
package ads4;

import com.google.android.gms.measurement.internal.zzpg;

public final class EventStamp {

    public final String name;
    public final long timestamp;

    public EventStamp(zzpg service, String name) {
        this.name = name;
        this.timestamp = service.p().elapsedRealtime();
    }
}
