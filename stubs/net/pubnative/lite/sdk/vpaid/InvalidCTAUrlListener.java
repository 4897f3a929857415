// Stand-in for the HyBid (PubNative) VAST player's invalid click-through URL listener; the SDK is not served.
package net.pubnative.lite.sdk.vpaid;

/** Told when a VAST ad's click-through URL cannot be opened. */
public interface InvalidCTAUrlListener {
    void invalidCTAUrl();
}
