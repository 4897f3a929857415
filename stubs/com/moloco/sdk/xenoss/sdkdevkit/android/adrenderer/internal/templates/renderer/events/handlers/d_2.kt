// Stands in for the Moloco/MRAID renderer's log lines about one value (not served): kind picks the line.
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers

class d_2(private val value: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        10 -> "Callback - onNoFill: $value"
        11 -> "Callback - onOrientationPropertiesChanged: $value"
        else -> value.toString()
    }
}
