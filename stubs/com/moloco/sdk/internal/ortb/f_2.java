// Stands in for the Moloco parsed bid response (Moloco SDK, not served): it holds the decoded model.
package com.moloco.sdk.internal.ortb;

import com.moloco.sdk.internal.ortb.model.c0_2;

public final class f_2 {
    public final c0_2 a;

    private f_2(c0_2 response) {
        this.a = response;
    }

    public static f_2 a(c0_2 response) {
        return new f_2(response);
    }
}
