/*
 * Wraps one hr1 value, exposed read-only as nativeAd, with no added behaviour.
 */
package app.ads.banner

import ads_mobile_sdk.hr1

internal class NativeAdWrapper(val nativeAd: hr1)
