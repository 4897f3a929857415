package analytics;

import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Hands a player's analytics events, stamped with the event time, to its listeners. */
public class AnalyticsDispatcher {
    public final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public long currentEventTime() {
        return SystemClock.elapsedRealtime();
    }

    public void send(long eventTime, int eventId, Object event) {
        for (Listener listener : listeners) {
            listener.onEvent(eventTime, eventId, event);
        }
    }

    public interface Listener {
        void onEvent(long eventTime, int eventId, Object event);
    }
}
