/* Stand-in for a clickable view of the Chartboost SDK (not served); app.click.MultiClickListener forwards a click on it to a. No Chartboost ad is ever shown here, so the click reaches no ad. */
package com.chartboost.sdk.impl;

import android.view.View;

public final class g9_2 {
    private g9_2() {
    }

    public static void a(g9_2 owner, View view) {
    }
}
