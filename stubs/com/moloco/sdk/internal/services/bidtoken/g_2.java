// Stands in for Moloco's bid-token config (Moloco SDK, not served).
package com.moloco.sdk.internal.services.bidtoken;

public final class g_2 {
    public final Object a;

    public g_2(Object value) {
        this.a = value;
    }
}
