// Stands in for the GMA next-gen SDK's MobileAds entry (ads_mobile_sdk, not served): the SDK is never started here, so it reports not initialized.
package wj;

public final class a_2 {
    private static Object requestConfiguration;
    private static boolean muted;

    private a_2() {
    }

    /** Whether the SDK is initialized; never, as no SDK runs. */
    public static boolean b() {
        return false;
    }

    /** Sets the request configuration used for later requests. */
    public static void c(Object configuration) {
        requestConfiguration = configuration;
    }

    /** Mutes or unmutes ad audio. */
    public static void d(boolean mute) {
        muted = mute;
    }
}
