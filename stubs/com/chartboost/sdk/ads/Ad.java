/* Stand-in for an internal of the Chartboost SDK (not served); the SDK is absent, so nothing here runs its work. */
package com.chartboost.sdk.ads;

public interface Ad {

}
