// Stands in for Google Analytics measurement's conditional user property (play-services-measurement, not served).
package com.google.android.gms.measurement.internal;

public final class zzah {
    public final zzpl h;

    public zzah(zzpl property) {
        this.h = property;
    }
}
