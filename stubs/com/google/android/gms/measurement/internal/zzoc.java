// Stands in for Google Analytics' session manager (play-services-measurement internals, not served): the measurement it
// serves; the thread and state checks it makes before each step have nothing to check here.
package com.google.android.gms.measurement.internal;

public class zzoc {
    public final zzic c;

    public zzoc(zzic measurement) {
        this.c = measurement;
    }

    /** Checks that the call runs on the measurement worker thread. */
    public void h0() {
    }

    /** Checks that the measurement was initialized. */
    public void l0() {
    }
}
