// Stands in for Firebase Performance's Timer (firebase-perf is not served): a wall-clock start in microseconds.
package com.google.firebase.perf.util;

import android.os.SystemClock;

public class Timer {
    /** Wall-clock microseconds at creation. */
    public final long b;
    /** Elapsed-realtime microseconds at creation. */
    public final long c;

    public Timer() {
        this.b = System.currentTimeMillis() * 1000L;
        this.c = SystemClock.elapsedRealtimeNanos() / 1000L;
    }

    /** Microseconds from this timer to end. */
    public long b(Timer end) {
        return end.c - c;
    }
}
