// Stands in for GMA next-gen's LoadAdError (ads_mobile_sdk, not served).
package zj;

public class x_2 {
    public final Object a;
    public final String b;
    public final Object c;

    public x_2(Object code, String message, Object responseInfo) {
        this.a = code;
        this.b = message;
        this.c = responseInfo;
    }

    @Override
    public String toString() {
        return "LoadAdError(" + a + ", " + b + ")";
    }
}
