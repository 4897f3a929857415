// Stands in for a Google Analytics measurement flag group (play-services-measurement internals, not served): no
// flag values are delivered here, so every flag reads as unset (0).
package com.google.android.gms.internal.measurement;

/**
 * Unlike the measurement library, which reads each flag from its configuration and falls back to a
 * built-in default, every getter here ignores both and gives the same constant.
 */
public final class zzpc {
    private static final long UNSET = 0L;

    private zzpc() {
    }

    public static long zzB() {
        return UNSET;
    }

    public static long zzE() {
        return UNSET;
    }

    public static long zzK() {
        return UNSET;
    }

    public static long zzL() {
        return UNSET;
    }

    public static long zzN() {
        return UNSET;
    }

    public static long zzO() {
        return UNSET;
    }

    public static long zzP() {
        return UNSET;
    }

    public static long zzR() {
        return UNSET;
    }

    public static long zzX() {
        return UNSET;
    }

    public static long zzY() {
        return UNSET;
    }

    public static long zzZ() {
        return UNSET;
    }

    public static long zzab() {
        return UNSET;
    }

    public static long zzae() {
        return UNSET;
    }

    public static long zzah() {
        return UNSET;
    }

    public static long zzai() {
        return UNSET;
    }

    public static long zzaj() {
        return UNSET;
    }

    public static long zzan() {
        return UNSET;
    }

    public static long zzap() {
        return UNSET;
    }

    public static long zzaq() {
        return UNSET;
    }

    public static long zzar() {
        return UNSET;
    }

    public static long zzas() {
        return UNSET;
    }

    public static long zzat() {
        return UNSET;
    }

    public static long zzau() {
        return UNSET;
    }

    public static long zzav() {
        return UNSET;
    }

    public static long zzg() {
        return UNSET;
    }

    public static long zzi() {
        return UNSET;
    }

    public static long zzk() {
        return UNSET;
    }

    public static long zzl() {
        return UNSET;
    }

    public static long zzm() {
        return UNSET;
    }

    public static long zzn() {
        return UNSET;
    }

    public static long zzp() {
        return UNSET;
    }

    public static long zzr() {
        return UNSET;
    }

    public static long zzs() {
        return UNSET;
    }

    public static long zzt() {
        return UNSET;
    }

    public static long zzx() {
        return UNSET;
    }

    public static long zzy() {
        return UNSET;
    }
}
