// Stands in for Google Analytics measurement's app info parcel (play-services-measurement, not served).
package com.google.android.gms.measurement.internal;

public final class zzr {
    /** App id. */
    public final String f;
    /** Google app id. */
    public final String g;

    public zzr(String appId, String gmpAppId) {
        this.f = appId;
        this.g = gmpAppId;
    }
}
