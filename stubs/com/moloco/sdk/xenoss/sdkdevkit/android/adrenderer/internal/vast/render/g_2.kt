/* Stand-in for Moloco's VAST "go next" action (ad renderer internal, not served). */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render

import kotlinx.coroutines.flow.StateFlow

/** A control that can move the ad on; l is its current state. */
interface g_2 {
    fun l(): StateFlow<Any?>
}
