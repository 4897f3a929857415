// Stands in for Google Analytics measurement's logger (play-services-measurement, not served): one channel per level.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public final class zzgu {
    public final zzgs h = new zzgs(Log.ERROR);
    public final zzgs k = new zzgs(Log.WARN);
    public final zzgs m = new zzgs(Log.WARN);
    public final zzgs n = new zzgs(Log.INFO);
    public final zzgs p = new zzgs(Log.VERBOSE);

    /** The log tag measurement logs under. */
    public String r0() {
        return "FA";
    }
}
