// Stand-in for HyBid (the Verve/PubNative SDK is not served here): the device values it sends, with the advertising id once read.
package net.pubnative.lite.sdk;

public class DeviceInfo {

    public volatile String advertisingId;
    public volatile boolean limitTracking;

    public static void a(DeviceInfo info, String advertisingId, Boolean limitTracking) {
        info.advertisingId = advertisingId;
        info.limitTracking = limitTracking != null && limitTracking;
    }
}
