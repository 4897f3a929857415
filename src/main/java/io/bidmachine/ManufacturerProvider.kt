/*
 * Returns Build.MANUFACTURER, the device manufacturer string, each time it is invoked.
 */
package io.bidmachine

import android.os.Build

object ManufacturerProvider : Function0<String> {
    override fun invoke(): String = Build.MANUFACTURER
}
