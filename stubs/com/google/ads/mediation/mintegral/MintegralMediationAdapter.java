// Stand-in for the GMA Mintegral mediation adapter (not served): its log tag and the Mintegral SDK handle (d) it keeps.
package com.google.ads.mediation.mintegral;

import android.content.Context;

public final class MintegralMediationAdapter {
    public static final String TAG = "MintegralMediationAdapter";

    /** The Mintegral SDK as the adapter sees it; here it only remembers the COPPA flag. */
    public static final class Sdk {
        public volatile boolean coppa;

        public void setCoppaStatus(Context context, boolean coppa) {
            this.coppa = coppa;
        }
    }

    public static final Sdk d = new Sdk();

    private MintegralMediationAdapter() {
    }
}
