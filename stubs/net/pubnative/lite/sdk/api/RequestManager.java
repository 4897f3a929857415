// Stand-in for HyBid (the Verve/PubNative SDK is not served here): sends ad requests; with no ad server every request ends with no fill.
package net.pubnative.lite.sdk.api;

import net.pubnative.lite.sdk.models.AdRequest;

public class RequestManager {

    public interface RequestListener {
        void onRequestFail(Throwable error);
    }

    public RequestListener listener;

    public static void a(RequestManager manager, AdRequest request) {
        if (manager.listener != null) {
            manager.listener.onRequestFail(new Exception("No fill"));
        }
    }
}
