// Stands in for the Moloco bid response failure that carries a decoding reason (Moloco SDK, not served).
package com.moloco.sdk.internal.ortb;

public final class b_2 {
    public final String a;

    public b_2(String reason) {
        this.a = reason;
    }
}
