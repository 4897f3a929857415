// Stands in for a GMA next-gen SDK result helper (ads_mobile_sdk, not served): k gives a failed result's message.
package ads.helpers;

import ads_mobile_sdk.pt0;

public final class ab_2 {
    private ab_2() {
    }

    public static String k(pt0 result) {
        return result.message;
    }
}
