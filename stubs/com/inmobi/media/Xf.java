// Stands in for an InMobi SDK internal step (InMobi SDK, not served); the stand-in SDK never runs it.
package com.inmobi.media;

public final class Xf {
    private Xf() {
    }

    public static Object a(java.lang.ref.WeakReference<?> reference) {
        return reference.get();
    }
}
