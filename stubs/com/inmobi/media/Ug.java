// Stands in for an InMobi SDK internal step (InMobi SDK, not served); the stand-in SDK never runs it.
package com.inmobi.media;

public final class Ug {
    private Ug() {
    }

    public static Object a(String value) {
        return kotlin.Unit.INSTANCE;
    }

    public static Object b(String value) {
        return kotlin.Unit.INSTANCE;
    }
}
