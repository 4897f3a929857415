// Stands in for a Moloco impression-level revenue store step (Moloco SDK, not served).
package com.moloco.sdk.internal.ilrd;

public final class c_2 {
    public final f_2 a;
    public final int b;

    public c_2(f_2 repository, Object continuation, int kind) {
        this.a = repository;
        this.b = kind;
    }
}
