package gam;

import android.view.View;

import ads_mobile_sdk.hr1;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.google.android.gms.ads.mediation.UnifiedNativeAdMapper;

/**
 * Maps a GAM native ad into the mediation mapper: the configuration it was requested with, the
 * load callback that receives the mapper, and once loaded the ad, its AdChoices view and the
 * callback the mediation SDK returned.
 */
public final class GamNativeAdMapper extends UnifiedNativeAdMapper {
    public final MediationNativeAdConfiguration nativeAdViewHolder;
    public final MediationAdLoadCallback mediaCallbackFactory;
    public hr1 nativeAd;
    public View adChoicesView;
    public MediationNativeAdCallback mediaCallback;

    public GamNativeAdMapper(MediationNativeAdConfiguration nativeAdViewHolder, MediationAdLoadCallback mediaCallbackFactory) {
        this.nativeAdViewHolder = nativeAdViewHolder;
        this.mediaCallbackFactory = mediaCallbackFactory;
    }
}
