package analytics;

import android.os.Bundle;

/**
 * Receives analytics events by name with their parameters.
 */
public interface AnalyticsEventReceiver {
    void onEvent(Bundle params, String eventName);
}
