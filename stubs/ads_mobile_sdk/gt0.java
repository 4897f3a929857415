// Stands in for the GMA next-gen SDK's global state (ads_mobile_sdk, not served): the component holder and the stopped flag.
package ads_mobile_sdk;

public final class gt0 {
    public static final ni1 a = new ni1();
    /** True once the SDK has been stopped. */
    public static volatile boolean b;

    private gt0() {
    }
}
