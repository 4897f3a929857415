/*
 * Loads an InMobi native ad for a Google Mobile Ads mediation request. The InMobiNative comes from
 * the DelegatingCallbacks target; extras and empty keywords are set on it, and then it loads the
 * bid response bytes.
 */
package app.mediation.inmobi;

import adloaders.NativeAdLoader;
import adsupport.AdObjectFactory;
import adsupport.SdkInitializer;

import com.bumptech.glide.g_2;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdConfiguration;
import com.inmobi.ads.InMobiNative;

import java.util.HashMap;

import ads3.DelegatingCallbacks;

public final class InMobiNativeAdapter extends NativeAdLoader {

    @Override
    public final void loadAd(DelegatingCallbacks delegatingCallbacks) {
        InMobiNative inMobiNative = (InMobiNative) delegatingCallbacks.target;
        // Unlike the other InMobi adapters, the configuration arrives as the nativeAdConfiguration
        // field rather than a parameter; the constructor passes it to NativeAdLoader.
        MediationNativeAdConfiguration mediationNativeAdConfiguration = this.nativeAdConfiguration;
        // The extras map is field a of the g_2.e result for the context, the tag c_google and the
        // mediation extras; it must be set before load for the request to carry it.
        HashMap hashMap = g_2.e(mediationNativeAdConfiguration.getContext(), "c_google", mediationNativeAdConfiguration.getMediationExtras()).a;
        inMobiNative.setExtras(hashMap);
        inMobiNative = (InMobiNative) delegatingCallbacks.target;
        inMobiNative.setKeywords("");
        inMobiNative.load(mediationNativeAdConfiguration.getBidResponse().getBytes());
    }

    public InMobiNativeAdapter(MediationNativeAdConfiguration mediationNativeAdConfiguration, MediationAdLoadCallback mediationAdLoadCallback, SdkInitializer sdkInitializer, AdObjectFactory adObjectFactory) {
        super(mediationNativeAdConfiguration, mediationAdLoadCallback, sdkInitializer, adObjectFactory);
    }
}
