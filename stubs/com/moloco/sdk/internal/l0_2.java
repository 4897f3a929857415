// Stand-in for the Moloco SDK's successful result (the Moloco SDK is not served here): holds the value.
package com.moloco.sdk.internal;

public final class l0_2 {

    public final Object a;

    public l0_2(Object value) {
        this.a = value;
    }
}
