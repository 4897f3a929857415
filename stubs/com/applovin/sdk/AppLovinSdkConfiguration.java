// Stands in for AppLovin's SDK configuration (AppLovin SDK, not served): the device's country.
package com.applovin.sdk;

import java.util.Locale;

public final class AppLovinSdkConfiguration {
    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }
}
