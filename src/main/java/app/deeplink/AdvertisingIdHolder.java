/*
 * Wraps an advertising id result so it can be passed around as one value.
 */
package app.deeplink;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public final class AdvertisingIdHolder {
    public final AdvertisingIdClient.Info advertisingInfo;

    public AdvertisingIdHolder(AdvertisingIdClient.Info advertisingInfo) {
        this.advertisingInfo = advertisingInfo;
    }
}
