// Stands in for the MRAID renderer's value types (BidMachine SDK, not served): view states, orientation properties, supported features.
package ad.mraid

/** The MRAID view states; their lower-case names are what mraid.js hears. */
enum class MraidState {
    LOADING, DEFAULT, EXPANDED, RESIZED, HIDDEN
}

/** forceOrientation is an index into portrait, landscape, none. */
class MraidOrientation {
    @JvmField
    var allowOrientationChange: Boolean = true

    @JvmField
    var forceOrientation: Int = 2

    override fun toString(): String =
        "MraidOrientation(allowOrientationChange=$allowOrientationChange, forceOrientation=$forceOrientation)"
}

class MraidFeatures(
    @JvmField val calendar: Boolean = false,
    @JvmField val inlineVideo: Boolean = false,
    @JvmField val sms: Boolean = false,
    @JvmField val storePicture: Boolean = false,
    @JvmField val tel: Boolean = false,
)
