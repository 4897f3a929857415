// Stands in for an InMobi SDK internal step (InMobi SDK, not served); the stand-in SDK never runs it.
package com.inmobi.media;

public final class h6_2 {
    private h6_2() {
    }

    public static Object a(int value) {
        return kotlin.Unit.INSTANCE;
    }
}
