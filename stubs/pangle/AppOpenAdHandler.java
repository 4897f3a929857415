// Stand-in for the Pangle mediation adapter's app open ad (Pangle and its GMA adapter are not served): the GMA callback its show events go to; no Pangle ad fills here.
package pangle;

import com.google.android.gms.ads.mediation.MediationAdCallback;

public final class AppOpenAdHandler {
    /** Set once GMA is told the ad loaded; null before. */
    public MediationAdCallback adCallback;
}
