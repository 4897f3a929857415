/* Stand-in for a clickable view of the Chartboost SDK (not served); app.click.MultiClickListener forwards a click on it to a. No Chartboost ad is ever shown here, so the click reaches no ad. */
package com.chartboost.sdk.impl;

import android.view.View;

public final class ql_2 {
    private ql_2() {
    }

    public static void a(ql_2 owner, View view) {
    }
}
