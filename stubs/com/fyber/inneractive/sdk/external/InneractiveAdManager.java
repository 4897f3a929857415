// Stands in for DT Exchange's (Fyber) ad manager (Inneractive SDK, not served): the US privacy string as set.
package com.fyber.inneractive.sdk.external;

public final class InneractiveAdManager {
    private static volatile String usPrivacyString;

    public static void setUSPrivacyString(String privacyString) {
        usPrivacyString = privacyString;
    }
}
