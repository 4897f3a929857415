// Stand-in for HyBid (the Verve/PubNative SDK is not served here): one ad request to the ad server.
package net.pubnative.lite.sdk.models;

public class AdRequest {

    public final String zoneId;

    public AdRequest(String zoneId) {
        this.zoneId = zoneId;
    }
}
