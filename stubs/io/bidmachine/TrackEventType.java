// Stand-in for BidMachine's TrackEventType (the BidMachine SDK is not served): the event kinds the code tracks.
package io.bidmachine;

public enum TrackEventType {
    InitLoading,
    HeaderBiddingNetworkInitialize,
    AdUnitLoadStart,
    AdUnitLoadFinish,
    AdUnitLoss,
    AdUnitShown,
    AdUnitExpired
}
