// Stands in for the GMA mediation banner ad (play-services-ads, not served).
package com.google.android.gms.ads.mediation;

import android.view.View;

public interface MediationBannerAd {
    View getView();
}
