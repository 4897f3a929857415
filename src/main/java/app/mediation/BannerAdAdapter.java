/*
 * Exposes a BannerView2 to the Google Mobile Ads mediation SDK as a banner ad. The constructor
 * keeps only the load callback; the configuration is not stored.
 */
package app.mediation;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;

import app.ads.view.BannerView2;

@SuppressWarnings("SpellCheckingInspection")
public final class BannerAdAdapter implements MediationBannerAd {

    public final MediationAdLoadCallback loadCallback;
    /**
     * No code in this class assigns bannerView or bannerCallback; they stay null until assigned
     * from outside.
     */
    @Nullable public BannerView2 bannerView;
    @Nullable public MediationBannerAdCallback bannerCallback;

    public BannerAdAdapter(@NonNull MediationBannerAdConfiguration configuration, @NonNull MediationAdLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @NonNull
    @Override
    public final View getView() {
        // Returns the field as is, so the view has to be assigned before the SDK asks for it.
        return bannerView;
    }

}
