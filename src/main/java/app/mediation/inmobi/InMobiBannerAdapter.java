/*
 * Loads an InMobi banner for a Google Mobile Ads mediation request: it takes the banner from the
 * BannerViewHolder, attaches extras, clears its keywords and loads it with the configuration's bid
 * response. The constructor only forwards to BannerAdLoader.
 */
package app.mediation.inmobi;

import adloaders.BannerAdLoader;
import adsupport.AdObjectFactory;
import adsupport.BannerViewHolder;
import adsupport.SdkInitializer;

import com.bumptech.glide.g_2;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.inmobi.ads.InMobiBanner;

import java.util.HashMap;

public final class InMobiBannerAdapter extends BannerAdLoader {

    @Override
    public final void loadAd(BannerViewHolder bannerViewHolder, MediationBannerAdConfiguration mediationBannerAdConfiguration) {
        InMobiBanner inMobiBanner = bannerViewHolder.banner;
        // The extras are the map in field a of what g_2.e returns for the context, the tag
        // c_google and the mediation extras; they are set before load so that the request carries
        // them.
        HashMap hashMap = g_2.e(mediationBannerAdConfiguration.getContext(), "c_google", mediationBannerAdConfiguration.getMediationExtras()).a;
        inMobiBanner.setExtras(hashMap);
        inMobiBanner.setKeywords("");
        // String.getBytes() with no argument uses the platform default charset, which is UTF-8 on
        // Android.
        inMobiBanner.load(mediationBannerAdConfiguration.getBidResponse().getBytes());
    }

    public InMobiBannerAdapter(MediationAdLoadCallback mediationAdLoadCallback, SdkInitializer sdkInitializer, AdObjectFactory adObjectFactory) {
        super(mediationAdLoadCallback, sdkInitializer, adObjectFactory);
    }
}
