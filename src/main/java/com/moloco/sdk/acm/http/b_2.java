/*
 * Shared static state: a transport, a string, and a value created lazily from ValueProvider(5) on
 * first use.
 */
package com.moloco.sdk.acm.http;

import kotlin.Lazy;
import kotlin.LazyKt;

import providers.ValueProvider;

import transport.HttpTransport;

public abstract class b_2 {
    public static HttpTransport a;
    public static String b;
    public static final Lazy c = LazyKt.lazy(
            new ValueProvider(5));
}
