/*
 * Passes the outcome of Fyber Marketplace initialization on to the mediation
 * InitializationCompleteCallback.
 */
package app.fyber;

import android.util.Log;

import com.fyber.inneractive.sdk.external.InneractiveMediationName;
import com.fyber.inneractive.sdk.external.OnFyberMarketplaceInitializedListener;
import com.google.ads.mediation.fyber.FyberMediationAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.mediation.InitializationCompleteCallback;

public final class FyberInitListener implements OnFyberMarketplaceInitializedListener {
    public final InitializationCompleteCallback callback;

    public FyberInitListener(InitializationCompleteCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onFyberMarketplaceInitialized(OnFyberMarketplaceInitializedListener.FyberInitStatus fyberInitStatus) {
        InneractiveMediationName inneractiveMediationName;
        // Any status other than SUCCESSFULLY counts as a failure, including
        // FAILED_NO_KITS_DETECTED and INVALID_APP_ID.
        if (fyberInitStatus != OnFyberMarketplaceInitializedListener.FyberInitStatus.SUCCESSFULLY) {
            // FyberErrors turns the status into an AdError, and its message is used both in the
            // warning log and in the failure callback.
            AdError error = FyberErrors.getInitError(fyberInitStatus);
            inneractiveMediationName = FyberMediationAdapter.d;
            Log.w("FyberMediationAdapter", error.getMessage());
            this.callback.onInitializationFailed(error.getMessage());
            // Returning here stops a failed initialization from also reporting success.
            return;
        }
        this.callback.onInitializationSucceeded();
    }
}
