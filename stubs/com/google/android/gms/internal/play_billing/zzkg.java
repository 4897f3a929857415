// Stand-in for Play Billing's client-context log message (not in billing 8.0.0): a count and a timestamp.
package com.google.android.gms.internal.play_billing;

public final class zzkg {
    public int count;
    public long timestamp;

    zzkg copy() {
        zzkg copy = new zzkg();
        copy.count = count;
        copy.timestamp = timestamp;
        return copy;
    }

    /** A builder starting from this context. */
    public zzke l() {
        return new zzke(this);
    }

    public static void D(zzkg context, int count) {
        context.count = count;
    }
}
