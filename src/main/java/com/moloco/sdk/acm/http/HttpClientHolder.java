/*
 * Holds a value built by HttpClientFactory on first access.
 */
package com.moloco.sdk.acm.http;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class HttpClientHolder {
    public static final Lazy lazyInstance = LazyKt.lazy(new HttpClientFactory(0));
}
