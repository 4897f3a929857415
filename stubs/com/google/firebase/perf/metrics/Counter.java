// Stand-in for Firebase Performance's trace counter (firebase-perf is not served here): a named count.
package com.google.firebase.perf.metrics;

import java.util.concurrent.atomic.AtomicLong;

public class Counter {

    public final String b;
    public final AtomicLong c = new AtomicLong(0);

    public Counter(String name) {
        this.b = name;
    }
}
