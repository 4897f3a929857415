// Stands in for a GMA mediation native ad mapper (adapter not served): u is its native callback.
package pg;

import com.google.android.gms.ads.mediation.MediationNativeAdCallback;

public class f_2 {
    public MediationNativeAdCallback u;
}
