// Stands in for the GMA next-gen SDK's audio settings (ads_mobile_sdk, not served).
package ads_mobile_sdk;

public final class oi_2 {
    /** Whether app audio is muted for ads. */
    public volatile boolean d;
}
