// Stands in for the Moloco init response reader (Moloco SDK, not served): the response is kept as the bytes that came.
package com.moloco.sdk;

public final class j2_2 {
    private j2_2() {
    }

    public static Object u(byte[] bytes) {
        return bytes;
    }
}
