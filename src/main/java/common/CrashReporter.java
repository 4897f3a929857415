package common;

import android.util.Log;

import core.ApiLogger;
import messages.MessageSupplier;

/** Logs an ad unit's events under its logger's tag and reports what the ad code catches. */
public abstract class CrashReporter {

    private static final String TAG = "CrashReporter";

    /** A MessageSupplier's message is built here, when it is logged. */
    public static void log(ApiLogger logger, Object message) {
        Log.d(String.valueOf(logger), String.valueOf(message instanceof MessageSupplier ? ((MessageSupplier) message).get() : message));
    }

    public static void report(Throwable e) {
        Log.e(TAG, "caught", e);
    }
}
