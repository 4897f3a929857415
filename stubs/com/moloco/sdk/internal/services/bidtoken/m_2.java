// Stands in for Moloco's bid token (Moloco SDK, not served).
package com.moloco.sdk.internal.services.bidtoken;

public final class m_2 {
    public final String a;
    public final String b;
    public final Object c;

    public m_2(String bidToken, String publicKey, Object config) {
        this.a = bidToken;
        this.b = publicKey;
        this.c = config;
    }
}
