// Stand-in for Firebase Performance's Trace (firebase-perf is not served): times a named section, sends nothing.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

public class Trace {
    private final String name;
    private long startMs = -1;
    private long durationMs = -1;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startMs = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (startMs >= 0) {
            durationMs = SystemClock.elapsedRealtime() - startMs;
        }
    }

    @Override
    public String toString() {
        return name + ": " + durationMs + "ms";
    }
}
