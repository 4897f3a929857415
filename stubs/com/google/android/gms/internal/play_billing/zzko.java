// Stand-in for the builder of Play Billing's event-stats log message (not in billing 8.0.0).
package com.google.android.gms.internal.play_billing;

public final class zzko {
    public zzkt c;
    private boolean built = true;

    zzko(zzkt from) {
        this.c = from;
    }

    public void i() {
        if (built) {
            zzkt copy = new zzkt();
            copy.flag = c.flag;
            c = copy;
            built = false;
        }
    }

    public zzkt f() {
        built = true;
        return c;
    }
}
