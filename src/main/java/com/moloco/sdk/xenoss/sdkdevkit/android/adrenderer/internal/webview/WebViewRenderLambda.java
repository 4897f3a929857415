/*
 * One Function2 class covers two composable calls, selected by a mode fixed at construction. The
 * Activity constructor sets mode 0, where invoke casts the stored Object fields back and calls
 * WebViewScreenKt.MraidAdContainer. The constructor taking an o sets mode 1, where invoke calls k
 * on that o with the fields uncast. Fields are typed Object so that both modes can share them.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererState;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function2;

import p0.q_2;

import x0.o;

// Mode 0 renders the MRAID ad container; mode 1 re-invokes a composable lambda with updated flags.
public final class WebViewRenderLambda implements Function2 {
    public final Object adProvider;
    public final Object webView;
    public final int flags;
    public final Object onEvent;
    public final Object onDismiss;
    public final Object content;
    public final Object viewModel;
    public final Object onStart;
    public final Object onEnd;
    public final Object onClose;
    public final int mode;
    public final Object host;

    /**
     * changed is not stored, while every other argument is kept in its own field.
     */
    public WebViewRenderLambda(Activity host, AdContent adProvider, WebView webView, int flags, Function1 onEvent,
                               Function0 onDismiss, Function10 content, AdRendererState viewModel, Function11 onStart,
                               Function11 onEnd, Function0 onClose, int changed) {
        this.mode = 0;
        this.host = host;
        this.adProvider = adProvider;
        this.webView = webView;
        this.flags = flags;
        this.onEvent = onEvent;
        this.onDismiss = onDismiss;
        this.content = content;
        this.viewModel = viewModel;
        this.onStart = onStart;
        this.onEnd = onEnd;
        this.onClose = onClose;
    }

    /**
     * Argument order differs from mode 0: onClose comes before content and viewModel, and flags
     * comes last.
     */
    public WebViewRenderLambda(o host, Object adProvider, Object webView, Object onEvent,
                               Object onDismiss, Object onClose, Object content, Object viewModel,
                               Object onStart, Object onEnd, int flags) {
        this.mode = 1;
        this.host = host;
        this.adProvider = adProvider;
        this.webView = webView;
        this.onEvent = onEvent;
        this.onDismiss = onDismiss;
        this.onClose = onClose;
        this.content = content;
        this.viewModel = viewModel;
        this.onStart = onStart;
        this.onEnd = onEnd;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (mode) {
            case 0: {
                Activity host = (Activity) this.host;
                AdContent adProvider = (AdContent) this.adProvider;
                WebView webView = (WebView) this.webView;
                Function1 onEvent = (Function1) this.onEvent;
                Function0 onDismiss = (Function0) this.onDismiss;
                Function10 content = (Function10) this.content;
                AdRendererState viewModel = (AdRendererState) this.viewModel;
                Function11 onStart = (Function11) this.onStart;
                Function11 onEnd = (Function11) this.onEnd;
                Function0 onClose = (Function0) this.onClose;
                q_2 composer1 = (q_2) composer;
                ((Integer) changedFlags).getClass();
                WebViewScreenKt.MraidAdContainer(
                        host,
                        adProvider,
                        webView,
                        flags,
                        onEvent,
                        onDismiss,
                        content,
                        viewModel,
                        onStart,
                        onEnd,
                        onClose,
                        composer1,
                        24577
                );
                return Unit.INSTANCE;
            }
            default: {
                o holder = (o) this.host;
                q_2 composer1 = (q_2) composer;
                ((Integer) changedFlags).intValue();
                // Bit 0 is set on the result of p0.b_2.j; for example, 4 becomes 5, and an odd
                // result is unchanged.
                int changed1 = p0.b_2.j(this.flags) | 1;
                // Arguments follow the mode-1 constructor's field order, with changed1 in place of
                // flags.
                holder.k(adProvider, webView, onEvent, onDismiss, onClose, content, viewModel, onStart, onEnd, composer1, changed1);
                return Unit.INSTANCE;
            }
        }
    }
}
