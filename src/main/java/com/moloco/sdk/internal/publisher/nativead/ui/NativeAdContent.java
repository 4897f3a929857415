/*
 * Two composable bodies selected by type. Type 0 invokes the held content with a FillElement. Any
 * other type builds a type-0 instance over the same content, passes it through rememberLambda and
 * hands it to ContentWrapper.wrap, so the content is drawn inside that wrapper.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import androidx.compose.foundation.layout.FillElement;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import runtime.Composer;

import lambdas.ComposeLambdaHolder;
import lambdas.ComposeRememberHelper;

public final class NativeAdContent implements Function2 {
    public final int type;
    public final ComposeLambdaHolder content;

    public NativeAdContent(ComposeLambdaHolder composeLambdaHolder, int i) {
        this.type = i;
        this.content = composeLambdaHolder;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                Composer composer = (Composer) obj;
                // Skip when nothing changed and the composer allows skipping
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The FillElement is passed as the first argument to the held content.
                    FillElement fillElement = androidx.compose.foundation.layout.c_2.b;
                    this.content.invoke(fillElement, composer, 6);
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                // The same skip rule applies as for type 0, so an unchanged call draws nothing
                // new.
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    // The nested type-0 instance shares this content, so the wrapper renders
                    // exactly what type 0 would.
                    executors.ContentWrapper.wrap(null, null, null, ComposeRememberHelper.rememberLambda(composer2, -964093233, new NativeAdContent(this.content, 0)), composer2, 3072, 7);
                }
                return Unit.INSTANCE;
        }
    }
}
