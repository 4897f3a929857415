// Stands in for the ad SDKs' shared debug logger (SDK internals, not served): writes to logcat, building a supplied message only then.
package sdklog

import android.util.Log

object SdkLogger {
    /** With a message, [tag] names the source; without one, [tag] is the line itself. */
    @JvmStatic
    fun debug(tag: String, message: Any?) {
        if (message == null) {
            Log.d("SdkLogger", tag)
        } else {
            Log.d(tag, (if (message is Function0<*>) message() else message).toString())
        }
    }
}
