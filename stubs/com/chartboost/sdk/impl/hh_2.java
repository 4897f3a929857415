// Stand-in for a Chartboost SDK internal view (Chartboost SDK, not served); no ad view is ever
// made here, so the app's touch dispatcher never receives one.
package com.chartboost.sdk.impl;

public final class hh_2 {
    private hh_2() {
    }
}
