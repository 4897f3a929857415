// Stand-in for a Vungle (Liftoff) SDK internal (Vungle is not served here): called members only; no Vungle ad is ever shown here.
package com.vungle.ads.internal.ui;

import com.vungle.ads.internal.ui.view.n;

public final class x_2 {
    /** Loads a page into the ad's web view; there is no ad here, so nothing loads. */
    public static void a(n view, String url) {
    }
}
