package app.events;

import android.os.Bundle;

/**
 * Takes analytics events logged from outside the measurement client.
 */
public interface EventSink {
    void logEvent(String origin, String name, Bundle params);
}
