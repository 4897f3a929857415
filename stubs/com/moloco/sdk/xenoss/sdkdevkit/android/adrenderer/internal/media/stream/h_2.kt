// Stands in for the Moloco media download progress (Moloco SDK, not served): bytes downloaded (a) of the total (b); h_2.a is the progress before any byte has come.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream

class h_2(private val downloaded: Long, private val total: Long) {
    val a: Long get() = downloaded
    val b: Long get() = total

    companion object {
        val a = h_2(0L, 0L)
    }
}
