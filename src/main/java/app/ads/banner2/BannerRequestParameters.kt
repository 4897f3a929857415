/*
 * Builds banner ad request parameters from a placement config. The banner size is fixed once at
 * construction. It is then used both to decide whether another request's parameters can be reused
 * and to check an incoming display placement against that size.
 */
package app.ads.banner2

import com.explorestack.protobuf.adcom.Placement
import io.bidmachine.AdFormat
import io.bidmachine.AdPlacementConfig
import io.bidmachine.AdRequestParameters
import io.bidmachine.BannerAdSize
import app.adclick.AdError2

class BannerRequestParameters(adPlacementConfig: AdPlacementConfig) : AdRequestParameters(adPlacementConfig) {
    /**
     * Only a Banner ad format carries its own size; any other format falls back to the standard
     * BannerAdSize.Banner, so this field is never left unset.
     */
    @JvmField
    val bannerAdSize: BannerAdSize = run {
        when (val adFormat = adPlacementConfig.adFormat) {
            is AdFormat.Banner -> adFormat.bannerAdSize
            else -> BannerAdSize.Banner
        }
    }

    override fun isParametersMatched(adRequestParameters: AdRequestParameters): Boolean {
        // A match needs the base checks, the other request being a banner request too, and its
        // size being suitable for ours.
        return (super.isParametersMatched(adRequestParameters)
                && adRequestParameters is BannerRequestParameters
                && bannerAdSize.isSuitable(adRequestParameters.bannerAdSize))
    }

    public override fun checkPlacement(placement: Placement): AdError2? {
        val banner = bannerAdSize
        val display: Placement.DisplayPlacement = placement.getDisplay()
        // Identity with the default instance means the placement carries no display section at
        // all.
        if (display === Placement.DisplayPlacement.getDefaultInstance()) {
            return AdError2.create("DisplayPlacement must not be a default instance")
        }
        if (display.getInstl()) {
            return AdError2.create("It's is not banner placement. 'Instl' parameter in placement - true")
        }
        val w: Int = display.getW()
        val h: Int = display.getH()
        // Returning null means the placement is accepted; every rejection comes back as an
        // AdError2 carrying the reason.
        if (banner.isSuitable(w, h)) {
            return null
        }
        return AdError2.create(
            "Incorrect DisplayPlacement size. Current size - " + banner.getWidth() + "x" + banner.getHeight() + ", placement size - " + w + "x" + h
        )
    }
}
