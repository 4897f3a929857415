// Stand-in for Play Billing's event-stats log message (not in billing 8.0.0): one flag.
package com.google.android.gms.internal.play_billing;

public final class zzkt {
    public boolean flag;

    public zzko l() {
        return new zzko(this);
    }

    public static void r(zzkt stats, boolean flag) {
        stats.flag = flag;
    }
}
