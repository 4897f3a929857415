package adapterinit;

import android.os.Bundle;
import adrequest.MaxAdRequestConfig;

/**
 * What the mobile ads SDK is started with: the app id, the request configuration, extras and the
 * adapter start settings (null when no adapters are started).
 */
public class AdapterInitRequest extends ads.setup.AppStats {
    public final String appId;
    public final MaxAdRequestConfig requestConfiguration;
    public final Bundle extras;
    public final AdapterInitConfig adapterConfig;

    public AdapterInitRequest(String appId, MaxAdRequestConfig requestConfiguration, Bundle extras,
            AdapterInitConfig adapterConfig) {
        super(appId, requestConfiguration);
        this.appId = appId;
        this.requestConfiguration = requestConfiguration;
        this.extras = extras;
        this.adapterConfig = adapterConfig;
    }
}
