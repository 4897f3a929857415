// Stands in for Google Analytics measurement's client-side event logger (play-services-measurement, not served): hands events to the engine.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicReference;

public final class zzlj {
    /** The service hub (zzic). */
    public final Object c;
    /** Cached app instance id. */
    public final AtomicReference<String> i = new AtomicReference<>();

    public zzlj(zzic service) {
        this.c = service;
    }

    private zzpg engine() {
        return ((zzic) c).o;
    }

    /** Logs an event; the two flags are kept for callers and not used by the stand-in. */
    public final void m0(String origin, String name, Bundle params, boolean flag1, boolean flag2, long timestamp) {
        zzpg engine = engine();
        if (engine != null) {
            engine.e(new zzbg(name, new zzbe(params == null ? new Bundle() : new Bundle(params)), origin, timestamp), engine.app);
        }
    }

    /** A new session begins: the engine hears a session_start ("_s") event. */
    public final void m0() {
        m0("auto", "_s", new Bundle(), true, true, System.currentTimeMillis());
    }

    public final void p0(Bundle params, String origin, String name, long timestamp) {
        m0(origin, name, params, true, true, timestamp);
    }

    /** Sets a user property. */
    public final void s0(long timestamp, Object value, String origin, String name) {
        zzpg engine = engine();
        if (engine != null) {
            engine.V(new zzpl(name, value), engine.app);
        }
    }
}
