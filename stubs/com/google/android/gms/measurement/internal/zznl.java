// Stands in for Google Analytics measurement's remote service client (play-services-measurement, not served): no remote service is bound.
package com.google.android.gms.measurement.internal;

public final class zznl {
    /** The service hub (zzic). */
    public final Object c;
    /** The bound remote service, null when not connected. */
    public zzgb f;
    public long lastActivity;

    public zznl(zzic service) {
        this.c = service;
    }

    /** Marks activity so the idle disconnect waits. */
    public final void u0() {
        lastActivity = ((zzic) c).l.elapsedRealtime();
    }
}
