/*
 * Writes ad load failures as warnings under the AdReporting tag, each prefixed with the failing
 * controller's log tag.
 */
package dispatch;

import adevents.AdLoadError;
import adload.AdPhase;
import adload.ControllerCallback;
import android.util.Log;

/**
 * Reports ad load problems to the log.
 */
public final class Reporting {
    private Reporting() {
    }

    public static void report(AdPhase phase, ControllerCallback callback) {
        Log.w("AdReporting", callback.controller.logTag + ": phase " + phase + " failed to load");
    }

    public static void report(AdLoadError error, ControllerCallback callback) {
        // This overload also adds the callback's detail in parentheses, giving "tag: error
        // (detail)".
        Log.w("AdReporting", callback.controller.logTag + ": " + error + " (" + callback.detail + ")");
    }
}
