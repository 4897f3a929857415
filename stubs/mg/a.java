/* Stand-in for an obfuscated class of the AdMob mediation adapter build (not served): a mediated banner. */
package mg;

import com.google.android.gms.ads.mediation.MediationAdCallback;

/** A mediated banner: c is the callback events go to once it has loaded. */
public class a {
    public MediationAdCallback c;
}
