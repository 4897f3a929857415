// Stand-in for Play Billing's update log message (not in billing 8.0.0): a kind, an action, a result and a purchase event.
package com.google.android.gms.internal.play_billing;

public final class zzkd {
    public int kind;
    public zzjz action;
    public zzju result;
    public boolean cleared;
    public zzld purchase;

    /** The builder of an update; c is the update being filled. */
    public static final class Builder {
        public final zzkd c = new zzkd();

        public void i() {
        }

        public zzkd f() {
            return c;
        }
    }

    public static Builder q() {
        return new Builder();
    }

    public static void v(zzkd update, int kind) {
        update.kind = kind;
    }

    public static void r(zzkd update, zzjz action) {
        update.action = action;
    }

    public static void s(zzkd update, zzju result) {
        update.result = result;
    }

    /** Clears the update's earlier contents. */
    public static void t(zzkd update) {
        update.cleared = true;
        update.action = null;
        update.result = null;
    }

    public static void u(zzkd update, zzld purchase) {
        update.purchase = purchase;
    }
}
