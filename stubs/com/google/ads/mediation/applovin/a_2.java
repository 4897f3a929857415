// Stands in for the AppLovin GMA mediation adapter's SDK factory (adapter not served).
package com.google.ads.mediation.applovin;

import android.content.Context;

import com.applovin.sdk.AppLovinSdk;

public class a_2 {
    public AppLovinSdk b(Context context) {
        return AppLovinSdk.getInstance(context);
    }
}
