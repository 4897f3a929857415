package app.handlers;

import android.view.ViewGroup;

import androidx.media3.exoplayer.trackselection.b_2;

import ads3.NativeAdListener;
import ads3.NativePresenter;

import ui.exit.AdPlaceholderAction;
import ui.exit.ExitAppDialog;

import you.drama.shorts.R;

/**
 * Told when a native ad asked for by a screen has loaded. Kind 5: the exit-app dialog, which
 * shows the ad in its ad container in place of the placeholder (the larger layout on wide
 * screens).
 */
public final class NativeAdCallback implements NativeAdListener {
    public final int kind;
    public final Object target;
    public final boolean large;

    public NativeAdCallback(int kind, Object target, boolean large) {
        this.kind = kind;
        this.target = target;
        this.large = large;
    }

    @Override
    public final void onNativeAdLoaded() {
        ExitAppDialog dialog = (ExitAppDialog) target;
        NativePresenter nativeAd = dialog.nativeAd;
        // Shown only while the dialog is attached and its presenter holds a ready ad.
        if (dialog.getContext() == null || nativeAd == null || !nativeAd.isReady()) {
            return;
        }
        ViewGroup adContainer = dialog.adContainer;
        adContainer.removeAllViews();
        int layout = large ? R.layout.view_ads_native_5 : R.layout.view_ads_native_1;
        nativeAd.renderAd(adContainer, new b_2(layout), "N_ExitApp", new AdPlaceholderAction(dialog, 0));
    }
}
