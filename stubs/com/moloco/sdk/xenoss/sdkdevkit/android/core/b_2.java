// Stands in for an obfuscated device-locale info of the Moloco SDK (not served): the UI language, read once.
package com.moloco.sdk.xenoss.sdkdevkit.android.core;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class b_2 {
    public final Lazy<String> a = LazyKt.lazy(() -> Locale.getDefault().getLanguage());
}
