// Stand-in for HyBid (the Verve/PubNative SDK is not served here): keeps the ad topics last read.
package net.pubnative.lite.sdk;

import java.util.List;

public class TopicManager {

    public volatile List<?> topics;

    public static void a(TopicManager manager, List<?> topics) {
        manager.topics = topics;
    }
}
