/*
 * Compose body (a Composer plus change flags) that renders the preloaded ad through
 * VastAdComposables.adViewer. It builds a mute button with volume-off and volume-up drawables,
 * plus the shared content lambda, and hands adViewer the graphics path and the web view loader.
 * Each startReplaceGroup is matched by end(false), and that balance must be kept for the
 * composer's group tracking.
 */
package com.moloco.sdk.internal.publisher.nativead.ui;

import ui.Alignments;
import ui.GraphicsPath;

import colors.ColorUnpacker;

import com.facebook.appevents.o;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.WebViewLoader;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.AdContent;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.ConfigAdapter;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.PendingFullScreenNativePresenter;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.RecentSearchViewHolder;
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.VastAdComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import runtime.Composer;

import lambdas.ComposeLambdaHolder;
import lambdas.ComposeRememberHelper;

public final class NativeAdComposable implements Function2 {
    public final PreloadCache preloadCache;
    public final Function0 callback;
    public final GraphicsPath graphicsPath;
    public final WebViewLoader webViewLoader;

    public NativeAdComposable(PreloadCache preloadCache, Function0 function0, GraphicsPath graphicsPath, WebViewLoader webViewLoader) {
        this.preloadCache = preloadCache;
        this.callback = function0;
        this.graphicsPath = graphicsPath;
        this.webViewLoader = webViewLoader;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Skip when nothing changed and the composer allows skipping
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // The ad content is read from the preload cache on every recomposition that is not
            // skipped.
            AdContent adContent = this.preloadCache.adContent;
            long backgroundColor = ColorUnpacker.backgroundColor;
            Function0 callback = this.callback;
            // The one callback fills all three slots, so each of them triggers the same action.
            RecentSearchViewHolder callbacks = new RecentSearchViewHolder(callback, callback, callback);
            // This replace group wraps only the mute-button construction. The key must stay
            // constant across recompositions.
            composer.startReplaceGroup(-1062465295);
            long iconColor = ColorUnpacker.iconColor;
            // The two drawable ids for volume off and volume up are passed through o.w together
            // with the composer.
            ComposeLambdaHolder muteButton = VastAdComposables.muteButton(0L, 0L, 0L, Alignments.muteButtonAlignment, null, iconColor, o.w(you.drama.shorts.R.drawable.moloco_twotone_volume_off_24, composer), o.w(you.drama.shorts.R.drawable.moloco_twotone_volume_up_24, composer), composer, 559);
            composer.end(false);
            ComposeLambdaHolder composeLambdaHolder = NativeAdLazyHolder.composableContent;
            int labelIndex = PendingFullScreenNativePresenter.index;
            composer.startReplaceGroup(718660168);
            // The shared content lambda from NativeAdLazyHolder is wrapped in a ConfigAdapter and
            // passed to rememberLambda inside its own replace group.
            ComposeLambdaHolder contentLambda = ComposeRememberHelper.rememberLambda(composer, 1901828083, new ConfigAdapter(composeLambdaHolder));
            composer.end(false);
            // Passes the ad, colors, mute button, callbacks, content lambda and loader. Most of
            // the other slots are null and the flag after the loader is false.
            VastAdComposables.adViewer(adContent, this.graphicsPath, backgroundColor, muteButton, null, null, null, null, callbacks, null, null, contentLambda, this.webViewLoader, false, composer, 818110848, 9280);
        }
        return Unit.INSTANCE;
    }
}
