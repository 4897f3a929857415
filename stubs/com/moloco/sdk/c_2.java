// Stands in for Moloco's bid-token request message (Moloco SDK, not served): it has no fields set, so it encodes empty.
package com.moloco.sdk;

public final class c_2 {
    public static Builder d() {
        return new Builder();
    }

    public byte[] toByteArray() {
        return new byte[0];
    }

    public static final class Builder {
        public c_2 build() {
            return new c_2();
        }
    }
}
