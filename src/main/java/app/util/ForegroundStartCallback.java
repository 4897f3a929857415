/*
 * Provides the callback fired when a step of a foreground service start has happened;
 * ForegroundStarter and StartResultListener implement it.
 */
package app.util;

public interface ForegroundStartCallback {
    void onStarted();
}
