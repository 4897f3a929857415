/*
 * Turns a string into an o8_2 constant: "app_open_ad" in any case gives APP_OPEN, others need an
 * exact name.
 */
package ads.helpers

import ads_mobile_sdk.o8_2

class AdFormatParser {
    companion object {
        @JvmStatic
        fun parseAdFormat(value: String): o8_2 {
            return when {
                value.lowercase() == "app_open_ad" -> o8_2.APP_OPEN
                else -> o8_2.valueOf(value)
            }
        }
    }
}
