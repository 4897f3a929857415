/*
 * Holds three video playback flags for an ad request, with value equality over those flags and a
 * readable toString.
 */
package ads.signals

import json.JsonKey
import kotlin.jvm.JvmField

class VideoOptions {
    @JvmField
    @JsonKey("startMuted")
    var startMuted: Boolean = true

    @JvmField
    @JsonKey("clickToExpandRequested")
    var clickToExpandRequested: Boolean = false

    @JvmField
    @JsonKey("customControlsRequested")
    var customControlsRequested: Boolean = false

    /**
     * Delegates with the same values as the property initializers, so a no-argument instance
     * starts muted and has both request flags false.
     */
    constructor() : this(true, false, false)

    constructor(
        startMuted: Boolean, clickToExpandRequested: Boolean, customControlsRequested: Boolean,
    ) {
        this.startMuted = startMuted
        this.clickToExpandRequested = clickToExpandRequested
        this.customControlsRequested = customControlsRequested
    }

    /**
     * Compares the same three flags that hashCode combines, so two equal instances always produce
     * equal hash codes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoOptions) return false

        if (startMuted != other.startMuted) return false
        if (clickToExpandRequested != other.clickToExpandRequested) return false
        if (customControlsRequested != other.customControlsRequested) return false

        return true
    }

    /**
     * Folds the flags with a factor of 31. For example, startMuted true, clickToExpand false and
     * customControls true give 1, then 31*1+0=31, then 31*31+1=962.
     */
    override fun hashCode(): Int {
        // Each flag contributes 1 when set, 0 otherwise.
        var result = if (startMuted) 1 else 0
        result = 31 * result + (if (clickToExpandRequested) 1 else 0)
        result = 31 * result + (if (customControlsRequested) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "VideoOptionsSignal(" +
                "startMuted=$startMuted, " +
                "clickToExpandRequested=$clickToExpandRequested, " +
                "customControlsRequested=$customControlsRequested" +
                ")"
    }
}
