package app.ads.listeners;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;

import app.core3.AppLogger;

/**
 * The AppLovin SDK's init listener. Kind 2 is the bench MAX start: its countdown timer polls the
 * SDK and reports the result, so the listener only logs that the SDK answered.
 */
public final class SdkInitListener implements AppLovinSdk.SdkInitializationListener {
    private static final AppLogger LOG = new AppLogger("MaxAds");

    public final int kind;

    public SdkInitListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        LOG.debug("AppLovin SDK initialized (kind " + kind + ")");
    }
}
