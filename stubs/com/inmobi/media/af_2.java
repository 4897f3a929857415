// Stands in for an InMobi SDK internal step (InMobi SDK, not served); the stand-in SDK never runs it.
package com.inmobi.media;

public final class af_2 {
    private af_2() {
    }

    public static Object a(java.util.Map.Entry<?, ?> entry) {
        return entry.getKey() + "=" + entry.getValue();
    }
}
