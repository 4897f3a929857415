// Stand-in for BidMachine's VAST player screen (BidMachine SDK, not served): holds what it shows (f); no VAST ad ever loads here.
package io.bidmachine.iab.vast.activity;

import android.app.Activity;

public class VastActivity extends Activity {
    /** The player and the ad object shown; null until a VAST ad is shown. */
    public static final class Binding {
        public Object player;
        public Object adObject;
    }

    public Binding f;
}
