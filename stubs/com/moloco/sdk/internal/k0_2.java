// Stand-in for the Moloco SDK's failed result (the Moloco SDK is not served here): holds the error.
package com.moloco.sdk.internal;

public final class k0_2 {

    public final Object a;

    public k0_2(Object error) {
        this.a = error;
    }
}
