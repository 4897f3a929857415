// Stands in for the GMA next-gen SDK's loaded ad (ads_mobile_sdk, not served): its response info and release.
package zj;

import mobileads.AdLoadError;

public interface a_2 {
    AdLoadError getResponseInfo();

    void destroy();
}
