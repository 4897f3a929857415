/*
 * Callback contract for reporting a recorded or failed metric per layout.
 */
package app.callbacks;

public interface MetricCallback {
    void onMetricRecorded(int layoutId, String eventName, String metricsProvider);

    void onMetricFailed(int layoutId, String errorMessage, String layoutGroup);
}
