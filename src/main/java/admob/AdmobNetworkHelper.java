package admob;

import mobileads.ResponseDetails;

/**
 * Names the ad network that filled a response.
 */
public final class AdmobNetworkHelper {
    private AdmobNetworkHelper() {
    }

    /** The filling network's adapter class name, or null when the response names none. */
    public static String getNetwork(ResponseDetails responseInfo) {
        return responseInfo == null ? null : responseInfo.networkClassName;
    }
}
