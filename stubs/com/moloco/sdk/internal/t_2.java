// Stands in for the Moloco SDK's holder of its shared billing-URL tracker (SDK not served).
package com.moloco.sdk.internal;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class t_2 {
    public static final Lazy<s_2> a = LazyKt.lazy(s_2::new);

    private t_2() {
    }
}
