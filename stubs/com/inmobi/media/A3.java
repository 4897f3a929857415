// Stands in for an InMobi SDK internal step (InMobi SDK, not served); the stand-in SDK never runs it.
package com.inmobi.media;

public final class A3 {
    private A3() {
    }

    public static Object a(J2 value) {
        return kotlin.Unit.INSTANCE;
    }
}
