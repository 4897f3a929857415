/* Stand-in for an obfuscated class of the AdMob mediation adapter build (not served): a mediated ad. */
package lg;

import com.google.android.gms.ads.mediation.MediationAdCallback;

/** A mediated ad: e is the callback events go to once it has loaded. */
public class h_2 {
    public MediationAdCallback e;
}
