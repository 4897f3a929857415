// Stands in for the GMA next-gen SDK's initialization status (ads_mobile_sdk, not served): adapter states by class name.
package ads_mobile_sdk;

import java.util.Map;

public final class va_2 {
    public final Map<String, Object> adapterStatusMap;

    public va_2(Map<String, Object> adapterStatusMap) {
        this.adapterStatusMap = adapterStatusMap;
    }
}
