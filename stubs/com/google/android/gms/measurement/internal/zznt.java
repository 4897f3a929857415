// Stands in for Google Analytics measurement's job helper (play-services-measurement, not served): holds the job service.
package com.google.android.gms.measurement.internal;

public final class zznt {
    public final Object a;

    public zznt(Object service) {
        this.a = service;
    }
}
