/*
 * Wraps one bl_2 value, exposed read-only as bannerAd, with no added behaviour.
 */
package app.ads.banner

import ads_mobile_sdk.bl_2

internal class BannerAdWrapper(val bannerAd: bl_2)
