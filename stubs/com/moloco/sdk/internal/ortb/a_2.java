// Stands in for the Moloco bid response failure that wraps an exception (Moloco SDK, not served).
package com.moloco.sdk.internal.ortb;

public final class a_2 {
    public final Exception a;

    public a_2(Exception error) {
        this.a = error;
    }
}
