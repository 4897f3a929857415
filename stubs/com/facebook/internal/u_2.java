// Stands in for a shrunk Facebook/Lottie internal pair holder (not in the served jars).
package com.facebook.internal;

public final class u_2 {
    public final int a;

    public u_2(int kind) {
        this.a = kind;
    }
}
