package ads.helpers

import ads_mobile_sdk.eb3
import ads_mobile_sdk.mk0
import ads_mobile_sdk.sd3

import kotlin.coroutines.EmptyCoroutineContext

import w20.g0_2
import w20.k0_2

/**
 * Concrete implementation of [mk0] for reporting video mute changes.
 *
 * This class sends an "onVideoMute" event for every registered entry.
 */
class VideoMuteNotifier(coroutineScope: g0_2, videoList: Map<*, *>) :
    mk0(coroutineScope, videoList) {

    /** Launches an "onVideoMute" event with the given state for every entry. */
    fun sendVideoMuteEvents(muted: Boolean) {
        // Each entry of b gets its own event carrying its key, its value and the same muted state.
        // An empty b sends nothing.
        for ((key, value) in b) {
            k0_2.t(
                a,
                EmptyCoroutineContext,
                null,
                sd3(eb3("onVideoMute", key, value, null, muted), null),
                2,
            )
        }
    }
}
