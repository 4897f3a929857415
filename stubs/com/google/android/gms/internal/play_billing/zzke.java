// Stand-in for the builder of Play Billing's client-context log message (not in billing 8.0.0).
package com.google.android.gms.internal.play_billing;

public final class zzke {
    public zzkg c;
    private boolean built = true;

    zzke(zzkg from) {
        this.c = from;
    }

    /** Makes c a private copy before it is changed. */
    public void i() {
        if (built) {
            c = c.copy();
            built = false;
        }
    }

    public void m(long timestamp) {
        i();
        c.timestamp = timestamp;
    }

    public zzkg f() {
        built = true;
        return c;
    }
}
