// Stands in for Google Analytics measurement's queued upload batch (play-services-measurement, not served): row id, data and destination.
package com.google.android.gms.measurement.internal;

public final class zzpj {
    /** Row id in the upload queue. */
    public final long a;
    /** The encoded measurement batch. */
    public final byte[] b;
    /** The upload destination URI. */
    public final String c;

    public zzpj(long rowId, byte[] data, String uploadUri) {
        this.a = rowId;
        this.b = data;
        this.c = uploadUri;
    }
}
