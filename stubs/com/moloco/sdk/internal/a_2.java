// Stands in for the Moloco SDK's holder of its shared SDK-event URL tracker (SDK not served).
package com.moloco.sdk.internal;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class a_2 {
    public static final Lazy<n0> a = LazyKt.lazy(n0::new);

    private a_2() {
    }
}
