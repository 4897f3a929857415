/*
 * Draws the part of an ad screen that matches an AdState: nothing for empty, loading or null
 * states, a companion view for CompanionAdState, and an embedded view for WebAdState. The eight
 * captured values are forwarded unchanged into an InitWorker, which is kept in the composer and
 * used as the view factory. That factory is rebuilt only when one of the captured values reports a
 * change. Every branch opens a group with X and closes it with r(false) before leaving, including
 * the branch that throws.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.webview;

import android.webkit.WebView;

import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.AdRendererState;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdState;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.CompanionAdState;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.EmptyAdState;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.LoadingAdState;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.WebAdState;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function10;
import kotlin.jvm.functions.Function3;

import p0.q_2;

import z20.c1_2;

// Renders the content that matches the current ad state.
public final class AdStateContent implements Function3 {
    public final Function10 content;

    public final WebView webView;

    public final int flags;

    public final c1_2 state;

    public final Function1 onEvent;

    public final Function0 onDismiss;

    public final Function0 onClose;
    public final AdRendererState viewModel;

    /**
     * Parameter order differs from field order: viewModel comes before onDismiss and onClose here.
     */
    public AdStateContent(Function10 content2, WebView webView2, int flags, c1_2 state, Function1 onEvent,
                          AdRendererState viewModel, Function0 onDismiss, Function0 onClose) {
        this.content = content2;
        this.webView = webView2;
        this.flags = flags;
        this.state = state;
        this.onEvent = onEvent;
        this.onDismiss = onDismiss;
        this.onClose = onClose;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object adState, Object composer, Object changedFlags) {
        AdState adState2 = (AdState) adState;
        q_2 composer1 = (q_2) composer;
        int changedFlags1 = ((Number) changedFlags).intValue();
        int bits = changedFlags1;
        // When bits 2 and 4 of the incoming flags are both clear, the state is checked through f,
        // giving 4 if f returns true and 2 otherwise. Example: flags 16 with f false give 18, and
        // 18 & 0x13 is 18, so only R() runs whenever A() also returns true.
        if ((changedFlags1 & 6) == 0) {
            bits = changedFlags1 | (composer1.f(adState2) ? 4 : 2);
        }

        if ((bits & 0x13) == 18 && composer1.A()) {
            composer1.R();
        } else {
            if (adState2 instanceof EmptyAdState) {
                composer1.X(1828522999);
                composer1.r(false);
            } else if (adState2 instanceof LoadingAdState) {
                composer1.X(1828585495);
                composer1.r(false);
            } else if (adState2 instanceof CompanionAdState) {
                composer1.X(-1880673267);
                com.facebook.appevents.k_2.b(((CompanionAdState) adState2).companion, null, null,
                        androidx.compose.foundation.layout.c_2.b, composer1, 3504);
                composer1.r(false);
            } else if (adState2 instanceof WebAdState) {
                composer1.X(-1880663763);
                composer1.X(-1880662328);
                // The non-short-circuit | makes every f and d call run on each pass, whatever the
                // earlier ones return.
                boolean changed = composer1.f(this.content) | composer1.f(this.webView) | composer1.d(this.flags)
                        | composer1.f(this.state) | composer1.f(this.onEvent) | composer1.f(this.onDismiss)
                        | composer1.f(this.onClose) | composer1.f(this.viewModel);
                Object remembered = composer1.L();
                // A new factory is made when any captured value changed or the slot read by L()
                // still holds p0.m_2.a; otherwise the stored factory is reused.
                if (changed || remembered == p0.m_2.a) {
                    InitWorker initWorker = new InitWorker(
                            this.content,
                            this.webView,
                            this.flags,
                            this.state,
                            this.onEvent,
                            this.viewModel,
                            this.onDismiss,
                            this.onClose
                    );
                    composer1.g0(initWorker);
                    remembered = initWorker;
                }
                Function1 viewFactory = (Function1) remembered;
                composer1.r(false);
                androidx.compose.ui.viewinterop.a_2.b(viewFactory, null, null, composer1, 0, 6);
                composer1.r(false);
            } else {
                // A non-null state of any other type closes its group and then throws, while a
                // null state falls through and draws nothing.
                if (adState2 != null) {
                    composer1.X(-1880678788);
                    composer1.r(false);
                    throw new NoWhenBranchMatchedException();
                }

                composer1.X(1829836035);
                composer1.r(false);
            }
        }

        return Unit.INSTANCE;
    }
}
