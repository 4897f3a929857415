// Stand-in for the HyBid (net.pubnative) SDK's advertising-id reader, which is not served: no
// reader is ever made, so b never runs; the app's router implements the listener.
package net.pubnative.lite.sdk.utils;

public final class HyBidAdvertisingId {
    private HyBidAdvertisingId() {
    }

    public static void b(HyBidAdvertisingId reader, Listener listener) {
    }

    public interface Listener {
        void onHyBidAdvertisingIdFinish(String advertisingId, Boolean isLimitAdTrackingEnabled);
    }
}
