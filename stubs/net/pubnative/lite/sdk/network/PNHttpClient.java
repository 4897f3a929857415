// Stand-in for a HyBid (net.pubnative) SDK class (HyBid is not served here): called members only; no HyBid ad or request runs here.
package net.pubnative.lite.sdk.network;

public final class PNHttpClient {
    private PNHttpClient() {
    }

    /** Sends a request that waited for the network; there is no HyBid endpoint here, so it is dropped. */
    public static void a(PendingRequest request) {
    }
}
