// Stands in for a GMA next-gen SDK flag holder (ads_mobile_sdk, not served): read once before the WebView start.
package ads_mobile_sdk;

public final class zv_2 {
    public static final boolean k = false;

    private zv_2() {
    }
}
