// Stands in for Google Analytics measurement's log channel of one level (play-services-measurement, not served): writes to logcat.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public final class zzgs {
    private final int priority;

    public zzgs(int priority) {
        this.priority = priority;
    }

    public final void a(String message) {
        Log.println(priority, "FA", message);
    }

    public final void b(String message, Object arg) {
        Log.println(priority, "FA", message + ": " + arg);
    }

    public final void c(Object arg1, Object arg2, String message) {
        Log.println(priority, "FA", message + ": " + arg1 + ", " + arg2);
    }

    public final void d(String message, Object arg1, Object arg2, Object arg3) {
        Log.println(priority, "FA", message + ": " + arg1 + ", " + arg2 + ", " + arg3);
    }
}
