// Stand-in for HyBid's (net.pubnative) VAST view controller (not served here): renders nothing.
package net.pubnative.lite.sdk.vpaid.vast;

public class ViewControllerVast {
    public static void e(ViewControllerVast controller, int first, int second) {
    }

    /** Told of an invalid click-through URL; there is nothing to close in a stand-in. */
    public static void f(ViewControllerVast controller, net.pubnative.lite.sdk.InterstitialActionBehaviour behaviour) {
    }
}
