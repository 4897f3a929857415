// Stand-in for the HyBid (net.pubnative) SDK's end-card close listener; the SDK is not served.
package net.pubnative.lite.sdk.vpaid;

public interface CloseButtonListener {
}
