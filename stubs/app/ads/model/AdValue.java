// Stand-in for the GMA next-gen SDK's full-screen content error (ads_mobile_sdk, not served here): why a show failed.
package app.ads.model;

public final class AdValue {
    public Cause cause;
    public String message;

    /** The error code. */
    public static final class Cause {
        public int code;
    }
}
