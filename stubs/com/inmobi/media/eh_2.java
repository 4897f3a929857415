// Stands in for an InMobi SDK internal step (InMobi SDK, not served); the stand-in SDK never runs it.
package com.inmobi.media;

public final class eh_2 {
    private eh_2() {
    }

    public static Object a(fh_2 value) {
        return kotlin.Unit.INSTANCE;
    }
}
