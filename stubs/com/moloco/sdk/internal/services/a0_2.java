// Stands in for the Moloco connectivity service (Moloco SDK, not served): a is the context it asks about the network.
package com.moloco.sdk.internal.services;

import android.content.Context;

public final class a0_2 {
    public final Context a;

    public a0_2(Context context) {
        this.a = context;
    }
}
