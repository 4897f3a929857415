/*
 * Loads an InMobi interstitial for a Google Mobile Ads mediation request. The InMobiInterstitial
 * comes from the ListenerBridge delegate; extras and empty keywords are set on it, and then it
 * loads the configuration's bid response. The constructor only forwards to InterstitialAdLoader.
 */
package app.mediation.inmobi;

import adloaders.InterstitialAdLoader;
import adsupport.AdObjectFactory;
import adsupport.SdkInitializer;

import app.ads.util.ListenerBridge;

import com.bumptech.glide.g_2;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdConfiguration;
import com.inmobi.ads.InMobiInterstitial;

import java.util.HashMap;

public final class InMobiInterstitialAdapter extends InterstitialAdLoader {

    @Override
    public final void loadAd(ListenerBridge listenerBridge, MediationInterstitialAdConfiguration mediationInterstitialAdConfiguration) {
        InMobiInterstitial inMobiInterstitial = ((InMobiInterstitial) listenerBridge.delegate);
        // The extras map is field a of the g_2.e result built from the context, the tag c_google
        // and the mediation extras.
        HashMap hashMap = g_2.e(mediationInterstitialAdConfiguration.getContext(), "c_google", mediationInterstitialAdConfiguration.getMediationExtras()).a;
        inMobiInterstitial.setExtras(hashMap);
        inMobiInterstitial = (InMobiInterstitial) listenerBridge.delegate;
        inMobiInterstitial.setKeywords("");
        // Extras and keywords are set first so that the load includes them; the bid response is
        // encoded with the default charset, UTF-8 on Android.
        inMobiInterstitial.load(mediationInterstitialAdConfiguration.getBidResponse().getBytes());
    }

    public InMobiInterstitialAdapter(MediationAdLoadCallback mediationAdLoadCallback, SdkInitializer sdkInitializer, AdObjectFactory adObjectFactory) {
        super(mediationAdLoadCallback, sdkInitializer, adObjectFactory);
    }
}
