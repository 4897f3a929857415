/*
 * Two composable bodies share one class, chosen by mode. Mode 1 calls AdTheme.Theme with a new
 * mode-0 copy of this object, so mode-0 content reached that way runs inside the theme. Mode 0
 * keeps four values in the composer across passes: a WebViewLoader, the flow it returns for the
 * web view, a state holder, and a RendererContent effect. It then hands these, together with the
 * captured callbacks, to WebViewScreenKt.WebViewWithPrivacyLink. Each slot is read with L() and
 * written with g0 inside its own X/r(false) group, in the same order on every pass.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import com.moloco.sdk.service_locator.ServiceLocator2;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererState;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.WebViewLoader;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.RendererContent;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.theme.AdTheme;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function11;
import kotlin.jvm.functions.Function2;

import p0.a1_2;
import p0.k0_2;
import p0.q_2;

import x0.p_2;

import z20.c1_2;
import z20.w1_2;

// Mode 0 hosts the web view content; mode 1 wraps mode 0 in the ad theme.
public final class WebViewHostContent implements Function2 {
    public final WebView webView;
    public final c1_2 state;
    public final int flags;
    public final Function1 onEvent;
    public final Function0 onDismiss;
    public final Function0 onClose;
    public final long timeout;
    public final Function2 content;
    public final AdRendererState viewModel;
    public final v2.f_2 layout;
    public final boolean visible;
    public final int mode;

    public WebViewHostContent(WebView webView, c1_2 state, int flags, Function1 onEvent, Function0 onDismiss,
                              Function0 onClose, long timeoutMs, Function2 content, AdRendererState viewModel,
                              v2.f_2 layout, boolean visible, int mode) {
        this.mode = mode;
        this.webView = webView;
        this.state = state;
        this.flags = flags;
        this.onEvent = onEvent;
        this.onDismiss = onDismiss;
        this.onClose = onClose;
        this.timeout = timeoutMs;
        this.content = content;
        this.viewModel = viewModel;
        this.layout = layout;
        this.visible = visible;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (mode) {
            case 0: {
                q_2 composer1 = (q_2) composer;
                // When the low two bits of changed equal 2 and A() returns true, only R() runs and
                // nothing below is built.
                if ((((Number) changed).intValue() & 3) == 2 && composer1.A()) {
                    composer1.R();
                } else {
                    composer1.X(1335704684);
                    Object loaderSlot = composer1.L();
                    p0.c1_2 empty = p0.m_2.a;
                    // The loader is created only while the slot still holds p0.m_2.a, so one
                    // loader serves all later passes.
                    if (loaderSlot == empty) {
                        Lazy serviceLocator = ServiceLocator2.instance;
                        loaderSlot = new WebViewLoader();
                        composer1.g0(loaderSlot);
                    }

                    WebViewLoader loader = (WebViewLoader) loaderSlot;
                    composer1.r(false);
                    composer1.X(1335709510);
                    WebView webView = this.webView;
                    boolean webViewChanged = composer1.f(webView);
                    Object flowSlot = composer1.L();
                    // observe runs again whenever f reports a different web view, so the flow
                    // follows the current one.
                    if (webViewChanged || flowSlot == empty) {
                        flowSlot = loader.observe(webView);
                        composer1.g0(flowSlot);
                    }

                    z20.l_2 flowSource = (z20.l_2) flowSlot;
                    composer1.r(false);
                    composer1.X(1335714159);
                    Object stateSlot = composer1.L();
                    c1_2 state = this.state;
                    // The holder is seeded once from the state's current value, and later changes
                    // do not reseed it here; both the holder and the source are passed to
                    // RendererContent below.
                    if (stateSlot == empty) {
                        stateSlot = androidx.compose.runtime.d_2.g(((w1_2) state).getValue());
                        composer1.g0(stateSlot);
                    }

                    a1_2 parcelableState = (a1_2) stateSlot;
                    composer1.r(false);
                    Unit unit = Unit.INSTANCE;
                    composer1.X(1335717996);
                    boolean changed1 = composer1.f(parcelableState) | composer1.f(state);
                    Object effectSlot = composer1.L();
                    // The effect object is recreated when f reports a change in either holder.
                    if (changed1 || effectSlot == empty) {
                        effectSlot = new RendererContent(parcelableState, state, null, 19);
                        composer1.g0(effectSlot);
                    }

                    Function2 function = (Function2) effectSlot;
                    composer1.r(false);
                    // The effect is keyed on Unit, which is the same value on every pass.
                    k0_2.d(unit, function, composer1);
                    // content is invoked with flag 0 to obtain the Function11 that is passed on
                    // below.
                    Function11 function1 = (Function11) content.invoke(composer1, 0);
                    // layout.b is passed as the scale argument, and the style argument is null.
                    float scale = layout.b;
                    WebViewScreenKt.WebViewWithPrivacyLink(this.webView, this.flags, parcelableState, this.onEvent, this.onDismiss, this.onClose, null, this.timeout, function1, this.viewModel, scale, this.visible, flowSource, composer1, 384);
                }
                return Unit.INSTANCE;
            }
            default: {
                q_2 compose = (q_2) composer;
                if ((((Number) changed).intValue() & 3) == 2 && compose.A()) {
                    compose.R();
                } else {
                    boolean visible = this.visible;
                    // The wrapped copy takes every field unchanged and sets mode 0, so it runs the
                    // branch above.
                    AdTheme.Theme(false, p_2.b(compose, -101529568, new WebViewHostContent(this.webView, this.state, this.flags, this.onEvent, this.onDismiss, this.onClose, this.timeout, this.content, this.viewModel, this.layout, visible, 0)), compose, 48);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
