// Stand-in for the AppLovin mediation adapter's helpers (the adapter is not served here).
package com.applovin.mediation;

import android.os.Bundle;

public final class AppLovinUtils {

    private AppLovinUtils() {
    }

    /** The zone id the server parameters name, or "" when there is none. */
    public static String retrieveZoneId(Bundle serverParameters) {
        if (serverParameters == null) {
            return "";
        }
        String zoneId = serverParameters.getString("zone_id");
        return zoneId == null ? "" : zoneId;
    }
}
