/*
 * Routes download log calls to ArrayHelper. Debug and verbose both go through logIfEnabled with
 * the flag false, while warnings pass true. The message lambda runs only when ArrayHelper.enabled
 * is set, so no message is built while logging is off.
 */
package app.ad

import app.download.DownloadLogger
import app.logging.ArrayHelper

class DebugLogger : DownloadLogger {
    override fun logDebug(tag: Any?, messageBuilder: () -> String) {
        logIfEnabled(tag, messageBuilder)
    }

    override fun logVerbose(tag: Any?, messageBuilder: () -> String) {
        logIfEnabled(tag, messageBuilder)
    }

    override fun logWarning(tag: Any?, messageBuilder: () -> String) {
        if (!ArrayHelper.enabled) return
        ArrayHelper.log(tag, messageBuilder(), true)
    }

    public companion object {
        @JvmStatic
        fun logIfEnabled(tag: Any?, messageBuilder: () -> String) {
            if (!ArrayHelper.enabled) return
            ArrayHelper.log(tag, messageBuilder(), false)
        }
    }
}
