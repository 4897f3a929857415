// Stands in for an InMobi SDK internal step (InMobi SDK, not served); the stand-in SDK never runs it.
package com.inmobi.media;

public final class v7_2 {
    private v7_2() {
    }

    public static Object a(pi_2 view) {
        return kotlin.Unit.INSTANCE;
    }
}
