// Stands in for the GMA next-gen SDK's successful result (ads_mobile_sdk, not served): the value it holds.
package ads_mobile_sdk;

public final class vt0 {
    public final Object value;

    public vt0(Object value) {
        this.value = value;
    }
}
