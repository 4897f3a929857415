/*
 * Receives the final outcome of a foreground service start: true on success, false on failure.
 */
package app.util;

public interface StartResultCallback {
    void onResult(boolean success);
}
