package ads;

import android.text.TextUtils;

import ads5.AdUnitIdsConfig;

import app.remoteconfig.JsonObjectWrapper;
import app.remoteconfig.RemoteConfig;

import prefs.PrefsStore;

/**
 * Remote ads settings looked up by region or build channel.
 */
public final class AdConfigProvider {

    /** The "ad_config" preferences: interstitial show counts and sources. */
    public static final PrefsStore prefsStore = new PrefsStore("ad_config");

    private AdConfigProvider() {
    }

    /**
     * The unit ids stored in the "ads" remote object named by key, under subKey (a region code or
     * a build channel). Null when either is missing.
     */
    public static AdUnitIdsConfig getUnitIdsConfig(String key, String subKey) {
        if (TextUtils.isEmpty(subKey)) {
            return null;
        }
        JsonObjectWrapper byKey = RemoteConfig.getInstance().getValue("ads", key);
        if (byKey == null) {
            return null;
        }
        JsonObjectWrapper unitIds = byKey.getObject(subKey);
        return unitIds == null ? null : AdUnitIdsConfig.fromRemoteConfig(unitIds);
    }

    /**
     * True when the region is listed in the remote "AdDisabledRegions" array, ignoring case.
     */
    public static boolean isAdDisabledRegion(String region) {
        if (TextUtils.isEmpty(region)) {
            return false;
        }
        String[] regions = RemoteConfig.getInstance().getStringArray("ads", "AdDisabledRegions", null);
        if (regions != null) {
            for (String r : regions) {
                if (region.equalsIgnoreCase(r)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * How long the landing screen fills its progress and waits for its ad: the remote
     * "LoadAppOpenAdDuration", 8000 ms when unset (the launcher LandingActivity reads the same).
     */
    public static long getLoadingDuration() {
        return RemoteConfig.getInstance().getLong(8000L, "", "LoadAppOpenAdDuration");
    }

    /** The landing's wait for its interstitial: the same duration as its loading progress. */
    public static long getAdWaitMillis() {
        return getLoadingDuration();
    }
}
