// Stands in for the GMA next-gen SDK's validation failure (ads_mobile_sdk, not served).
package ads_mobile_sdk;

public final class tt0 extends pt0 {
    public tt0(String message, fb1 code) {
        super(message, code);
    }
}
