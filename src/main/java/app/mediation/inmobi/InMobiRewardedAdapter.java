/*
 * Loads an InMobi rewarded ad for a Google Mobile Ads mediation request, using the
 * InMobiInterstitial held by the ListenerBridge. Extras and empty keywords are set on it before it
 * loads the configuration's bid response.
 */
package app.mediation.inmobi;

import adloaders.RewardedAdLoader;
import adsupport.AdObjectFactory;
import adsupport.SdkInitializer;

import app.ads.util.ListenerBridge;

import com.bumptech.glide.g_2;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;
import com.inmobi.ads.InMobiInterstitial;

import java.util.HashMap;

public final class InMobiRewardedAdapter extends RewardedAdLoader {

    @Override
    public final void loadAd(ListenerBridge listenerBridge, MediationRewardedAdConfiguration mediationRewardedAdConfiguration) {
        // The rewarded format is served through the InMobiInterstitial type, so the delegate must
        // be one or this cast throws ClassCastException.
        InMobiInterstitial inMobiInterstitial = ((InMobiInterstitial) listenerBridge.delegate);
        // The extras map is field a of the g_2.e result for the context, the tag c_google and the
        // mediation extras.
        HashMap hashMap = g_2.e(mediationRewardedAdConfiguration.getContext(), "c_google", mediationRewardedAdConfiguration.getMediationExtras()).a;
        inMobiInterstitial.setExtras(hashMap);
        inMobiInterstitial = (InMobiInterstitial) listenerBridge.delegate;
        inMobiInterstitial.setKeywords("");
        // The load comes last so that the extras and keywords above apply to it; getBytes() uses
        // UTF-8 on Android.
        inMobiInterstitial.load(mediationRewardedAdConfiguration.getBidResponse().getBytes());
    }

    public InMobiRewardedAdapter(MediationAdLoadCallback mediationAdLoadCallback, SdkInitializer sdkInitializer, AdObjectFactory adObjectFactory) {
        super(mediationAdLoadCallback, sdkInitializer, adObjectFactory);
    }
}
