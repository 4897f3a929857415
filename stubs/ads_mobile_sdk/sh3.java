// Stand-in for a GMA next-gen SDK internal (ads_mobile_sdk, not served): takes an int setting; there is no SDK here to apply it to.
package ads_mobile_sdk;

public final class sh3 {
    public int value;

    public void a(int value) {
        this.value = value;
    }
}
