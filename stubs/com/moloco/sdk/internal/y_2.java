// Stand-in for the Moloco SDK's error value (the Moloco SDK is not served here): a description and an error code.
package com.moloco.sdk.internal;

public final class y_2 {

    public final String a;
    public final int b;

    public y_2(String description, int code) {
        this.a = description;
        this.b = code;
    }

    @Override
    public String toString() {
        return "MolocoError(description=" + a + ", code=" + b + ")";
    }
}
