// Stand-in for Vungle's (Liftoff) bid token callback (Vungle is not served): how a bid token request ends.
package com.vungle.ads;

public interface BidTokenCallback {
    void onBidTokenCollected(String token);

    void onBidTokenError(String error);
}
