// Stands in for a Moloco impression-level revenue event (Moloco SDK, not served): its name and payload.
package com.moloco.sdk.internal.ilrd;

public final class o {
    public final String a;
    public final Object b;

    public o(String name, Object payload) {
        this.a = name;
        this.b = payload;
    }

    @Override
    public String toString() {
        return a + "(" + b + ")";
    }
}
