/*
 * Wraps one d80 value, exposed read-only as customNativeAd, with no added behaviour.
 */
package app.ads.banner

import ads_mobile_sdk.d80

internal class CustomNativeAdWrapper(val customNativeAd: d80)
