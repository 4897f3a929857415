// Stand-in for an obfuscated Play services measurement flag holder (not served).
package com.google.android.gms.internal.measurement;

/** A measurement feature flag; reads its default, off. */
public final class zzqy {
    private zzqy() {
    }

    public static Object zza() {
        return Boolean.FALSE;
    }
}
