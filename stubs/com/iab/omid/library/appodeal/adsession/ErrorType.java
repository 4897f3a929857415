// Stand-in for the OM SDK's (IAB Open Measurement, BidMachine partner build; not served) error types.
package com.iab.omid.library.appodeal.adsession;

public enum ErrorType {
    GENERIC,
    VIDEO
}
