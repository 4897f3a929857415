/*
 * Wraps a callback so that running it first reads a boolean state holder and calls the callback
 * only when the value is true. Every switch branch makes the same check and returns Unit.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import z20.c1_2;
import z20.w1_2;

// Invokes the callback only while the observed state holds true.
public final class ConditionalInvokeAction implements Function0 {

    public final int mode;
    public final c1_2 state;
    public final Function0 callback;

    /**
     * Arguments arrive as state, callback, mode, which differs from the field order.
     */
    public ConditionalInvokeAction(c1_2 visible, Function0 callback, int mode) {
        this.mode = mode;
        state = visible;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            case 0: {
                // The value is unboxed, so a null state value throws NullPointerException instead
                // of skipping the callback.
                if ((Boolean) ((w1_2) state).getValue()) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                if ((Boolean) ((w1_2) state).getValue()) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                if ((Boolean) ((w1_2) state).getValue()) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            default: {
                float buttonSize = WebViewScreenKt.DefaultButtonSize;
                if ((Boolean) ((w1_2) state).getValue()) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
