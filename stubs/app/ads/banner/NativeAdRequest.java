// Stands in for the GMA next-gen SDK's native ad request (ads_mobile_sdk, not served): the ad types, custom
// format ids and banner sizes asked for.
package app.ads.banner;

import java.util.Collections;
import java.util.List;

import zj.k_2;
import zj.q_2;

public class NativeAdRequest extends k_2 implements q_2, NativeAdOptions {
    public final List<NativeAdType> nativeAdTypes;
    public final List<String> customFormatIds;
    public final List<Object> adSizes;

    public NativeAdRequest(String adUnitId, List<NativeAdType> nativeAdTypes, List<String> customFormatIds,
            List<Object> adSizes) {
        super(adUnitId, null, null);
        this.nativeAdTypes = nativeAdTypes;
        this.customFormatIds = customFormatIds == null ? Collections.<String>emptyList() : customFormatIds;
        this.adSizes = adSizes;
    }
}
