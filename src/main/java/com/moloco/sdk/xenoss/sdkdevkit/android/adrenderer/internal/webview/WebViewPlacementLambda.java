/*
 * Holds every argument of one WebViewScreenKt.WebViewWithPrivacyLink call, so that calling invoke
 * with a composer repeats that call with the same captured values. All fields are final and
 * nothing changes after construction.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import b1.p_2;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function2;

import p0.a1_2;
import p0.q_2;

// Recomposition lambda that re-renders the web view with its privacy link.
public final class WebViewPlacementLambda implements Function2 {
    public final WebView webView;
    public final int flags;
    public final a1_2 state;
    public final Function1 onEvent;
    public final Function0 onDismiss;
    public final Function0 onClose;
    public final p_2 style;
    public final long timeout;
    public final Function11 content;
    public final AdRendererState viewModel;
    public final float alpha;
    public final boolean visible;
    public final z20.l_2 insets;

    /**
     * The changed argument is not stored.
     */
    public WebViewPlacementLambda(WebView webView2, int flags, a1_2 state, Function1 onEvent,
                                  Function0 onDismiss, Function0 onClose, p_2 style, long timeoutMs,
                                  Function11 onTimeout, AdRendererState viewModel, float progress,
                                  boolean visible, z20.l_2 insets, int changed) {
        this.webView = webView2;
        this.flags = flags;
        this.state = state;
        this.onEvent = onEvent;
        this.onDismiss = onDismiss;
        this.onClose = onClose;
        this.style = style;
        this.timeout = timeoutMs;
        // onTimeout is stored as content and progress as alpha, and invoke passes them in those
        // positions.
        this.content = onTimeout;
        this.viewModel = viewModel;
        this.alpha = progress;
        this.visible = visible;
        this.insets = insets;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        q_2 composer1 = (q_2) composer;
        ((Integer) changed).getClass();
        WebViewScreenKt.WebViewWithPrivacyLink(
                webView,
                flags,
                state,
                onEvent,
                onDismiss,
                onClose,
                style,
                timeout,
                content,
                viewModel,
                alpha,
                visible,
                insets,
                composer1,
                385
        );
        return Unit.INSTANCE;
    }
}
