// Stands in for the Moloco client metrics service (Moloco SDK, not served): it keeps the registered transaction listeners, none here.
package com.moloco.sdk.acm.services;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class c_2 {
    public static final List<Object> c = new CopyOnWriteArrayList<>();

    private c_2() {
    }

    /** Ends a transaction; no metrics are sent from the stand-in. */
    public static void f(String transactionId) {
    }
}
