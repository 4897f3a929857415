// Stands in for Moloco's bid-token impression data (Moloco SDK, not served).
package com.moloco.sdk.internal.services.bidtoken.providers;

public final class o {
    public final Object[] values;

    public o(Object sessionId, Object sessionStart, Object a, Object b, Object c, Object d, Object e, Object f) {
        this.values = new Object[] {sessionId, sessionStart, a, b, c, d, e, f};
    }
}
