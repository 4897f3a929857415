package ads4;

import android.app.Application;
import android.content.SharedPreferences;

import ads.AdConfigProvider;
import ads5.AdController;

import app.license2.LicenseManager;
import app.remoteconfig.RemoteConfig;
import app.util.DeviceUtils;

/**
 * The ads role of DelegatingAdapter (AdsManager.adPlatform), which cannot come into the build: the
 * application the ads SDK is set up with, and whether ads may be loaded at all. A licence that
 * removes ads (pro) means no ad is loaded.
 */
public final class AdPlatformGate {
    public final Object target;
    /** The same application under the name the Max and native presenters read. */
    public final Object application;

    public AdPlatformGate(Application application) {
        this.target = application;
        this.application = application;
    }

    public boolean canLoadAd() {
        Application context = (Application) target;
        SharedPreferences sp = context.getSharedPreferences("ad_config", 0);
        // A missing preference counts as enabled; the first failing check returns false.
        if (sp != null && !sp.getBoolean("is_ads_enabled", true)) {
            AdController.logger.debug("Ad is not enabled by config host, should not load");
            return false;
        }
        if (!RemoteConfig.getInstance().getBoolean("ads", "IsAdEnabled", true)) {
            AdController.logger.debug("Ad is not enabled by remote config globally, should not load");
            return false;
        }
        if (RemoteConfig.getInstance().getBoolean("ads", "VpnDisableAds", false)
                && DeviceUtils.isVpnConnected(context)) {
            AdController.logger.debug("Is vpn, should not load ad");
            return false;
        }
        if (AdConfigProvider.isAdDisabledRegion(DeviceUtils.getRegionCode(context))) {
            AdController.logger.debug("The ads is disabled for the region, should not load ad");
            return false;
        }
        // A pro license never loads ads.
        return !LicenseManager.getInstance().isPro();
    }
}
