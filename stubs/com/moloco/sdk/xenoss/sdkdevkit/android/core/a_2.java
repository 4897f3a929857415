// Stands in for an obfuscated holder of the Moloco SDK (not served): the lazily made device-locale info.
package com.moloco.sdk.xenoss.sdkdevkit.android.core;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class a_2 {
    public static final Lazy<b_2> a = LazyKt.lazy(b_2::new);

    private a_2() {
    }
}
