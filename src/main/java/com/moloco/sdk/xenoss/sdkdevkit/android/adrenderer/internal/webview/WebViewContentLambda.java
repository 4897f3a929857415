/*
 * One Function2 class covers two composable calls, chosen by a mode fixed in the constructor. The
 * Activity constructor sets mode 0, whose invoke calls WebViewScreenKt.FullScreenWebView. The
 * constructor taking an o sets mode 1, whose invoke calls n on that o. Fields are typed Object so
 * both modes can share them, and the mode-0 branch casts them back before use.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.app.Activity;
import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function2;

import p0.q_2;

import x0.o;

// Mode 0 renders the full-screen web view; mode 1 re-invokes a composable lambda with updated flags.
public final class WebViewContentLambda implements Function2 {
    public final Object webView;

    public final int flags;

    public final Object onEvent;
    public final Object onDismiss;
    public final Object content;
    public final Object viewModel;
    public final Object onClose;
    public final int mode;
    public final Object host;

    /**
     * The changed argument is not stored.
     */
    public WebViewContentLambda(Activity host, WebView webView, int flags, Function1 onEvent, Function0 onDismiss,
                                Function10 content, AdRendererState viewModel, Function0 onClose, int changed) {
        this.mode = 0;
        this.host = host;
        this.webView = webView;
        this.flags = flags;
        this.onEvent = onEvent;
        this.onDismiss = onDismiss;
        this.content = content;
        this.viewModel = viewModel;
        this.onClose = onClose;
    }

    /**
     * Parameter order differs from the mode-0 constructor: onClose comes before content, and flags
     * comes last.
     */
    public WebViewContentLambda(o host, Object webView, Object onEvent, Object onDismiss,
                                Object onClose, Object content, Object viewModel, int flags) {
        this.mode = 1;
        this.host = host;
        this.webView = webView;
        this.onEvent = onEvent;
        this.onDismiss = onDismiss;
        this.onClose = onClose;
        this.content = content;
        this.viewModel = viewModel;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        switch (mode) {
            case 0: {
                Activity host = (Activity) this.host;
                WebView webView = (WebView) this.webView;
                Function1 onEvent = (Function1) this.onEvent;
                Function0 onDismiss = (Function0) this.onDismiss;
                Function10 content = (Function10) this.content;
                AdRendererState viewModel = (AdRendererState) this.viewModel;
                Function0 onClose = (Function0) this.onClose;
                q_2 composer1 = (q_2) composer;
                ((Integer) changedFlags).getClass();
                // The last argument is a fixed literal. The incoming flags are only cast, so a
                // non-Integer throws ClassCastException and their value is never used.
                WebViewScreenKt.FullScreenWebView(host, webView, flags, onEvent, onDismiss, content, viewModel, onClose, composer1, 12582913);
                return Unit.INSTANCE;
            }
            default: {
                o host = (o) this.host;
                q_2 composer1 = (q_2) composer;
                ((Integer) changedFlags).intValue();
                // The stored flags go through p0.b_2.j and then have bit 0 set; for example, a
                // result of 6 becomes 7, and an odd result is unchanged.
                int changed1 = p0.b_2.j(this.flags) | 1;
                // Arguments follow the mode-1 constructor's field order, with the derived value
                // standing in for flags.
                host.n(this.webView, this.onEvent, this.onDismiss, this.onClose, this.content, this.viewModel, composer1, changed1);
                return Unit.INSTANCE;
            }
        }
    }
}
