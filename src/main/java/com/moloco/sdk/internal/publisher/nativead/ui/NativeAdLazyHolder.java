/*
 * Re-exposes NativeAdStyles.contentLambda for NativeAdComposable to read.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import lambdas.ComposeLambdaHolder;

public abstract class NativeAdLazyHolder {
    public static final ComposeLambdaHolder composableContent = NativeAdStyles.contentLambda;
}
