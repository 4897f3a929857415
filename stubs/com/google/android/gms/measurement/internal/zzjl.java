// Stands in for Google Analytics' consent string codec (play-services-measurement internals, not served).
package com.google.android.gms.measurement.internal;

public final class zzjl {
    private zzjl() {
    }

    /** The consent status one character of a consent string stands for. */
    public static zzji e(char code) {
        switch (code) {
            case '+':
                return zzji.GRANTED;
            case '-':
                return zzji.DENIED;
            case '0':
                return zzji.POLICY;
            default:
                return zzji.UNINITIALIZED;
        }
    }
}
