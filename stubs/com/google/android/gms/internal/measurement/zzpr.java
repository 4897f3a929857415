// Stands in for a Google Analytics measurement flag group (play-services-measurement internals, not served): no
// flag values are delivered here, so every flag reads as unset (0).
package com.google.android.gms.internal.measurement;

public final class zzpr {
    private static final long UNSET = 0L;

    private zzpr() {
    }

    public static long zzc() {
        return UNSET;
    }
}
