// Stands in for Moloco's SDK logger (SDK not served): writes to Logcat under the given tag.
package com.moloco.sdk.internal;

import android.util.Log;

public final class MolocoLogger {
    private static final String PREFIX = "Moloco";

    private MolocoLogger() {
    }

    public static void info(String tag, String message) {
        Log.i(PREFIX, tag + ": " + message);
    }

    public static void info(String tag, String message, Throwable error) {
        Log.i(PREFIX, tag + ": " + message, error);
    }

    public static void debug(String tag, String message) {
        Log.d(PREFIX, tag + ": " + message);
    }

    public static void debugBuildLog(String tag, String message) {
        Log.d(PREFIX, tag + ": " + message);
    }

    public static void warn(String tag, String message) {
        Log.w(PREFIX, tag + ": " + message);
    }

    public static void warn(String tag, String message, Throwable error) {
        Log.w(PREFIX, tag + ": " + message, error);
    }

    public static void error(String tag, String message) {
        Log.e(PREFIX, tag + ": " + message);
    }

    public static void error(String tag, String message, Throwable error) {
        Log.e(PREFIX, tag + ": " + message, error);
    }
}
