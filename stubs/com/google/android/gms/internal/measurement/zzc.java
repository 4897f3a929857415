// Stands in for Google Analytics measurement's event editing script runner (play-services-measurement, not served): no script engine, so nothing is applied.
package com.google.android.gms.internal.measurement;

public final class zzc {
    private final zzab result = new zzab();

    /** Runs the script on the event; the stand-in has no engine and applies nothing. */
    public final boolean zzb(zzaa event) throws zzd {
        result.current = event;
        result.created.clear();
        return false;
    }

    /** Whether the script edited the event; the stand-in never edits. */
    public final boolean zzc() {
        return false;
    }

    /** Whether the script created events. */
    public final boolean zzd() {
        return !result.created.isEmpty();
    }

    public final zzab zze() {
        return result;
    }
}
