package common;

import android.util.Log;

import core.ApiLogger;

/** Logs an ad unit's events under its logger's tag and reports what the ad code catches. */
public abstract class CrashReporter {

    private static final String TAG = "CrashReporter";

    public static void log(ApiLogger logger, Object message) {
        Log.d(String.valueOf(logger), String.valueOf(message));
    }

    public static void report(Throwable e) {
        Log.e(TAG, "caught", e);
    }
}
