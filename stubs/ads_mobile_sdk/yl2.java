// Stands in for the GMA next-gen SDK's ad loader (ads_mobile_sdk, not served).
package ads_mobile_sdk;

public final class yl2 {
    public final zj.k_2 a;
    public final dr2 b;

    public yl2(zj.k_2 request, dr2 format) {
        this.a = request;
        this.b = format;
    }
}
