// Stands in for a Moloco impression-level revenue record (Moloco SDK, not served): the session it belongs to and the revenue.
package com.moloco.sdk.internal.ilrd;

public final class k_2 {
    public final Object a;
    public final String b;

    public k_2(Object session, String revenue) {
        this.a = session;
        this.b = revenue;
    }
}
