// Stands in for a shrunk Facebook/Lottie internal pair holder (not in the served jars).
package com.facebook.internal;

public final class u_2 {
    public final int a;

    public final Object b;
    public final Object c;

    public u_2(int kind) {
        this(null, null, kind);
    }

    public u_2(Object b, Object c, int kind) {
        this.a = kind;
        this.b = b;
        this.c = c;
    }
}
