/*
 * Returns Build.MODEL, the device model string, each time it is invoked.
 */
package io.bidmachine

import android.os.Build

object ModelProvider : Function0<String> {
    override fun invoke(): String = Build.MODEL
}
