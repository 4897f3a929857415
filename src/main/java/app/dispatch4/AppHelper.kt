/*
 * Bundles unrelated interface implementations into one class so a single object can serve as log
 * sink, settings source, GIF encoder, media source initializer and byte slicer. The companion
 * holds a lazily created shared instance, a separate eagerly built DEFAULT, a JSON log upload over
 * POST and a builder for default settings. Media initialization expects an AssetFileDescriptor as
 * the source, and Logcat output is split at line feeds so no printed line passes 4000 characters.
 * Most remaining overrides return constants or do nothing.
 */
package app.dispatch4

import ads.helpers.InstanceFactory
import ads.helpers.StringUtils
import ads4.TransportListener
import ads_mobile_sdk.no3
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.util.Log
import app.ad2.MediaInitializer
import app.drama.network.ApiCall as RequestExecutor
import app.drama.network.PostRequest as DramaRequest
import app.resource.PlayerState as FeatureFlags
import app.resource.ResourceValue
import bytes.ByteBufferUtils
import com.explorestack.protobuf.c5_2
import com.google.android.gms.internal.measurement.zzrk
import com.google.android.gms.measurement.internal.zzfy
import common.ByteSequenceOps
import encoding.DataEncoder
import encoding.EncodeOptions
import gif.AnimatedGifDrawable
import gif.FrameLoader
import logging.LogSink
import okhttp3.MediaType.Companion.toMediaType
import messages.MessageSupplier
import oggseek.ExtractorInputSource
import app.extractor.SeekMap as SeekTable
import oggseek.UnseekableTable
import org.json.JSONObject
import sdklog.LazyMessage
import sdklog.Logger
import seeking.StreamSeeker
import settings.Settings as CrashSettings
import settings.SettingsTransform
import timing.TimeProvider
import java.io.File
import java.io.IOException

/**
 * Helper implementing several small interfaces: log upload, default settings,
 * GIF encoding, asset-backed media sources, chunked Logcat output and byte slicing.
 * Its logger methods do nothing.
 */
open class AppHelper() :
    InstanceFactory,
    c5_2,
    com.facebook.f_2,
    LogSink,
    ByteSequenceOps,
    Logger,
    SettingsTransform,
    MediaInitializer,
    DataEncoder,
    StreamSeeker,
    TransportListener {

    /**
     * The int argument is discarded, so this behaves exactly like the no-argument constructor;
     * getInstance, DEFAULT and newInstance all use this form.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(flag: Int) : this()

    companion object {
        @JvmField
        var instance: AppHelper? = null

        @JvmField
        val DEFAULT = AppHelper(0)

        @JvmStatic
        fun getInstance(): AppHelper {
            // Checks instance before and after taking the class lock, so among callers racing on a
            // null instance only the first inside the lock creates one; a value assigned directly
            // to instance is returned unchanged.
            if (instance == null) {
                synchronized(AppHelper::class.java) {
                    if (instance == null) {
                        instance = AppHelper(0)
                    }
                }
            }
            return instance!!
        }

        /**
         * Sends a log to the log endpoint via HTTP POST.
         *
         * @param logJson JSON log payload
         * @param endpoint Path appended to the base URL
         */
        @JvmStatic
        fun sendLog(logJson: String, endpoint: String) {
            // The stored "logs" base URL replaces the built-in one only when the SDK's logsApi
            // contains this endpoint.
            val baseUrl = if (SdkManager.getInstance().logsApi.contains(endpoint))
                PrefsUtils.getInstance().getString("logs", "https://sdk-log.service.example/")
            else
                "https://sdk-log.service.example/"

            // The endpoint is appended as is, with no separator added between it and the base URL.
            val url = StringUtils.concat(baseUrl, endpoint)
            val contentType = "application/json; charset=utf-8".toMediaType()
            val request = DramaRequest(url, logJson, contentType)
            // The request is handed to enqueue and this method returns nothing; any response goes
            // to the TypedResponseCallback.
            RequestExecutor(request).enqueue(TypedResponseCallback(0))
        }

        /**
         * Builds default settings that expire one hour from now.
         */
        @JvmStatic
        fun defaultSettings(timeProvider: TimeProvider?): CrashSettings {
            val selection = androidx.media3.exoplayer.trackselection.b_2(8)
            val featureFlags = FeatureFlags(true, false, false)
            // 3600000 ms is 60 × 60 × 1000, one hour; the expiry comes from the wall clock, and
            // timeProvider is not read.
            val expiresAt = System.currentTimeMillis() + 3600000
            return CrashSettings(expiresAt, selection, featureFlags, 10.0, 1.2, 60)
        }
    }

    override fun byteAt(paymentData: no3, index: Int): Byte {
        return paymentData.a(index)
    }

    override fun b(): String {
        return "fb_extend_sso_token"
    }

    override fun warn(throwable: Throwable?) {}

    override fun createSeekMap(): SeekTable {
        return UnseekableTable(-9223372036854775807L)
    }

    override fun error(message: String?) {}

    override fun debug(tag: Any?, supplier: MessageSupplier?) {}

    override fun warn(tag: Any?, throwable: Throwable?) {}

    override fun i(): String {
        return "oauth/access_token"
    }

    override fun warn(message: LazyMessage?) {}

    override fun buildFromJson(timeProvider: TimeProvider?, json: JSONObject?): CrashSettings {
        // The JSON is ignored, so every parse yields the same one-hour default settings.
        return defaultSettings(timeProvider)
    }

    override fun warn(tag: Any?, supplier: MessageSupplier?) {}

    override fun getEncodeStrategy(options: EncodeOptions?): Int {
        return 1
    }

    override fun error(supplier: MessageSupplier?) {}

    override fun debug(supplier: MessageSupplier?) {}

    override fun error(throwable: Throwable?) {}

    override fun warn(message: String?) {}

    override fun read(input: ExtractorInputSource?): Long {
        return -1L
    }

    @Throws(IOException::class)
    override fun initializeExtractor(extractor: MediaExtractor, source: Any?) {
        // Any source other than an AssetFileDescriptor throws ClassCastException; the offset and
        // length limit reading to the asset's region of the underlying file.
        val fd = source as AssetFileDescriptor
        extractor.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
    }

    override fun startSeek(timeUs: Long) {}

    override fun initializeRetriever(retriever: MediaMetadataRetriever, source: Any?) {
        val fd = source as AssetFileDescriptor
        retriever.setDataSource(fd.fileDescriptor, fd.startOffset, fd.length)
    }

    override fun warnContextNotAttached() {}

    /**
     * Writes the GIF data of the drawable resource to [dest].
     *
     * @return true on success, false if writing failed
     */
    override fun encode(paymentData: Any?, dest: File, options: EncodeOptions?): Boolean {
        // Casts the value to ResourceValue and its content to AnimatedGifDrawable; any other type
        // throws ClassCastException, which the IOException handler below does not catch.
        val gifDrawable = (paymentData as ResourceValue).get() as AnimatedGifDrawable
        try {
            // asReadOnlyBuffer gives a view with its own position, so writing it out leaves the
            // decoder's buffer position unchanged.
            ByteBufferUtils.toFile((gifDrawable.state.frameLoader as FrameLoader).decoder.data.asReadOnlyBuffer(), dest)
            return true
        } catch (e: IOException) {
            // The warning appears only when the tag is loggable at WARN, but false is returned
            // either way.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
            return false
        }
    }

    fun describe(): String? {
        return null
    }

    override fun zza(): Any? {
        // only read; the value is not used
        val list = zzfy.a
        return zzrk.zza()
    }

    override fun error(tag: Any?, supplier: MessageSupplier?) {}

    /**
     * Prints [message] in chunks of at most 4000 characters, breaking at line feeds
     * where possible and skipping line feeds at the start of a chunk.
     */
    override fun log(priority: Int, tag: String, message: String) {
        val maxLogSize = 4000
        val length = message.length
        var start = 0

        while (start < length) {
            // Line feeds at a chunk start are dropped, so blank lines and a trailing line feed are
            // never printed and an all-newline message prints nothing.
            if (message[start] == '\n') {
                start++
                continue
            }

            var end = Math.min(start + maxLogSize, length)

            // If the character at the cut point is itself a line feed, the cut stays there and
            // that feed is skipped next round; otherwise the last earlier feed is used. Example:
            // 9000 characters with one feed at index 3500 print 0–3500, then 3501–7501, then
            // 7501–9000.
            if (end != message.length && message[end] != '\n') {
                // The search stops above start, so a chunk with no inner line feed is cut hard at
                // 4000 characters.
                for (j in end - 1 downTo start + 1) {
                    if (message[j] == '\n') {
                        end = j
                        break
                    }
                }
            }

            Log.println(priority, tag, message.substring(start, end))
            start = end
        }
    }

    override fun substring(paymentData: no3, start: Int, end: Int): no3 {
        // end is exclusive and start == end is allowed, giving an empty result; for 10 bytes, (2,
        // 5) returns the bytes at 2, 3 and 4.
        if (start < 0 || start > end || end > paymentData.a.size) {
            throw IndexOutOfBoundsException()
        }
        // The bytes are copied into a new array, so the result does not share storage with the
        // input.
        val newData = ByteArray(end - start)
        System.arraycopy(paymentData.a, start, newData, 0, end - start)
        return no3(newData)
    }

    override fun debug(tag: Any?, message: String?) {}

    override fun debug(message: String?) {}

    override fun newInstance(): InstanceFactory {
        // Each call builds a new instance rather than returning the shared one.
        return AppHelper(0)
    }
}
