// Stand-in for HyBid (the Verve/PubNative SDK is not served here): builds ad requests and hands them to its callback.
package net.pubnative.lite.sdk.models;

public class AdRequestFactory {

    public interface Callback {
        void onRequestCreated(AdRequest request);
    }

}
