/*
 * Creates and initializes ad adapters for one of three adapter families, chosen by the platform
 * field: 0 picks the Gam classes in this package, 1 the Secondary classes, and any other value the
 * Tertiary classes. initialize starts the Google Mobile Ads SDK, createAdapter maps an AdsFormat
 * to a banner, interstitial or rewarded adapter of that family, and getSdkVersion reports the
 * running Mobile Ads SDK version. All three branches of initialize and getSdkVersion make the same
 * MobileAds call, so platform only changes which adapter classes are built.
 */
package ads2;

import android.content.Context;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VersionInfo;

import io.bidmachine.AdsFormat;

import adapter.AdAdapter;
import adapter.AdRequestParams;
import adapter.AdSettings;

import sdk.SdkVersion;

import secondary.SecondaryBannerAd;
import secondary.SecondaryInterstitialAd;
import secondary.SecondaryRewardedAd;

import tertiary.TertiaryBannerAd;
import tertiary.TertiaryInterstitialAd;
import tertiary.TertiaryRewardedAd;

/**
 * The three fields are fixed at construction, so one factory always builds adapters of a single
 * family.
 */
public final class AdLoaderFactory {

    // Selects which family of ad adapters this factory creates.
    public final int platform;
    public final int variant;
    public final SdkVersion sdkVersion;

    public AdLoaderFactory(int platform, SdkVersion sdkVersion, int variant) {
        this.platform = platform;
        this.variant = variant;
        this.sdkVersion = sdkVersion;
    }

    public final void initialize(Context activity) {
        // Only 0 and 1 have their own cases, so negative values and anything above 1 all go to the
        // tertiary branch.
        switch (this.platform) {
            case 0:
                initAdsPrimary(activity);
                break;
            case 1:
                initAdsSecondary(activity);
                break;
            default:
                initAdsTertiary(activity);
                break;
        }
    }

    /**
     * The banner cases differ only in the AdSize handed on: for example, platform 0 with
     * Banner_728x90 yields a GamBannerAd with AdSize.LEADERBOARD, while Banner and Banner_320x50
     * both get AdSize.BANNER. A null format makes the enum switch throw NullPointerException.
     */
    public final AdAdapter createAdapter(AdRequestParams ad, AdsFormat format, AdSettings settings) {
        switch (this.platform) {
            case 0:
                switch (format) {
                    case Banner:
                    case Banner_320x50:
                        return new GamBannerAd(ad, format, settings, AdSize.BANNER);

                    case Banner_728x90:
                        return new GamBannerAd(ad, format, settings, AdSize.LEADERBOARD);

                    case Banner_300x250:
                        return new GamBannerAd(ad, format, settings, AdSize.MEDIUM_RECTANGLE);

                    case Interstitial:
                    case InterstitialVideo:
                    case InterstitialStatic:
                        return new GamInterstitialAd(ad, format, settings);

                    case Rewarded:
                    case RewardedVideo:
                    case RewardedStatic:
                        return new GamRewardedAd(ad, format, settings);
                }
                // Reached only for a format not listed above, which then falls through to the null
                // return.
                break;


            case 1:
                switch (format) {
                    case Banner:
                    case Banner_320x50:
                        return new SecondaryBannerAd(ad, format, settings, AdSize.BANNER);

                    case Banner_728x90:
                        return new SecondaryBannerAd(ad, format, settings, AdSize.LEADERBOARD);

                    case Banner_300x250:
                        return new SecondaryBannerAd(ad, format, settings, AdSize.MEDIUM_RECTANGLE);

                    case Interstitial:
                    case InterstitialStatic:
                    case InterstitialVideo:
                        return new SecondaryInterstitialAd(ad, format, settings);

                    case Rewarded:
                    case RewardedStatic:
                    case RewardedVideo:
                        return new SecondaryRewardedAd(ad, format, settings);
                }
                break;


            default:
                switch (format) {
                    case Banner:
                    case Banner_320x50:
                        return new TertiaryBannerAd(ad, format, settings, AdSize.BANNER);

                    case Banner_728x90:
                        return new TertiaryBannerAd(ad, format, settings, AdSize.LEADERBOARD);

                    case Banner_300x250:
                        return new TertiaryBannerAd(ad, format, settings, AdSize.MEDIUM_RECTANGLE);

                    case Interstitial:
                    case InterstitialVideo:
                    case InterstitialStatic:
                        return new TertiaryInterstitialAd(ad, format, settings);

                    case Rewarded:
                    case RewardedVideo:
                    case RewardedStatic:
                        return new TertiaryRewardedAd(ad, format, settings);
                }
                break;

        }
        // Callers must handle null, which comes back for any format outside the banner,
        // interstitial and rewarded cases.
        return null;
    }

    /**
     * Reads the version from the live MobileAds SDK, not from the sdkVersion field, and all three
     * branches are the same, so the result does not depend on platform.
     */
    public final SdkVersion getSdkVersion() {

        switch (this.platform) {
            case 0:
                VersionInfo mobileAdsSdkVersion = MobileAds.getVersion();
                return new SdkVersion(mobileAdsSdkVersion.getMajorVersion(), mobileAdsSdkVersion.getMinorVersion(), mobileAdsSdkVersion.getMicroVersion());


            case 1:
                VersionInfo mobileAdsSdkVersion2 = MobileAds.getVersion();
                return new SdkVersion(mobileAdsSdkVersion2.getMajorVersion(), mobileAdsSdkVersion2.getMinorVersion(), mobileAdsSdkVersion2.getMicroVersion());


            default:
                VersionInfo mobileAdsSdkVersion3 = MobileAds.getVersion();
                return new SdkVersion(mobileAdsSdkVersion3.getMajorVersion(), mobileAdsSdkVersion3.getMinorVersion(), mobileAdsSdkVersion3.getMicroVersion());
        }
    }

    /**
     * No completion listener is passed, so nothing here waits for the SDK to finish starting
     * before adapters load.
     */
    private final void initAdsPrimary(final Context context) {
        MobileAds.initialize(context);
    }

    private final void initAdsSecondary(final Context context) {
        MobileAds.initialize(context);
    }

    private final void initAdsTertiary(final Context context) {
        MobileAds.initialize(context);
    }
}
