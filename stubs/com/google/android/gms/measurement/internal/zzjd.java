// Stands in for Google Analytics measurement's service binder (play-services-measurement, not served): holds the engine.
package com.google.android.gms.measurement.internal;

public final class zzjd {
    public final zzpg a;

    public zzjd(zzpg engine) {
        this.a = engine;
    }
}
