/*
 * Full-screen callback for the native app-open ad that logs failure, close and show through the
 * debug activity's logger, tagged NATIVE_APPOPEN.
 */
package com.velvotra.director;

import callbacks.FullscreenAdCallback;

public final class NativeAppOpenAdListener implements FullscreenAdCallback {
    @Override
    public final void onAdFailedToShow() {
        AdsDebugActivity.LOG.debug("NATIVE_APPOPEN onAdFailedToShow");
    }

    @Override
    public final void onAdClosed() {
        AdsDebugActivity.LOG.debug("NATIVE_APPOPEN onAdClosed");
    }

    @Override
    public final void onAdShown() {
        AdsDebugActivity.LOG.debug("NATIVE_APPOPEN onAdShown");
    }
}
