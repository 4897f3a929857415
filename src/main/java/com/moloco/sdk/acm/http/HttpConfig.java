/*
 * Static HTTP settings: lazily built defaults, plus a shared client and user-agent that other code
 * assigns.
 */
package com.moloco.sdk.acm.http;

import dispatch.CleanupScope;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class HttpConfig {
    public static final Lazy lazyDefaults = LazyKt.lazy(new CleanupScope(29));
    public static transport.TransportClient sharedClient;
    public static String userAgent;
}
