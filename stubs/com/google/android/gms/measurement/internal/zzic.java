// Stands in for Google Analytics measurement's service hub (play-services-measurement, not served): holds the components.
package com.google.android.gms.measurement.internal;

import android.content.Context;

import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;

public final class zzic {
    public final tj.g0_2 f;
    public final zzgu g = new zzgu();
    public final zzpp j = new zzpp();
    public final Clock l = DefaultClock.getInstance();
    public final zzlj n;
    /** The engine events go to, set once it is made. */
    public zzpg o;
    private final boolean enabled;

    public zzic(Context context, boolean enabled) {
        this.f = new tj.g0_2(context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0));
        this.n = new zzlj(this);
        this.enabled = enabled;
    }

    /** Whether measurement is enabled. */
    public final boolean a() {
        return enabled;
    }

    /** The client-side event logger. */
    public final zzlj q() {
        return n;
    }

    public static void e(Object component) {
        if (component == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public static void f(zzlj component) {
        e(component);
    }

    public static void g(zzgu component) {
        e(component);
    }
}
