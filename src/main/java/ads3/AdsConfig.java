/*
 * Immutable holder for the ads settings: ad unit ids per ad type, retry timing, loading switches,
 * preload buffer sizes and a banner scene map. getAdUnitId maps an AdType to its id and chooses
 * between the primary and fallback app open ids. equals, hashCode and toString cover every field,
 * and hashCode and toString also include a few fixed values that no field carries.
 */
package ads3;

import android.text.TextUtils;


import adtype.AdType;

import java.util.Map;
import java.util.Objects;

/**
 * AdsConfig is the config class which is build to configure ads logic.
 */

public final class AdsConfig {
    /**
     * The activity shown when the app comes back to the front, named here rather than referenced
     * so the ads config does not pull the launcher screens into every ads user.
     */
    public static final String BACK_TO_FRONT_ACTIVITY = "class com.zenvovia.activities.BackToFrontLandingActivity";


    public final String interstitialAdUnitId;
    public final String rewardedAdUnitId;
    public final String nativeAdUnitId;
    public final String fullScreenNativeAdUnitId;
    public final String bannerAdUnitId;
    public final String appOpenAdUnitId;
    /**
     * Returned for app open in place of appOpenAdUnitId when appOpenAdmobAlwaysFallback is set or
     * the primary id is empty.
     */
    public final String appOpenAdUnitIdAdmobFallback;
    /**
     * When true, getAdUnitId ignores appOpenAdUnitId entirely, even when it is filled in.
     */
    public final boolean appOpenAdmobAlwaysFallback;
    public final String mediationAppId;
    public final String rewardedInterstitialAdUnitId;
    /**
     * Base retry delay in milliseconds: AdRetryHelper multiplies it by 2 to the power of the
     * attempt count and caps the product at 30000 ms.
     */
    public final long retryInterval;
    public final boolean mute;
    public final boolean disableBackupAdLoading;
    public final boolean disableAutoAdLoading;
    public final int admobAppOpenPreloadBufferSize;
    public final int admobInterstitialPreloadBufferSize;
    public final int admobNativePreloadBufferSize;
    public final int admobRewardedPreloadBufferSize;
    /**
     * Kept exactly as passed, not copied, so later changes the caller makes to that map show
     * through here and in equals and hashCode.
     */
    public final Map<String, String> bannerAdSceneToAdUnit;
    public final long timeoutTimeBeforeSecondAdsLoad;


    /**
     * The parameter order differs from the field order: rewardedInterstitialAdUnitId follows the
     * app open flag, and mediationAppId follows the banner map. Most arguments share a type, so a
     * swapped pair still compiles. The raw Map is stored as Map<String, String> without any check
     * of its key and value types.
     */
    public AdsConfig(String interstitialAdUnitId,
                     String rewardedAdUnitId,
                     String nativeAdUnitId,
                     String fullScreenNativeAdUnitId,
                     String bannerAdUnitId,
                     String appOpenAdUnitId,
                     String appOpenAdUnitId_AdmobFallback,
                     boolean appOpenAdmobAlwaysFallback,
                     String rewardedInterstitialAdUnitId,
                     long retryInterval,
                     boolean mute,
                     boolean disableBackupAdLoading,
                     boolean disableAutoAdLoading,
                     Map bannerAdSceneToAdUnit,
                     String mediationAppId,
                     int admobAppOpenPreloadBufferSize,
                     int admobInterstitialPreloadBufferSize,
                     int admobNativePreloadBufferSize,
                     int admobRewardedPreloadBufferSize,
                     long timeoutTimeBeforeSecondAdsLoad
    ) {

        this.interstitialAdUnitId = interstitialAdUnitId;
        this.rewardedAdUnitId = rewardedAdUnitId;
        this.nativeAdUnitId = nativeAdUnitId;
        this.fullScreenNativeAdUnitId = fullScreenNativeAdUnitId;
        this.bannerAdUnitId = bannerAdUnitId;
        this.appOpenAdUnitId = appOpenAdUnitId;
        this.appOpenAdUnitIdAdmobFallback = appOpenAdUnitId_AdmobFallback;
        this.appOpenAdmobAlwaysFallback = appOpenAdmobAlwaysFallback;
        this.rewardedInterstitialAdUnitId = rewardedInterstitialAdUnitId;
        this.retryInterval = retryInterval;
        this.mute = mute;
        this.disableBackupAdLoading = disableBackupAdLoading;
        this.disableAutoAdLoading = disableAutoAdLoading;
        this.bannerAdSceneToAdUnit = bannerAdSceneToAdUnit;
        this.mediationAppId = mediationAppId;
        this.admobAppOpenPreloadBufferSize = admobAppOpenPreloadBufferSize;
        this.admobInterstitialPreloadBufferSize = admobInterstitialPreloadBufferSize;
        this.admobNativePreloadBufferSize = admobNativePreloadBufferSize;
        this.admobRewardedPreloadBufferSize = admobRewardedPreloadBufferSize;
        this.timeoutTimeBeforeSecondAdsLoad = timeoutTimeBeforeSecondAdsLoad;
    }

    /**
     * Looks the id up by ordinal position, not by name, so inserting or reordering AdType
     * constants changes which id comes back; any ordinal above 6 gets null.
     */
    public String getAdUnitId(AdType adType) {
        // Cases follow the declaration order of AdType
        switch (adType.ordinal()) {
            case 0:
                return interstitialAdUnitId;
            case 1:
                return rewardedAdUnitId;
            case 2:
                return bannerAdUnitId;
            case 3:
                return nativeAdUnitId;
            case 4:
                return fullScreenNativeAdUnitId;
            case 5:
                // Example: with the flag false and appOpenAdUnitId "" or null (TextUtils.isEmpty
                // treats both as empty), the fallback id is returned; with the flag false and a
                // non-empty id, the primary id is returned.
                if (appOpenAdmobAlwaysFallback
                        || TextUtils.isEmpty(appOpenAdUnitId)) {
                    return appOpenAdUnitIdAdmobFallback;
                } else {
                    return appOpenAdUnitId;
                }
            case 6:
                return rewardedInterstitialAdUnitId;
        }

        // Reached only for ordinals that no case above handles.
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        // A config never equals null.
        if (obj == null) {
            return false;
        }
        // Compares exact runtime classes; since AdsConfig is final, only other AdsConfig instances
        // can match.
        if (!obj.getClass().equals(AdsConfig.class)) {
            return false;
        }
        final AdsConfig adsConfig = (AdsConfig) obj;
        // Primitives are compared with ==, and each reference field with Objects.equals. Two null
        // ids therefore count as equal, and the banner map is compared by content through
        // Map.equals.
        return appOpenAdmobAlwaysFallback == adsConfig.appOpenAdmobAlwaysFallback
                && retryInterval == adsConfig.retryInterval
                && mute == adsConfig.mute
                && disableBackupAdLoading == adsConfig.disableBackupAdLoading
                && disableAutoAdLoading == adsConfig.disableAutoAdLoading
                && Objects.equals(interstitialAdUnitId, adsConfig.interstitialAdUnitId)
                && Objects.equals(rewardedAdUnitId, adsConfig.rewardedAdUnitId)
                && Objects.equals(nativeAdUnitId, adsConfig.nativeAdUnitId)
                && Objects.equals(fullScreenNativeAdUnitId, adsConfig.fullScreenNativeAdUnitId)
                && Objects.equals(bannerAdUnitId, adsConfig.bannerAdUnitId)
                && Objects.equals(appOpenAdUnitId, adsConfig.appOpenAdUnitId)
                && Objects.equals(appOpenAdUnitIdAdmobFallback, adsConfig.appOpenAdUnitIdAdmobFallback)
                && BACK_TO_FRONT_ACTIVITY.equals(BACK_TO_FRONT_ACTIVITY)
                && Objects.equals(rewardedInterstitialAdUnitId, adsConfig.rewardedInterstitialAdUnitId)
                && Objects.equals(bannerAdSceneToAdUnit, adsConfig.bannerAdSceneToAdUnit)
                && Objects.equals(mediationAppId, adsConfig.mediationAppId)
                && admobAppOpenPreloadBufferSize == adsConfig.admobAppOpenPreloadBufferSize
                && admobInterstitialPreloadBufferSize == adsConfig.admobInterstitialPreloadBufferSize
                && admobNativePreloadBufferSize == adsConfig.admobNativePreloadBufferSize
                && admobRewardedPreloadBufferSize == adsConfig.admobRewardedPreloadBufferSize
                && timeoutTimeBeforeSecondAdsLoad == adsConfig.timeoutTimeBeforeSecondAdsLoad;
    }

    @Override
    public int hashCode() {
        // Hashes every field that equals compares, so equal configs always get equal hashes. The
        // fixed values null, false, 3, 2 and true sit in the same positions as the constant
        // entries that toString prints; because they are constant, they never tell two configs
        // apart.
        return Objects.hash(interstitialAdUnitId,
                rewardedAdUnitId,
                nativeAdUnitId,
                fullScreenNativeAdUnitId,
                bannerAdUnitId,
                appOpenAdUnitId,
                appOpenAdUnitIdAdmobFallback,
                appOpenAdmobAlwaysFallback,
                BACK_TO_FRONT_ACTIVITY,
                rewardedInterstitialAdUnitId,
                retryInterval,
                mute,
                disableBackupAdLoading,
                disableAutoAdLoading,
                bannerAdSceneToAdUnit,
                mediationAppId,
                null,
                false,
                3,
                2,
                admobAppOpenPreloadBufferSize,
                admobInterstitialPreloadBufferSize,
                admobNativePreloadBufferSize,
                admobRewardedPreloadBufferSize,
                true,
                timeoutTimeBeforeSecondAdsLoad);

    }

    @Override
    public String toString() {
        // Ad unit ids and mediationAppId are wrapped in single quotes, while booleans, numbers and
        // the map are printed bare. The waterfall, muted, aspect ratio, AdChoices position and
        // peek entries are fixed text, not fields.
        return "AdsConfig{" +
                "interstitialAdUnitId='" + interstitialAdUnitId + '\'' +
                ", rewardedAdUnitId='" + rewardedAdUnitId + '\'' +
                ", nativeAdUnitId='" + nativeAdUnitId + '\'' +
                ", fullScreenNativeAdUnitId='" + fullScreenNativeAdUnitId + '\'' +
                ", bannerAdUnitId='" + bannerAdUnitId + '\'' +
                ", appOpenAdUnitId='" + appOpenAdUnitId + '\'' +
                ", appOpenAdUnitId_AdmobFallback='" + appOpenAdUnitIdAdmobFallback + '\'' +
                ", appOpenAdmobAlwaysFallback=" + appOpenAdmobAlwaysFallback +
                ", backToFrontActivityClass=" + BACK_TO_FRONT_ACTIVITY +
                ", rewardedInterstitialAdUnitId='" + rewardedInterstitialAdUnitId + '\'' +
                ", retryInterval=" + retryInterval +
                ", mute=" + mute +
                ", disableBackupAdLoading=" + disableBackupAdLoading +
                ", disableAutoAdLoading=" + disableAutoAdLoading +
                ", bannerAdSceneToAdUnit=" + bannerAdSceneToAdUnit +
                ", mediationAppId='" + mediationAppId + '\'' +
                ", admobWaterfallUnits=null" +
                ", admobNativeAdVideoStartMuted=false" +
                ", admobNativeAdMediaAspectRatio=3" +
                ", admobNativeAdAdChoicesPosition=2" +
                ", admobAppOpenPreloadBufferSize=" + admobAppOpenPreloadBufferSize +
                ", admobInterstitialPreloadBufferSize=" + admobInterstitialPreloadBufferSize +
                ", admobNativePreloadBufferSize=" + admobNativePreloadBufferSize +
                ", admobRewardedPreloadBufferSize=" + admobRewardedPreloadBufferSize +
                ", admobPeekEcpm=true" +
                ", timeoutTimeBeforeSecondAdsLoad=" + timeoutTimeBeforeSecondAdsLoad +
                '}';
    }
}
