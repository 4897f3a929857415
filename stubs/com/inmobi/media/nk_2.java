// Stands in for an InMobi SDK internal step (InMobi SDK, not served); the stand-in SDK never runs it.
package com.inmobi.media;

public final class nk_2 {
    private nk_2() {
    }

    public static Object a(J2 value) {
        return kotlin.Unit.INSTANCE;
    }
}
