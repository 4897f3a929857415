// Stand-in for Firebase Performance's Trace (firebase-perf is not served): times a named section, sends nothing.
package com.google.firebase.perf.metrics;

import android.os.SystemClock;

import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.util.Timer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Trace {
    private final String name;
    private long startMs = -1;
    private long durationMs = -1;
    /** The name, start and end timers, counters by name, subtraces and the sessions it spans. */
    public final String e;
    public Timer l;
    public Timer m;
    public final Map<String, Counter> f = new LinkedHashMap<>();
    public final List<Trace> i = new ArrayList<>();
    public final List<PerfSession> h = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> attributes = new LinkedHashMap<>();

    public Trace(String name) {
        this.name = name;
        this.e = name;
    }

    public void start() {
        startMs = SystemClock.elapsedRealtime();
        l = new Timer();
    }

    public void stop() {
        if (startMs >= 0) {
            durationMs = SystemClock.elapsedRealtime() - startMs;
            m = new Timer();
        }
    }

    public Map<String, String> getAttributes() {
        return new LinkedHashMap<>(attributes);
    }

    @Override
    public String toString() {
        return name + ": " + durationMs + "ms";
    }
}
