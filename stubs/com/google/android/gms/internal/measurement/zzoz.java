// Stands in for a Google Analytics measurement feature flag (play-services-measurement, not served): no flag service, so the flag stays off.
package com.google.android.gms.internal.measurement;

public final class zzoz {
    public static boolean zza() {
        return false;
    }
}
