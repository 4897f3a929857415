// Stands in for Google Analytics measurement's user property parcel (play-services-measurement, not served).
package com.google.android.gms.measurement.internal;

public final class zzpl {
    /** Property name. */
    public final String g;
    private final Object value;

    public zzpl(String name, Object value) {
        this.g = name;
        this.value = value;
    }

    /** The value; null means the property is removed. */
    public final Object zza() {
        return value;
    }
}
