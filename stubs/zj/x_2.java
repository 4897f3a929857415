// Stands in for GMA next-gen's LoadAdError (ads_mobile_sdk, not served): the load error ads.DramaFeedFragment stands for, its code the w_2 ordinal.
package zj;

public class x_2 extends ads.DramaFeedFragment {
    public final Object a;
    public final String b;
    public final Object c;

    public x_2(Object code, String message, Object responseInfo) {
        super(((w_2) code).ordinal(), message);
        this.a = code;
        this.b = message;
        this.c = responseInfo;
    }

    @Override
    public String toString() {
        return "LoadAdError(" + a + ", " + b + ")";
    }
}
