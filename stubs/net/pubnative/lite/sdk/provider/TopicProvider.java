// Stand-in for HyBid (the Verve/PubNative SDK is not served here): reads the device's ad topics.
package net.pubnative.lite.sdk.provider;

import java.util.List;

public class TopicProvider {

    public interface Callback {
        void onResult(List<?> topics);
    }
}
