// Stand-in for a Vungle (Liftoff) SDK internal (Vungle is not served here): called members only; no Vungle ad is ever shown here.
package com.vungle.ads.internal.ui.view;

import android.view.View;

public final class n {
    /** A touch on the ad's view; there is no ad to report it to. */
    public static void a(n owner, float x, float y) {
    }

    /** A click on the ad's view (app.click.MultiClickListener); there is no ad to report it to. */
    public static void a(n owner, View view) {
    }
}
