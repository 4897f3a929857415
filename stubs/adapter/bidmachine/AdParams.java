// Stands in for BidMachine's banner ad parameters (BidMachine SDK, not served): read from the mediation parameters.
package adapter.bidmachine;

import android.text.TextUtils;

import callbacks.AdInterface;
import config.LoadingMode;
import mediation.AudienceNetworkManager;

public final class AdParams {
    public final String creativeAdm;
    public final boolean mraid;
    public final LoadingMode loadingMode;

    public AdParams(AudienceNetworkManager params) {
        this.creativeAdm = params.getString("creative_adm");
        this.mraid = params.getBoolean("mraid");
        this.loadingMode = "partial_load".equals(params.getString("loading_mode"))
                ? LoadingMode.PartialLoad : LoadingMode.FullLoad;
    }

    /** False, after reporting the failure to the callback, when there is no creative markup. */
    public boolean validate(Object callback) {
        if (TextUtils.isEmpty(creativeAdm)) {
            if (callback instanceof AdInterface) {
                ((AdInterface) callback).notifyLoadFailed("creative_adm is empty");
            }
            return false;
        }
        return true;
    }
}
