// Stand-in for Play Billing's log envelope (not in billing 8.0.0): the client context and the one event it carries.
package com.google.android.gms.internal.play_billing;

public final class zzkw {
    public zzkg context;
    public Object event;

    /** The builder of an envelope; c is the envelope being filled. */
    public static final class Builder {
        public final zzkw c = new zzkw();

        public void k(zzkg context) {
            c.context = context;
        }

        public void i() {
        }

        public zzkw f() {
            return c;
        }
    }

    public static Builder s() {
        return new Builder();
    }

    public static void v(zzkw envelope, zzjx event) {
        envelope.event = event;
    }

    public static void t(zzkw envelope, zzjl event) {
        envelope.event = event;
    }

    public static void u(zzkw envelope, zzjp event) {
        envelope.event = event;
    }

    public static void w(zzkw envelope, zzkd event) {
        envelope.event = event;
    }

    public static void q(zzkw envelope, zzlg event) {
        envelope.event = event;
    }

    public static void r(zzkw envelope, zzlk event) {
        envelope.event = event;
    }
}
