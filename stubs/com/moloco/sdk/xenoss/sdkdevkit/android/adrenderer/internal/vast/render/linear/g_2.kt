/* Stand-in for Moloco's VAST "go next" timer job (ad renderer internal, not served): the ad renderer is not rebuilt, so the job ends at once. */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear

import kotlinx.coroutines.CoroutineScope

class g_2(
    @JvmField val action: Any?,
    @JvmField val completion: Any?,
    @JvmField val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
    }
}
