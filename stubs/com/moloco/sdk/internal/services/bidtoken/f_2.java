// Stands in for Moloco's default bid-token config (Moloco SDK, not served).
package com.moloco.sdk.internal.services.bidtoken;

public final class f_2 {
    public static final f_2 a = new f_2();

    private f_2() {
    }
}
