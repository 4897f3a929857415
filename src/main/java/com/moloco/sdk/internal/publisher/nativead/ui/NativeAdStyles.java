/*
 * Creates one shared content lambda around ContentBlockHolder.block during class initialization.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import lambdas.ComposeLambdaHolder;

public abstract class NativeAdStyles {
    public static final ComposeLambdaHolder contentLambda = new ComposeLambdaHolder(1019496058, ContentBlockHolder.block, false);
}
