// Stands in for Google Analytics measurement's client upload status (play-services-measurement, not served).
package com.google.android.gms.measurement.internal;

public final class zzaf {
    /** Row id of the queued batch. */
    public final long f;
    /** Result: 1 success, 3 backoff, others failure. */
    public final int g;
    /** Row id of the linked Google Signal batch, 0 when none. */
    public final long h;

    public zzaf(long rowId, int result, long signalRowId) {
        this.f = rowId;
        this.g = result;
        this.h = signalRowId;
    }
}
