package app.analytics;

import android.os.Bundle;

/**
 * Records an analytics event raised by the measurement client itself.
 */
public interface ErrorEventListener {
    void logEvent(String origin, String eventName, Bundle data);
}
