package admob.adapter;

import mobileads.AdLoadError;
import mobileads.AdResponseInfo;

/** Names the network whose adapter filled a response. */
public final class AdNetworkNames {
    private AdNetworkNames() {
    }

    /** The filling adapter's class name, or null when the response names none. */
    public static String networkName(AdLoadError error) {
        AdResponseInfo info = error == null ? null : error.getResponseInfo();
        return info == null ? null : info.getAdapterClassName();
    }
}
