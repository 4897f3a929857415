// Stands in for AppLovin MAX's load outcome (AppLovin SDK, not served): every load ends in "no fill", told on the main thread.
package com.applovin.mediation;

import android.os.Handler;
import android.os.Looper;

public final class NoFill implements MaxError {
    public static final int NO_FILL = 204;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public int getCode() {
        return NO_FILL;
    }

    @Override
    public String getMessage() {
        return "No Fill";
    }

    @Override
    public String toString() {
        return "MaxError{code=" + NO_FILL + ", message=No Fill}";
    }

    /** Tells the listener, if any, that the load for the unit found no ad. */
    public static void report(MaxAdListener listener, String adUnitId) {
        if (listener != null) {
            MAIN.post(() -> listener.onAdLoadFailed(adUnitId, new NoFill()));
        }
    }
}
