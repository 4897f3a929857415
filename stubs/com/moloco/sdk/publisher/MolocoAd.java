// Stands in for Moloco's ad description (SDK not served): the network and ad unit an ad came from.
package com.moloco.sdk.publisher;

public class MolocoAd {
    public final String networkName;
    public final String adUnitId;

    public MolocoAd(String networkName, String adUnitId) {
        this.networkName = networkName;
        this.adUnitId = adUnitId;
    }
}
