// Stands in for the Moloco client metrics store (Moloco SDK, not served): queued events (i) and records (j), and the event processor (b), unset here.
package com.moloco.sdk.acm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class b_2 {
    public static final List<Object> i = new CopyOnWriteArrayList<>();
    public static final List<Object> j = new CopyOnWriteArrayList<>();
    public static Object b;

    private b_2() {
    }
}
