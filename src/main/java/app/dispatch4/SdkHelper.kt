package app.dispatch4

import ads.helpers.EventHandler
import ads3.DelegatingCallbacks
import ads4.TransportListener
import ads_mobile_sdk.ww_2
import android.graphics.Bitmap
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.webkit.OutcomeReceiverCompat
import app.remoteconfig.RemoteConfigManager
import app.request.ValueSupplier
import app.resource.LockedResource
import bitmaps.BitmapCache
import com.explorestack.protobuf.c5_2
import com.google.android.gms.internal.measurement.zzqp
import com.google.android.gms.measurement.internal.zzfy
import common.ObjectFactory
import datasource.DataReadException
import datasource.NetworkException
import datasource.ResponseCodeException
import decoding.DecodeCallbacks
import extractor.ExtractorSink
import extractor.SeekDescriptor
import extractor.TrackSink
import hlsplaylist.MediaPlaylist
import hlsplaylist.MultivariantPlaylist
import hlsplaylist.PlaylistParser
import hlsplaylist.PlaylistParserFactory
import httpclient.HttpProtocol
import httpconn.ConnectionHolder
import okio.Buffer as Buffer2
import loadable.LoadableParser
import loaderror.FallbackOptions
import loaderror.FallbackSelection
import loaderror.LoadErrorInfo
import loaderror.LoadErrorPolicy
import loaderror.LoaderFailureException
import lookup.EnumLookup
import messages.MessageSupplier
import noop.NoopComponent
import org.json.JSONException
import org.json.JSONObject
import parsing.ParsingException
import provider.Component
import provider.ComponentProvider
import sdklog.LazyMessage
import sdklog.Logger
import secure.SensitiveText
import common.ListUtils
import java.io.FileNotFoundException
import java.io.IOException
import java.io.PrintWriter
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.HashMap

/**
 * Helper shared by several SDK components: logging to Logcat, remote config maps,
 * permission parsing, protocol encoding and load error handling.
 */
open class SdkHelper : OutcomeReceiverCompat<Any?, Throwable>, EventHandler,
    c5_2,
    PlaylistParserFactory,
    ValueSupplier,
    DecodeCallbacks, ComponentProvider, ObjectFactory,
    Logger, ExtractorSink, EnumLookup,
    LoadErrorPolicy, TransportListener {

    companion object {
        @JvmField
        var instance: SdkHelper? = null

        /**
         * DEFAULT is created when the companion loads; instance starts null and is not set here.
         */
        @JvmField
        val DEFAULT = SdkHelper()

        /**
         * Reads a JSON object stored in remote config as a string map.
         *
         * @param key Remote config key
         * @return HashMap of string key-values, or null if not ready, missing, invalid or empty
         */
        @JvmStatic
        fun readRemoteConfigMap(key: String): HashMap<String, String>? {
            val logger = RemoteConfigManager.logger
            var jsonObject: JSONObject? = null

            // When remote config is not ready, only a debug line is written and null is returned.
            if (!RemoteConfigManager.isReady()) {
                logger.debug("Frc is not ready. Key:$key")
            } else {
                val resolvedKey: String = RemoteConfigManager.resolveKey(key)
                if (RemoteConfigManager.containsKey(resolvedKey)) {
                    val jsonString = RemoteConfigManager.firebaseRemoteConfig.getString(resolvedKey)
                    try {
                        // Malformed JSON is logged and handled like a missing key, so the result
                        // is null.
                        jsonObject = JSONObject(jsonString!!)
                    } catch (e: JSONException) {
                        logger.error(null as String?, e)
                    }
                }
            }

            // Extracted map
            if (jsonObject != null) {
                val resultMap = HashMap<String, String>()
                val keys = jsonObject.keys()
                while (keys.hasNext()) {
                    val objectKey = keys.next()
                    // optString turns each value into text, so a nested object or number is stored
                    // as its string form.
                    resultMap[objectKey] = jsonObject.optString(objectKey)
                }
                // An object with no keys gives null rather than an empty map.
                return if (resultMap.size > 0) resultMap else null
            }

            return null
        }

        /**
         * Splits the permissions of a response into granted, declined and expired lists.
         *
         * @param response JSON response containing permissions
         * @return object holding the three lists
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parsePermissions(response: JSONObject): com.facebook.login.h_2 {
            // Throws JSONException when "permissions" or its "data" array is absent.
            val permissionsArray = response.getJSONObject("permissions").getJSONArray("data")
            val granted = ArrayList<String>()
            val declined = ArrayList<String>()
            val expired = ArrayList<String>()

            val length = permissionsArray.length()
            for (index in 0 until length) {
                val item = permissionsArray.optJSONObject(index)
                val permission: String = item.optString("permission")

                // Entries with an empty name, and the "installed" entry, are skipped.
                if (permission.length == 0 || permission == "installed") {
                    continue
                }

                val status: String? = item.optString("status")
                if (status != null) {
                    // Any status other than these three is dropped.
                    when (status) {
                        "granted" -> granted.add(permission)
                        "declined" -> declined.add(permission)
                        "expired" -> expired.add(permission)
                    }
                }
            }

            val permissionsResult = com.facebook.login.h_2()
            permissionsResult.a = granted
            permissionsResult.b = declined
            permissionsResult.c = expired
            return permissionsResult
        }

        /**
         * Converts HTTP protocols to their names, filtering HTTP/1.0.
         *
         * @param protocols List of HTTP protocols
         * @return List of protocol strings
         */
        @JvmStatic
        fun toProtocolNames(protocols: List<HttpProtocol>): ArrayList<String> {
            val filtered = ArrayList<HttpProtocol>()
            for (protocol in protocols) {
                // HTTP/1.0 is dropped; the remaining protocols keep their order.
                if (protocol != HttpProtocol.HTTP_1_0) {
                    filtered.add(protocol)
                }
            }

            val names = ArrayList<String>(filtered.size)
            for (protocol in filtered) {
                names.add(protocol.protocolName)
            }
            return names
        }

        /**
         * Opens a GET connection wrapped in a ConnectionHolder.
         *
         * @param url URL to connect to
         * @return ConnectionHolder with open connection
         */
        @JvmStatic
        @Throws(IOException::class)
        fun openConnection2(url: String): ConnectionHolder {
            // A URL whose connection is not HTTP makes this cast throw ClassCastException. Connect
            // failures throw IOException.
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.setRequestMethod("GET")
            connection.connect()
            return ConnectionHolder(connection, 1)
        }

        /**
         * Encodes a list of HttpProtocols into a ByteArray.
         * Filters out HTTP/1.0; each name is written as its length byte followed by the name.
         *
         * @param protocols List of HttpProtocol objects
         * @return Encoded ByteArray representation
         */
        @JvmStatic
        fun encodeProtocols(protocols: List<HttpProtocol>): ByteArray {
            val buffer = Buffer2()
            val protocolStrings = toProtocolNames(protocols)

            for (protocol in protocolStrings) {
                // Each name is written as a one-byte length followed by the name. The length is
                // the character count, which matches the byte count only for ASCII names; an
                // 8-character name becomes the byte 8 followed by 8 bytes.
                buffer.writeByte(protocol.length)
                buffer.writeUtf8(protocol)
            }

            return buffer.readByteArray(buffer.size)
        }
    }

    /**
     * Gets the shared tracker instance, creating it on first use (thread-safe).
     *
     * @return tracker instance
     */
    fun getTokenTracker(): com.facebook.g_2 {
        // Double-checked: the unlocked read skips the lock once the tracker exists, and the
        // re-read under the lock stops two threads from both creating one. The lock is this helper
        // object.
        var tracker = com.facebook.g_2.g
        if (tracker == null) {
            synchronized(this) {
                tracker = com.facebook.g_2.g
                if (tracker == null) {
                    val broadcastManager = LocalBroadcastManager.getInstance(com.facebook.p_2.a())
                    val newTracker = com.facebook.g_2(broadcastManager, DelegatingCallbacks(5))
                    com.facebook.g_2.g = newTracker
                    tracker = newTracker
                }
            }
        }
        return tracker!!
    }

    /**
     * Determines max retry count based on data type.
     *
     * @param dataType Data type identifier
     * @return 6 for data type 7, otherwise 3
     */
    fun getMaxRetries(dataType: Int): Int {
        // Type 7 gets 6, every other type 3.
        if (dataType == 7) {
            return 6
        }
        return 3
    }

    /**
     * Gets the retry delay in milliseconds based on error type.
     * Returns -9223372036854775807 when the error or one of its causes is of one of the checked types.
     *
     * @param state Load error information
     * @return Retry delay in milliseconds, or -9223372036854775807
     */
    fun getRetryDelayMs(state: LoadErrorInfo): Long {
        var currentThrowable: Throwable? = state.exception
        while (currentThrowable != null) {
            // The whole cause chain is checked, so a wrapped match also returns Long.MIN_VALUE + 1
            // instead of a delay. DataReadException counts only with code 2008.
            if (currentThrowable is ParsingException ||
                currentThrowable is FileNotFoundException ||
                currentThrowable is NetworkException ||
                currentThrowable is LoaderFailureException ||
                currentThrowable is DataReadException && (currentThrowable as DataReadException).reason == 2008
            ) {
                return -9223372036854775807L
            }
            currentThrowable = currentThrowable.cause
        }
        return ListUtils.cappedDelay(state.errorCount, 1, 1000, 5000).toLong()
    }

    /**
     * Checks whether a CharSequence is a SensitiveText.
     *
     * @param value Text to check
     * @return true if the text is a SensitiveText
     */
    fun isSensitive(value: CharSequence?): Boolean {
        return value is SensitiveText
    }

    /**
     * Main logging method that chunks long messages into parts of 1000 characters.
     *
     * @param level Log priority (Log.DEBUG, Log.WARN, etc.)
     * @param tag Tag written in brackets before the message
     * @param message Message text
     * @param body Supplier of the message, used when message is null
     * @param throwable Exception to log
     */
    fun log(level: Int, tag: Any?, message: String?, body: MessageSupplier?, throwable: Throwable?) {
        val logMessage = formatLogMessage(tag, message, body, throwable)

        // Longer messages are printed as ceil(length / 1000) lines. For example, 2500 characters
        // give lines of 1000, 1000 and 500, and the last end is clamped with min.
        if (logMessage.length > 1000) {
            val chunkSize = 1000
            val totalChunks = (logMessage.length + chunkSize - 1) / chunkSize
            var start = 0
            var end = 0

            for (i in 0 until totalChunks) {
                end += chunkSize
                // Every line uses one fixed tag; the tag argument appears only inside the message
                // text.
                android.util.Log.println(level, "BidMachineLog", logMessage.substring(start, Math.min(logMessage.length, end)))
                start = end
            }
        } else {
            android.util.Log.println(level, "BidMachineLog", logMessage)
        }
    }

    override fun onEvent(time: Long, name: String?) {
        // No-op
    }

    override fun warn(throwable: Throwable?) {
        // Levels 3, 5 and 6 are Log.DEBUG, Log.WARN and Log.ERROR.
        log(5, null, null, null, throwable)
    }

    override fun debug(tag: Any?, message: String?) {
        log(3, tag, message, null, null)
    }

    override fun error(message: String?) {
        log(6, null, message, null, null)
    }

    override fun debug(tag: Any?, supplier: MessageSupplier?) {
        log(3, tag, null, supplier, null)
    }

    override fun warn(tag: Any?, throwable: Throwable?) {
        log(5, tag, null, null, throwable)
    }

    override fun seekMap(seekMap: SeekDescriptor?) {
        // This helper does not act as an extractor sink; every call throws
        // UnsupportedOperationException.
        throw UnsupportedOperationException()
    }

    override fun onDecodeComplete(bitmap: Bitmap?, pool: BitmapCache?) {
        // No-op
    }

    override fun warn(message: LazyMessage?) {
        log(5, null, null, message, null)
    }

    override fun onObtainBounds() {
        // No-op
    }

    override fun warn(tag: Any?, supplier: MessageSupplier?) {
        log(5, tag, null, supplier, null)
    }

    override fun create(): Any {
        return LockedResource()
    }

    override fun getValue(): Any = create()

    /** The WebView start-up result is not read. */
    override fun onResult(result: Any?) {}

    /**
     * Creates a playlist parser for an empty multivariant playlist.
     */
    override fun createPlaylistParser(): LoadableParser {
        return PlaylistParser(MultivariantPlaylist.EMPTY, null)
    }

    override fun endTracks() {
        throw UnsupportedOperationException()
    }

    /**
     * Maps a number to its enum value, or UNRECOGNIZED when none matches.
     */
    override fun a(auctionTypeValue: Int): Any? {
        // Numbers with no match map to UNRECOGNIZED instead of null.
        val auctionType = ww_2.a(auctionTypeValue)
        if (auctionType == null) {
            return ww_2.UNRECOGNIZED
        }
        return auctionType
    }

    override fun error(supplier: MessageSupplier?) {
        log(6, null, null, supplier, null)
    }

    override fun debug(supplier: MessageSupplier?) {
        log(3, null, null, supplier, null)
    }

    /**
     * Always returns the no-op component.
     */
    override fun get(name: String?): Component {
        return NoopComponent.INSTANCE
    }

    override fun error(throwable: Throwable?) {
        log(6, null, null, null, throwable)
    }

    override fun warn(message: String?) {
        log(5, null, message, null, null)
    }

    /**
     * Collapses repeated blocks of frames, keeping at most ten consecutive copies of a block.
     * Returns the input array itself when nothing was removed.
     */
    override fun getTrimmedStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        // Worked case: A B A B A B C keeps all seven frames, because copies are dropped only after
        // the tenth. A repeat is a whole block, running from the previous occurrence of a frame up
        // to here, that the next frames match one for one.
        val seenMap = HashMap<StackTraceElement, Int>()
        val cleaned = arrayOfNulls<StackTraceElement>(elements.size)
        var writeIndex = 0
        var repeatCount = 1
        var index = 0

        while (index < elements.size) {
            val element = elements[index]
            val lastOccurrence = seenMap[element]
            var lastIndex = index
            var isRepeat = false

            if (lastOccurrence != null) {
                val duplicateLength = index - lastOccurrence
                if (index + duplicateLength <= elements.size) {
                    var offset = 0
                    while (offset < duplicateLength && elements[lastOccurrence + offset] == elements[index + offset]) {
                        offset++
                    }

                    if (offset >= duplicateLength) {
                        // repeatCount counts copies already written, including the first. Copies
                        // past the tenth are skipped but still consumed, so 15 back-to-back copies
                        // of a 2-frame block keep 10 copies (20 frames).
                        if (repeatCount < 10) {
                            System.arraycopy(elements, index, cleaned, writeIndex, duplicateLength)
                            writeIndex += duplicateLength
                            repeatCount++
                        }
                        lastIndex = duplicateLength - 1 + index
                        isRepeat = true
                    }
                }
            }

            if (!isRepeat) {
                cleaned[writeIndex] = elements[index]
                writeIndex++
                repeatCount = 1
            }

            // Only a block's first frame is recorded, at its latest position, so the next
            // comparison is against the most recent copy.
            seenMap[element] = index
            index = lastIndex + 1
        }

        val trimmed = arrayOfNulls<StackTraceElement>(writeIndex)
        System.arraycopy(cleaned, 0, trimmed, 0, writeIndex)

        // When nothing was dropped, the same array reference passed in is returned, not a copy.
        if (writeIndex < elements.size) {
            @Suppress("UNCHECKED_CAST")
            return trimmed as Array<StackTraceElement>
        }
        return elements
    }

    override fun track(id: Int, type: Int): TrackSink {
        throw UnsupportedOperationException()
    }

    /**
     * Formats a log message with tag, message or body, and throwable stack trace.
     */
    fun formatLogMessage(tag: Any?, message: String?, body: MessageSupplier?, throwable: Throwable?): String {
        val builder = StringBuilder()

        // The layout is "[tag] ", then the message (or the supplier's text when message is null),
        // then the stack trace. A line feed comes before the trace only when text precedes it.
        if (tag != null) {
            builder.append("[").append(tag).append("] ")
        }

        if (message != null) {
            builder.append(message)
        } else {
            if (body != null) {
                // The supplier's value is cast to String, so a value of any other type throws
                // ClassCastException.
                builder.append(body.get() as String)
            }
        }

        if (throwable != null) {
            if (builder.length != 0) {
                builder.append("\n")
            }
            val writer = StringWriter(256)
            val printWriter = PrintWriter(writer, false)
            throwable.printStackTrace(printWriter)
            printWriter.flush()
            builder.append(writer.toString())
        }

        return builder.toString()
    }

    /**
     * Logs a warning that no context is attached.
     */
    override fun warnContextNotAttached() {
        log(5, "SessionManager", "Context not attached", null, null)
    }

    /**
     * Creates a playlist parser for the given playlists.
     */
    override fun createPlaylistParser(data: MultivariantPlaylist, auth: MediaPlaylist?): LoadableParser {
        return PlaylistParser(data, auth)
    }

    /**
     * Picks a fallback for HTTP response codes 403, 404, 410, 416, 500 and 503.
     *
     * @return selection of type 1 or 2, or null when no fallback applies
     */
    fun getRetryDecision(
        state: FallbackOptions,
        errorInfo: LoadErrorInfo
    ): FallbackSelection? {
        val error: IOException? = errorInfo.exception

        if (error is ResponseCodeException) {
            val code = (error as ResponseCodeException).responseCode
            // Only these six codes qualify; any other code, or an error that is not a
            // ResponseCodeException, gives null.
            val exceptionHandler = code == 403 || code == 404 || code == 410 || code == 416 || code == 500 || code == 503

            if (exceptionHandler) {
                // Location fallback wins: two or more non-excluded locations give type 1 for
                // 300000 ms (5 min). Only otherwise do two or more non-excluded tracks give type 2
                // for 60000 ms (1 min). For example, 3 locations with 2 excluded leaves 1, so the
                // track count decides.
                val track = state.locationCount - state.excludedLocationCount
                if (track > 1) {
                    return FallbackSelection(1, 300000L)
                }

                val block = state.trackCount - state.excludedTrackCount
                if (block > 1) {
                    return FallbackSelection(2, 60000L)
                }
            }
        }

        return null
    }

    override fun zza(): Any? {
        // only read; the value is not used
        val list = zzfy.a
        return zzqp.zzd()
    }

    override fun debug(message: String?) {
        log(3, null, message, null, null)
    }

    override fun describe(): String? {
        return null
    }

    override fun error(tag: Any?, supplier: MessageSupplier?) {
        log(6, tag, null, supplier, null)
    }

    override fun release() {
        // No-op
    }
}
