// Stands in for the MRAID renderer's logger (BidMachine SDK, not served): lines go to the system log, built only when written.
package ad.mraid

import android.util.Log

object Logger {
    @JvmStatic
    fun debug(tag: String, message: () -> Any?) {
        Log.d(tag, message().toString())
    }

    @JvmStatic
    fun warning(tag: String, message: () -> Any?) {
        Log.w(tag, message().toString())
    }

    @JvmStatic
    fun error(tag: String, message: () -> Any?) {
        Log.e(tag, message().toString())
    }

    @JvmStatic
    fun exception(tag: String, throwable: Throwable) {
        Log.e(tag, throwable.message ?: throwable.toString(), throwable)
    }
}

/** A log line about one value; kind says which step it reports. */
class LogMessage(private val value: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        3 -> "Removed web message listener: $value"
        4 -> "Evaluating script: $value"
        7 -> "onConfigurationChanged: $value"
        8 -> "Download already in progress: $value"
        else -> value.toString()
    }
}

class AudioMutedLog(private val muted: Boolean) : () -> Any? {
    override fun invoke(): Any? = "setAudioMuted: $muted"
}

class OnPauseLog private constructor() : () -> Any? {
    override fun invoke(): Any? = "onPause"

    companion object {
        @JvmField
        val instance = OnPauseLog()
    }
}

class OnResumeLog private constructor() : () -> Any? {
    override fun invoke(): Any? = "onResume"

    companion object {
        @JvmField
        val instance = OnResumeLog()
    }
}

class AudioNotSupportedLog private constructor() : () -> Any? {
    override fun invoke(): Any? = "Muting audio is not supported by this WebView"

    companion object {
        @JvmField
        val instance = AudioNotSupportedLog()
    }
}
