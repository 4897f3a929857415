// Stand-in for a HyBid (net.pubnative) SDK class (HyBid is not served here): called members only; no HyBid ad or request runs here.
package net.pubnative.lite.sdk.network;

public final class PendingRequest {
    public final String url;

    public PendingRequest(String url) {
        this.url = url;
    }
}
