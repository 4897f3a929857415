/*
 * Holds a value built lazily by HttpClientFactory, created on first access.
 */
package com.moloco.sdk.internal.ortb;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class OrtbLazyHolder {
    public static final Lazy lazyClient = LazyKt.lazy(new com.moloco.sdk.acm.http.HttpClientFactory(5));
}
