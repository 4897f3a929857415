// Stands in for the Moloco/MRAID renderer's fixed log lines (not served): kind picks the line.
package com.moloco.sdk.service_locator

class l_2(private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        23 -> "Privacy sheet data could not be parsed"
        24 -> "Callback - onClose"
        25 -> "Callback - onLoaded"
        27 -> "open is ignored: no click was recorded"
        28 -> "url is null or empty"
        29 -> "resize is not supported"
        else -> "mraid event $kind"
    }
}
