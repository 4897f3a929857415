// Stand-in for an obfuscated Play services measurement flag holder (not served).
package com.google.android.gms.internal.measurement;

/** Measurement feature flags; each reads its default, off. */
public final class zzqp {
    private zzqp() {
    }

    public static Object zzb() {
        return Boolean.FALSE;
    }

    public static Object zzd() {
        return Boolean.FALSE;
    }

    public static Object zze() {
        return Boolean.FALSE;
    }

    public static Object zzg() {
        return Boolean.FALSE;
    }
}
