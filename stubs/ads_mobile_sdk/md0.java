// Stands in for the GMA next-gen SDK's loader component (ads_mobile_sdk, not served): i supplies the ad loader.
package ads_mobile_sdk;

import java.util.function.Supplier;

public final class md0 {
    public final Supplier<Object> i;

    public md0(Object component, zj.k_2 request, zj.k_2 originalRequest, dr2 format, boolean preload, boolean mediation) {
        yl2 loader = new yl2(request, format);
        this.i = () -> loader;
    }
}
