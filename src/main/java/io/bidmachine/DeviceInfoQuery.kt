/*
 * Computes one device or network property per instance, with the property chosen by index. Indices
 * 0 to 7 give the device type, roaming state, tablet flag, network operator name, a formatted
 * operator code, app label, screen density and SIM operator name. Any other index returns the SIM
 * country ISO. Results that come from telephony are null when telephonyManager() returns null.
 */
package io.bidmachine

import android.app.UiModeManager
import android.content.Context
import android.content.res.Configuration
import device.DeviceType
import device.appLabel
import device.isTablet
import device.telephonyManager
import display.displayMetrics

class DeviceInfoQuery(
    val deviceInfo: DeviceInfo,
    val index: Int,
) : Function0<Any?> {
    override fun invoke(): Any? = when (index) {
        0 -> {
            val context = deviceInfo.appContext
            // A failing system service lookup is treated as having no UI mode manager, so the
            // leanback feature check alone decides.
            val uiModeManager = try {
                context.getSystemService(Context.UI_MODE_SERVICE) as? UiModeManager
            } catch (e: Throwable) {
                null
            }
            // TV devices report the television UI mode or the leanback feature
            if (uiModeManager != null && uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
                context.packageManager.hasSystemFeature("android.software.leanback")
            ) {
                // Because && binds tighter than ||, the leanback feature selects CTV even without
                // a UiModeManager. The tablet check runs only after TV has been ruled out.
                DeviceType.CTV
            } else if (context.isTablet()) {
                DeviceType.TABLET
            } else {
                DeviceType.PHONE_DEVICE
            }
        }
        1 -> deviceInfo.appContext.telephonyManager()?.isNetworkRoaming
        2 -> deviceInfo.appContext.isTablet()
        3 -> deviceInfo.appContext.telephonyManager()?.networkOperatorName
        4 -> {
            var result: String? = null
            try {
                val networkOperator = deviceInfo.appContext.telephonyManager()?.networkOperator
                // MCC is the first three digits, the rest is the MNC
                if (networkOperator != null && networkOperator.length >= 3) {
                    // For example, "310260" becomes "310-260". "310" becomes "310-" because
                    // substring(3) is empty. Shorter or null codes leave the result null.
                    result = networkOperator.substring(0, 3) + "-" + networkOperator.substring(3)
                }
            } catch (e: Exception) {
                // Noop
            }
            result
        }
        5 -> deviceInfo.appContext.appLabel()
        6 -> deviceInfo.appContext.displayMetrics().densityDpi
        7 -> deviceInfo.appContext.telephonyManager()?.simOperatorName
        else -> deviceInfo.appContext.telephonyManager()?.simCountryIso
    }
}
