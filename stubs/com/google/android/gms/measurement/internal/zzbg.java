// Stands in for Google Analytics measurement's event parcel (play-services-measurement, not served).
package com.google.android.gms.measurement.internal;

public final class zzbg {
    public final String f;
    public final zzbe g;
    public final String h;
    public final long i;

    public zzbg(String name, zzbe params, String origin, long timestamp) {
        this.f = name;
        this.g = params;
        this.h = origin;
        this.i = timestamp;
    }

    @Override
    public String toString() {
        return "origin=" + h + ",name=" + f + ",params=" + (g == null ? null : g.f);
    }
}
