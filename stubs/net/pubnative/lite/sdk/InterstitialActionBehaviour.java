/* Stand-in for HyBid's interstitial action behaviour (HyBid SDK, not served). */
package net.pubnative.lite.sdk;

public enum InterstitialActionBehaviour {
}
