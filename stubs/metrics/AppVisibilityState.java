// Stands in for Firebase Performance's application-process state (firebase-perf is not served).
package metrics;

public enum AppVisibilityState {
    APPLICATION_PROCESS_STATE_UNKNOWN, FOREGROUND, BACKGROUND, FOREGROUND_BACKGROUND
}
