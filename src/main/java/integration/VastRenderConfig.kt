/*
 * Gathers many unrelated helpers behind one class, whose only state, kind, picks the flag source
 * in getValue. The instance methods serve the implemented interfaces: ARGB color interpolation,
 * stack-trace keys, SHA-256 digests, codec setup, a barcode base-256 segment encoder, tab
 * indicator bounds, and logging at mapped Android priorities. Most of the companion builds and
 * sends HTTP requests to the graph host. openBatchConnection builds the URL, opens it through
 * openConnection and calls writeRequestBody, which picks gzip form encoding or multipart and hands
 * the body to serializeRequests. executeBatch then passes the connection to parseResponses, which
 * checks the response count, runs callbacks through notifyCallbacks and may refresh the current
 * token. The remaining helpers cover downloads, varint writing, bundle marshalling, list utilities
 * and posting push data to the main thread.
 */
package integration

import adapters.MediaRendererFactory
import ads_mobile_sdk.io3
import ads_mobile_sdk.ip3
import ads_mobile_sdk.jp3

import android.app.DownloadManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.media.MediaCodec
import android.media.MediaCrypto
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.ParcelFileDescriptor
import android.os.Trace
import android.text.TextUtils
import android.util.Log
import android.util.Pair
import android.view.Surface
import android.view.View

import anim.Interpolation
import animation.ValueEvaluator
import barcode.SymbolEncoder
import barcode.SymbolSpec
import bundles.BundleMapper
import codec.CodecAdapter
import codec.CodecAdapterFactory
import codec.CodecInfo
import collection.EmptyHolder
import collection.PresizedCollection
import ads.helpers.ValueHelpers
import config.FlagDefaults
import cache.DigestKey
import dispatch.DispatchRunnable
import encoding.EncoderState
import extraction.DataSourceInitializer
import flags.FlagSource
import lifecycle.ListenerRegistry
import lifecycle.StartStopListener
import logging.EventLogger
import lookahead.ModeScanner
import metadata.RetrieverInitializer
import playback.DramaRepository
import push.PushLogger
import requestlog.RequestLogger
import serialization.ListKeyValueSerializer
import app.request.ValueSupplier
import app.tabs.TabBadge
import runnables.dispatch.TaskRunnable
import app.text.Stringifier
import ui.DisplayUnits

import com.explorestack.protobuf.c5_2
import com.facebook.AccessToken
import com.facebook.GraphRequest.ParcelableResourceWithMimeType
import com.facebook.internal.j0_2
import com.google.android.gms.internal.measurement.zzpc
import com.google.android.gms.internal.measurement.zzpi
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.tabs.TabLayout
import com.moloco.sdk.internal.publisher.k0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.b0_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.model.c0_2

import java.io.BufferedOutputStream
import java.io.FilterOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.PrintWriter
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.UnknownHostException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.logging.Level
import java.util.regex.Matcher
import java.util.zip.GZIPOutputStream

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * One instance serves every listed interface at once; kind is its only state, and getValue is the
 * only member that reads it.
 */
class VastRenderConfig(
    @JvmField val kind: Int
) : ValueEvaluator,
    c5_2,
    Stringifier<Any>,
    SuccessContinuation<Void?, Boolean>,
    EventLogger,
    ValueSupplier,
    FlagSource,
    CodecAdapterFactory,
    DataSourceInitializer,
    SymbolEncoder,
    ListenerRegistry,
    RetrieverInitializer {
    /**
     * The no-argument form uses kind 21, which getValue treats like any kind other than 28; the
     * PresizedCollection and EmptyHolder built here are not kept anywhere.
     */
    constructor() : this(21) {
        PresizedCollection(16)
        EmptyHolder()
    }

    /**
     * Writes under the tag EventBus with the priority from toAndroidPriority; messages at
     * Level.OFF are dropped rather than logged.
     */
    override fun logMessage(level: Level, message: String) {
        if (level != Level.OFF) {
            Log.println(
                toAndroidPriority(level),
                "EventBus",
                message
            );
        }
    }

    /**
     * Ignores the completed result and returns an already-finished task holding true, so a chained
     * continuation resolves to true without waiting.
     */
    override fun then(result: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }

    /**
     * Null input gives an empty string. Otherwise the whole cause chain is walked first, so an
     * UnknownHostException nested at any depth also gives an empty string; only when none is found
     * is the top-level trace printed.
     */
    override fun toKey(t: Any?): String {
        var aThrowable: Throwable? =
            t as Throwable? ?: return ""
        // Stack traces of unreachable-host failures are dropped
        while (aThrowable != null) {
            if (aThrowable is UnknownHostException) {
                return ""
            }
            aThrowable = aThrowable.cause
        }
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        // printStackTrace writes the causes too, so the returned text carries every nested trace,
        // not only the outermost one.
        t!!.printStackTrace(pw)
        pw.flush()
        val out = sw.toString()
        return out
    }

    /**
     * Each call wraps a fresh SHA-256 MessageDigest in a DigestKey, so callers never share digest
     * state; the checked NoSuchAlgorithmException is rethrown unchecked.
     */
    override fun createDigest(): Any {
        try {
            return DigestKey(
                MessageDigest.getInstance(
                    "SHA-256"
                )
            )
        } catch (e: NoSuchAlgorithmException) {
            throw RuntimeException(e)
        }
    }

    /**
     * Same filtering and tag as logMessage, with the throwable's full stack trace appended after a
     * newline.
     */
    override fun logError(level: Level, message: String, throwable: Throwable) {
        if (level != Level.OFF) {
            Log.println(
                toAndroidPriority(level),
                "EventBus",
                message + "\n" + Log.getStackTraceString(throwable)
            );
        }
    }

    /**
     * source must be a ParcelFileDescriptor, otherwise the cast throws ClassCastException; only
     * its file descriptor is handed to the retriever.
     */
    override fun setRetrieverSource(retriever: MediaMetadataRetriever, source: Any) {
        retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor);
    }

    /**
     * Same contract as setRetrieverSource, for an extractor; a failing setDataSource surfaces as
     * IOException.
     */
    @Throws(IOException::class)
    override fun setExtractorSource(extractor: MediaExtractor, source: Any) {
        extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor);
    }

    /**
     * Returns the value only when it already is a boxed Float; nothing is converted, so a Double
     * or an Int gives null.
     */
    fun asFloat(value: Any?): Float? {
        return if (value is Float) value else null
    }

    /**
     * Both endpoints must be boxed Ints holding packed ARGB colors, and each 8-bit channel is
     * interpolated on its own. Example: fraction 0.5 from 0xFF000000 to 0xFF0000FF keeps alpha 255
     * and gives blue 0 + (255 * 0.5).toInt() = 127, so the result is 0xFF00007F.
     */
    override fun evaluate(fraction: Float, v1: Any, v2: Any): Any {
        var v1 = v1 as Int
        // Alpha uses an unsigned shift, so a color with the top bit set yields a channel in 0..255
        // instead of a negative number.
        var a1 = v1 ushr 24
        var r1 = v1 shr 16 and 0xff
        val g1 = v1 shr 8 and 0xff
        var b1 = v1 and 0xff
        var v2 = v2 as Int
        var a2 = v2 ushr 24
        var r2 = v2 shr 16 and 0xff
        val g2 = v2 shr 8 and 0xff
        var b2 = v2 and 0xff

        // Each channel moves from the start value by the truncated share of its difference, so a
        // falling channel rounds toward the start: 255 to 0 at fraction 0.5 gives 255 - 127 = 128.
        // Fraction 0 returns the start color and fraction 1 the end color.
        a1 += ((a2 - a1) * fraction).toInt()
        r1 += ((r2 - r1) * fraction).toInt()
        val g = g1 + (fraction * (g2 - g1)).toInt()
        b1 += ((b2 - b1) * fraction).toInt()
        return (a1 shl 24 or (r1 shl 16) or (g shl 8) or b1)
    }

    /**
     * Kind 28, used by ENABLED_FLAG_SUPPLIER, reads zzpi.zza(); every other kind, including 29 for
     * VALUE_FLAG_SUPPLIER and 21 from the no-argument constructor, reads zzpc.zzl().
     */
    override fun getValue(): Any? {
        val library = when (this.kind) {
            28 -> {
                zzpi.zza()
            }
            else -> {
                zzpc.zzl()
            }
        }
        return library
    }

    /**
     * Creates the codec by name through createCodec, configures it with the format, surface and
     * crypto held by the DramaRepository, starts it, and wraps it with the repository's controller
     * in a MediaRendererFactory. Configuring and starting each get their own trace section.
     */
    override fun createCodecAdapter(k: DramaRepository): CodecAdapter {
        var codec: MediaCodec? = null
        try {
            codec = createCodec(k)
            Trace.beginSection("configureCodec")
            var flags = 0
            val descriptor = k.surface as Surface?
            if (descriptor == null && (k.codecInfo as CodecInfo).detachedSurfaceSupported && Build.VERSION.SDK_INT >= 35) {
                // configure without an output surface
                flags = flags or 8
            }
            // A null surface is passed through unchanged; flag 8 is added only on SDK 35 or later
            // when CodecInfo reports detachedSurfaceSupported, otherwise flags stays 0.
            codec.configure(
                k.mediaFormat as MediaFormat?,
                descriptor,
                k.crypto as MediaCrypto?,
                flags
            )
            Trace.endSection()
            Trace.beginSection("startCodec")
            codec.start()
            Trace.endSection()
            return MediaRendererFactory(codec, k.controller as com.facebook.applinks.a_2?)
        } catch (e: Exception) {
            // Any failure after creation releases the codec before rethrowing the same exception;
            // when createCodec itself throws, codec is still null and nothing is released.
            codec?.release()
            throw e
        }
    }

    /**
     * Returns the value only when it already is a String; any other type, including a CharSequence
     * that isn't a String, gives null.
     */
    fun asString(value: Any?): String? {
        return if (value is String) value else null
    }

    // Base-256 segment: length header followed by the data, each codeword randomized by position
    override fun encodeMessage(s: EncoderState) {
        // Slot 0 of buffer2 is a placeholder for the length header, and the segment's data
        // characters follow it.
        val buffer2 =
            StringBuilder()
        buffer2.append("\u0000")
        var codewords = s.codewords as StringBuilder
        // Takes characters one at a time, reading s.codewords again on each pass, until input runs
        // out or the look-ahead from the new position stops returning 5.
        while (true) {
            val hasMore = s.hasMoreCharacters()
            codewords = s.codewords as StringBuilder
            if (!hasMore) {
                break
            }
            buffer2.append(s.currentChar())
            val newPos = ++s.pos
            // A result other than 5 from ModeScanner.lookAhead ends the segment after the
            // character just taken and sets newEncoding to 0; running out of input leaves
            // newEncoding untouched.
            if (ModeScanner.lookAhead(s.message, newPos, 5) != 5) {
                s.newEncoding = 0
                break
            }
        }
        // ascii5Len counts only the data characters, not the placeholder, and finalSize reserves a
        // single header byte on top of the codewords already written.
        val ascii5Len: Int = buffer2.length - 1
        val finalSize: Int = codewords.length + ascii5Len + 1
        s.updateSymbolInfo(finalSize)
        // mustSwitch is true while the symbol chosen for finalSize still has spare data capacity.
        // Example: capacity 10 and finalSize 8 give true; capacity 8 gives false.
        val mustSwitch: Boolean = (s.symbolInfo as SymbolSpec).dataCapacity - finalSize > 0
        // The header is filled in only when more input follows or the symbol has room left;
        // otherwise slot 0 keeps the placeholder written at the start.
        if (s.hasMoreCharacters() || mustSwitch) {
            // Lengths up to 249 fit one header byte, and 250 to 1555 take two. Example: 300 gives
            // 300 / 250 + 249 = 250 for the first byte and 300 % 250 = 50 for the inserted second
            // byte; longer segments throw.
            if (ascii5Len <= 249) {
                buffer2.setCharAt(0, ascii5Len.toChar())
            } else if (ascii5Len <= 1555) {
                buffer2.setCharAt(0, ((ascii5Len / 250) + 249).toChar());
                buffer2.insert(1, (ascii5Len % 250).toChar());
            } else {
                throw IllegalStateException("Message length not in valid ranges: " + ascii5Len);
            }
        }
        val len = buffer2.length
        var i = 0
        while (i < len) {
            val c = buffer2[i]
            // Each output byte gets an offset that depends on its position, taken as
            // codewords.length + 1 when it is written, and wraps past 255. Example: with 3
            // codewords already written the offset is (4 * 149) % 255 + 1 = 87, so 10 becomes 97
            // and 200 becomes 287 - 256 = 31.
            var newC: Int = (codewords.length + 1) * 149 % 255 + 1 + c.code
            if (newC > 255) {
                newC -= 256
            }
            s.writeCodeword(newC.toChar())
            i++
        }
    }

    /**
     * Returns the value only when it is a boxed Int; a Long or Short holding the same number still
     * gives null.
     */
    fun asInteger(value: Any?): Int? {
        return if (value is Int) value else null
    }

    /**
     * Moves the indicator's horizontal edges between the bounds that getTabBounds gives for
     * startTab and endTab, keeping the indicator's current top and bottom. A null tab yields an
     * empty RectF, so its edges count as 0.
     */
    fun updateIndicatorBounds(
        layout: TabLayout,
        startTab: View?,
        endTab: View?,
        fraction: Float,
        indicator: Drawable,
    ) {
        val selectedBounds = getTabBounds(layout, startTab)
        val selectedBounds1 = getTabBounds(layout, endTab)

        // Interpolation.evaluateInt receives the fraction and the start and end edge positions,
        // each truncated from float to int beforehand.
        indicator.setBounds(
            Interpolation.evaluateInt(
                fraction,
                selectedBounds.left.toInt(),
                selectedBounds1.left.toInt(),
            ),
            indicator.bounds.top,
            Interpolation.evaluateInt(
                fraction,
                selectedBounds.right.toInt(),
                selectedBounds1.right.toInt(),
            ),
            indicator.bounds.bottom,
        );
    }

    /**
     * Start events are forwarded straight to the listener.
     */
    override fun onStartEvent(i: StartStopListener) {
        i.onStart()
    }

    /**
     * Stop events are accepted and ignored, including a null listener.
     */
    override fun onStopEvent(i: StartStopListener?) {
    }

    companion object {
        /**
         * Shared mutable slots that start out null; no member of this class writes them.
         */
        @JvmField
        var primaryInstance: VastRenderConfig? = null

        @JvmField
        var secondaryInstance: VastRenderConfig? = null

        /**
         * Shared flag suppliers: kind 28 and kind 29 take different branches in getValue.
         */
        @JvmField
        val ENABLED_FLAG_SUPPLIER = VastRenderConfig(28)

        @JvmField
        val VALUE_FLAG_SUPPLIER = VastRenderConfig(29)

        /**
         * Maps java.util.logging levels by numeric value: below 500 (FINER, FINEST, ALL) to
         * VERBOSE, 500 to 799 (FINE, CONFIG) to DEBUG, 800 to 899 (INFO) to INFO, 900 to 999
         * (WARNING) to WARN, and 1000 or more (SEVERE, OFF) to ERROR.
         */
        @JvmStatic
        fun toAndroidPriority(level: Level): Int {
            val p = level.intValue()
            return if (p < 800) {
                if (p < 500) {
                    return Log.VERBOSE
                }
                return Log.DEBUG
            } else if (p < 900) {
                return Log.INFO
            } else if (p < 1000) {
                return Log.WARN
            } else return Log.ERROR;
        }

        /**
         * Builds a request with only the token, path and callback set; the two middle constructor
         * arguments are left null.
         */
        @JvmStatic
        fun newGraphRequest(
            accessToken: AccessToken?,
            s: String?,
            t: com.facebook.t_2?,
        ): com.facebook.x_2 {
            return com.facebook.x_2(
                accessToken, s, null, null, t
            )
        }

        /**
         * Passes POST as the method and stores graphObject in field c, which serializeRequests
         * later reads and expands through serializeJsonObject.
         */
        @JvmStatic
        fun newPostRequest(
            accessToken: AccessToken?,
            pathOrEdge: String?,
            graphObject: JSONObject?,
            callback: com.facebook.t_2?,
        ): com.facebook.x_2 {
            val r = com.facebook.x_2(
                accessToken, pathOrEdge, null, com.facebook.b0_2.POST, callback,
            )
            r.c = graphObject;
            return r;
        }

        @JvmStatic
        @Throws(IOException::class)
        fun serializeJsonObject(
            jsonObject: JSONObject,
            pathOrEdge: String,
            serializationHelper: com.facebook.v_2,
        ) {
            // Nested "image" objects are expanded only for /me requests whose path holds a ':' before any '?'
            val matcher: Matcher = com.facebook.x_2.k
                .matcher(pathOrEdge)
            // When the pattern in com.facebook.x_2.k matches the whole path, its first group is
            // the part checked for the me/ prefix; otherwise the full path is checked.
            val pathFragment: String =
                if (matcher.matches()) matcher.group(1) else pathOrEdge
            val isMeRequest = pathFragment.startsWith("me/") || pathFragment.startsWith("/me/")
            var doMeHack = false
            if (isMeRequest) {
                val colonLocation = pathOrEdge.indexOf(":")
                val questionMarkLocation = pathOrEdge.indexOf("?")
                // The colon is looked up in the full pathOrEdge, not in the matched fragment, and
                // must sit past index 3. Example: me/objects:thing with no '?' turns expansion on,
                // while me/feed?q=a:b does not, because its colon comes after the '?'.
                doMeHack = colonLocation > 3 && (questionMarkLocation == -1 || colonLocation < questionMarkLocation)
            }

            // Every top-level property goes through serializeValue; only a property named image,
            // in any letter case, is flattened when expansion is on.
            val keys = jsonObject.keys()
            while (keys.hasNext()) {
                val propertyName = keys.next()
                val property = jsonObject.opt(propertyName)
                val allowImage = doMeHack && propertyName.equals("image", ignoreCase = true)
                serializeValue(propertyName, property, serializationHelper, allowImage)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun serializeValue(
            key: String,
            value: Any,
            serializationHelper: com.facebook.v_2,
            isImage: Boolean,
        ) {
            // Dispatches on the runtime class: JSON objects and arrays recurse with derived keys,
            // strings, numbers and booleans are written as text, dates are formatted, and any
            // other type, JSONObject.NULL included, writes nothing.
            val valueClass: Class<*> = value.javaClass
            if (JSONObject::class.java.isAssignableFrom(valueClass)) {
                val jsonObject = value as JSONObject
                // With isImage set, every property is flattened into key[property] and the flag
                // stays on at deeper levels. Example: key image with {url: x} writes image[url] =
                // x.
                if (isImage) {
                    val keys = jsonObject.keys()
                    while (keys.hasNext()) {
                        val propertyName = keys.next()
                        val subKey: String = String.format("%s[%s]", key, propertyName)
                        val property = jsonObject.opt(propertyName)
                        serializeValue(subKey, property, serializationHelper, isImage)
                    }
                } else if (jsonObject.has("id")) {
                    val jsonObjectID = jsonObject.optString("id")
                    serializeValue(
                        key, jsonObjectID,
                        serializationHelper, isImage
                    )
                } else if (jsonObject.has("url")) {
                    val jsonObjectURL = jsonObject.optString("url")
                    serializeValue(
                        key, jsonObjectURL,
                        serializationHelper, isImage
                    )
                } else if (jsonObject.has("fbsdk:create_object")) {
                    val jsonObjectString = jsonObject.toString()
                    serializeValue(
                        key, jsonObjectString,
                        serializationHelper, isImage
                    )
                }
            } else if (JSONArray::class.java.isAssignableFrom(valueClass)) {
                val array = value as JSONArray
                val len = array.length()
                for (j in 0 until len) {
                    // Array elements get zero-based indexed keys such as tags[0] and tags[1],
                    // formatted with Locale.ROOT so the digits stay ASCII.
                    val keyIndexed: String = String.format(Locale.ROOT, "%s[%d]", key, j)
                    val arrayElement = array.opt(j)
                    serializeValue(keyIndexed, arrayElement, serializationHelper, isImage)
                }
            } else if (String::class.java.isAssignableFrom(valueClass) ||
                Number::class.java.isAssignableFrom(valueClass) ||
                Boolean::class.javaObjectType.isAssignableFrom(valueClass)
            ) {
                // The boolean check uses the boxed Boolean class, since value arrives as an object
                // and its primitive class would never match.
                serializationHelper.e(key, value.toString())
            } else if (Date::class.java.isAssignableFrom(valueClass)) {
                val date = value as Date
                // The pattern gives year, month and day, a literal T, then hours, minutes and
                // seconds and a numeric zone offset such as +0000, in the default time zone.
                val iso8601DateFormat = SimpleDateFormat(
                    "yyyy-MM-dd'T'"
                            + "HH:mm:ssZ", Locale.US
                )
                val iso8601Date = iso8601DateFormat.format(date)
                serializationHelper.e(key, iso8601Date)
            }
        }

        @JvmStatic
        @Throws(com.facebook.k_2::class, IOException::class, JSONException::class)
        fun serializeRequests(
            r: com.facebook.z_2,
            log: com.facebook.internal.a0_2,
            numRequests: Int,
            url: URL,
            outputStream: FilterOutputStream,
            shouldCompress: Boolean,
        ) {
            // helper receives the output stream, the request log and the compression flag before
            // anything is written; every write below goes through it.
            val helper = com.facebook.w_2(0)
            helper.d = outputStream
            helper.e = log
            helper.b_4 = true
            helper.c = shouldCompress
            // A single request writes its own parameters directly; any other count takes the batch
            // branch.
            if (numRequests == 1) {
                val request = r.d[0] as com.facebook.x_2
                val attachments = HashMap<String, com.facebook.s_2>()
                // The first pass only collects attachable parameters, keyed by parameter name;
                // they are written after the plain parameters.
                for (key in request.d.keySet()) {
                    val value = request.d.get(key)
                    if (isAttachable(value)) {
                        attachments[key] = com.facebook.s_2(request, value);
                    }
                }

                log.c()
                val parameters: Bundle = request.d
                // The second pass writes only String, Boolean, Number and Date values; any value
                // that is neither attachable nor one of these is dropped here.
                for (key in parameters.keySet()) {
                    val value = parameters.get(key)
                    if (isSerializable(value)) {
                        helper.l(
                            key, value, request
                        )
                    }
                }

                log.c()
                // Attachments follow the plain parameters, and then the graph object's properties
                // are serialized against the URL path.
                writeAttachments(attachments, helper);
                val graphObject = request.c
                if (graphObject != null) {
                    serializeJsonObject(
                        graphObject,
                        url.path,
                        helper,
                    );
                }
            } else {
                // The first access token found among the requests supplies the batch app id
                var batchAppID: String? = null
                for (item in r) {
                    val accessToken = (item as com.facebook.x_2).a
                    if (accessToken != null) {
                        batchAppID = accessToken.i
                        break
                    }
                }
                // Falls back to com.facebook.p_2.b() when no request carries a token; an empty id
                // stops the batch with k_2 before any field is written.
                if (batchAppID == null) {
                    batchAppID = com.facebook.p_2.b()
                }

                if (batchAppID!!.length == 0) {
                    throw com.facebook.k_2(
                        "App ID was not specified at the request or Settings.",
                    )
                }
                helper.e("batch_app_id", batchAppID)

                // We write out all the requests as JSON, remembering which file attachments they have,
                // then write out the attachments.
                val attachments: HashMap<String, com.facebook.s_2> = HashMap()
                val requestJsonArray = JSONArray();
                for (item in r) {
                    val request = item as com.facebook.x_2
                    val requestJson = JSONObject()
                    val graphUrl = String.format("https://graph.%s", com.facebook.p_2.e())
                    val urlWithParameters = request.h(graphUrl)
                    request.a()
                    // Each entry's relative_url is the path and query of the request's full URL
                    // built against the graph host, joined with '?'.
                    val uri = Uri.parse(request.b(urlWithParameters, true))
                    val relativeUrl = String.format("%s?%s", uri.path, uri.query)
                    requestJson.put("relative_url", relativeUrl)
                    requestJson.put("method", request.h)
                    val accessToken = request.a
                    if (accessToken != null) {
                        com.facebook.internal.a0_2.c.registerToken(accessToken.f)
                    }
                    val attachmentNames = ArrayList<String>()
                    for (key in request.d.keySet()) {
                        val value = request.d.get(key)
                        if (isAttachable(value)) {
                            // Names are numbered from attachments.size across the whole batch, so
                            // if the first request has two files, the second request's first file
                            // is file2.
                            val name = String.format(Locale.ROOT, "%s%d", "file", attachments.size)
                            attachmentNames.add(name)
                            attachments[name] = com.facebook.s_2(
                                request, value,
                            )
                        }
                    }
                    if (!attachmentNames.isEmpty()) {
                        requestJson.put("attached_files", TextUtils.join(",", attachmentNames))
                    }
                    val graphObject = request.c
                    if (graphObject != null) {
                        val keysAndValues = ArrayList<String>()
                        // In a batch the graph object is not written as separate fields; its pairs
                        // are collected into a list and joined with '&' into the entry's body.
                        serializeJsonObject(graphObject, relativeUrl, ListKeyValueSerializer(keysAndValues))
                        requestJson.put("body", TextUtils.join("&", keysAndValues))
                    }
                    requestJsonArray.put(requestJson)
                }
                // The whole batch goes out as one batch field holding the JSON array, followed by
                // every attachment collected over all requests.
                val requestStr: String = requestJsonArray.toString()
                helper.e("batch", requestStr)

                log.c()
                writeAttachments(attachments, helper);
            }
        }

        @JvmStatic
        fun notifyCallbacks(requests: com.facebook.z_2, responses: ArrayList<*>) {
            val numRequests = requests.d.size

            // Compile the list of callbacks to call and then post a runnable to call them on the
            // appropriate thread.
            val callbacks = ArrayList<Pair<com.facebook.t_2, Any?>>()
            // Pairs each request's callback with the response at the same index, so responses must
            // hold at least as many entries as there are requests; requests without a callback are
            // skipped.
            for (i in 0 until numRequests) {
                val request = requests.d[i] as com.facebook.x_2
                if (request.g != null) {
                    val pair = Pair<com.facebook.t_2, Any?>(
                        request.g,
                        responses[i],
                    )
                    callbacks.add(pair)
                }
            }
            // Nothing is posted when no request has a callback. With a handler in requests.b the
            // callbacks run later on that handler's thread; without one they run on the calling
            // thread before this returns.
            if (callbacks.size > 0) {
                val runnable = TaskRunnable(
                    27, callbacks, requests
                )
                val callbackHandler = requests.b
                if (callbackHandler != null) {
                    callbackHandler.post(runnable)
                } else {
                    runnable.run()
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeAttachments(
            attachments: HashMap<String, com.facebook.s_2>,
            serializationHelper: com.facebook.w_2,
        ) {
            // HashMap iteration order is unspecified, so attachments need not come out in
            // insertion or name order; values that fail isAttachable are skipped.
            for ((key, value) in attachments) {
                val attachment = value
                if (isAttachable(attachment.b)) {
                    serializationHelper.l(
                        key, attachment.b, attachment.a,
                    )
                }
            }
        }

        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun writeRequestBody(
            requests: com.facebook.z_2,
            connection: HttpURLConnection,
        ) {
            val requestLog: com.facebook.internal.a0_2 = com.facebook.internal.a0_2()
            val numRequests: Int = requests.d.size
            var shouldCompress = true
            // One attachable parameter anywhere in the batch turns compression off for the whole
            // body.
            for (item in requests) {
                val request = item as com.facebook.x_2
                val data: Bundle = request.d
                var hasAttachment = false
                for (key in data.keySet()) {
                    val value: Any? = data.get(key)
                    if (isAttachable(value)) { // This query has an attachment, so we can't send it as a URL.
                        hasAttachment = true
                        break
                    }
                }
                if (hasAttachment) {
                    shouldCompress = false
                    break
                }
            }
            // A lone request keeps its own method; a batch, or a request whose method is null, is
            // sent as POST.
            val requestMethod: com.facebook.b0_2? = if (numRequests == 1) {
                (requests.d[0] as com.facebook.x_2).h
            } else {
                null
            }
            val method = if (requestMethod != null) requestMethod else com.facebook.b0_2.POST
            connection.requestMethod = method.name

            // Requests without attachments go url-encoded and gzipped; attachments need multipart.
            if (shouldCompress) {
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
                connection.setRequestProperty("Content-Encoding", "gzip")
            } else {
                connection.setRequestProperty(
                    "Content-Type",
                    String.format(
                        "multipart/form-data; boundary=%s",
                        com.facebook.x_2.j,
                    ),
                )
            }
            val url: URL = connection.url
            requestLog.c()
            requestLog.a(requests.c, "Id")
            requestLog.a(url, "URL")
            val requestLogMethod: String = connection.requestMethod
            requestLog.a(requestLogMethod, "Method")
            // User-Agent and Content-Type must already be set, by openConnection and the branch
            // above, since both are read into non-null Strings and a missing header would throw
            // here.
            val userAgent: String = connection.getRequestProperty("User-Agent")
            requestLog.a(userAgent, "User-Agent")
            val contentType: String = connection.getRequestProperty("Content-Type")
            requestLog.a(contentType, "Content-Type")
            // A timeout of 0 means no limit for connecting or reading.
            connection.connectTimeout = 0
            connection.readTimeout = 0

            // Write the payload, if any.
            if (method === com.facebook.b0_2.POST) {
                // Only POST writes a body; for any other method only requestLog.b() runs after the
                // headers.
                connection.doOutput = true
                val os = BufferedOutputStream(
                    connection
                        .outputStream,
                )
                // The gzip wrapper sits over the buffered stream; if creating it fails, the
                // buffered stream is closed and the error rethrown.
                val filterOutputStream: FilterOutputStream = try {
                    if (shouldCompress) {
                        GZIPOutputStream(os)
                    } else {
                        os
                    }
                } catch (e: Throwable) {
                    os.close()
                    throw e
                }
                try {
                    for (callback in requests.e) {
                        callback as com.facebook.d_2
                    }
                    for (request in requests) {
                        (request as com.facebook.x_2).g
                    }
                    // A serialization error closes the stream before rethrowing; on success,
                    // closing the stream finishes the gzip data and flushes the buffer to the
                    // connection.
                    serializeRequests(
                        requests,
                        requestLog,
                        numRequests,
                        url,
                        filterOutputStream,
                        shouldCompress,
                    )
                } catch (e: Throwable) {
                    filterOutputStream.close()
                    throw e
                }
                filterOutputStream.close()
                requestLog.b()
                return
            }
            requestLog.b()
        }

        @JvmStatic
        fun openBatchConnection(requests: com.facebook.z_2): HttpURLConnection {
            // Only warns: GET requests for which j0_2.x accepts the fields value are logged as
            // developer errors, and the request still goes ahead.
            for (item in requests) {
                val request = item as com.facebook.x_2
                if (com.facebook.b0_2.GET == request.h && j0_2.x(request.d.getString("fields"))) {
                    val batchString: String = "GET requests for /" + (request.b_4 ?: "") +
                            " should contain an explicit \"fields\" parameter."
                    RequestLogger.log(
                        com.facebook.c0_2.DEVELOPER_ERRORS,
                        "Request", batchString,
                    )
                }
            }
            val url: URL
            try {
                // One request goes straight to its own URL from g(); a batch posts to the root of
                // the graph host.
                if (requests.d.size == 1) {
                    val directRequest = requests.d[0] as com.facebook.x_2
                    url = URL(directRequest.g())
                } else {
                    url = URL(
                        String.format(
                            "https://graph.%s",
                            com.facebook.p_2.e(),
                        ),
                    )
                }
            } catch (e: MalformedURLException) {
                throw com.facebook.k_2("could not construct URL for request", e)
            }
            var connection: HttpURLConnection? = null
            // Failures while opening or writing close the connection through j0_2.j and surface as
            // k_2 with the cause attached; other exception types pass through unchanged.
            try {
                connection = openConnection(url)
                writeRequestBody(
                    requests,
                    connection
                )
                return connection
            } catch (e: IOException) {
                j0_2.j(connection)
                throw com.facebook.k_2("could not construct request body", e)
            } catch (e: JSONException) {
                j0_2.j(connection)
                throw com.facebook.k_2("could not construct request body", e)
            }
        }

        @JvmStatic
        fun enqueueDownload(context: Context, uri: Uri): Long {
            // A missing service, or any exception from getSystemService, yields -1 instead of a
            // download id.
            val manager: DownloadManager? =
                kotlin.runCatching {
                    context.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
                }.getOrNull()
            if (manager == null) {
                return -1L // DownloadManager unavailable
            }
            // The notification stays visible while downloading and after completion; the returned
            // value is the id from DownloadManager.enqueue.
            val request = DownloadManager.Request(uri).setNotificationVisibility(
                DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED,
            )
            return manager.enqueue(request)
        }

        @JvmStatic
        fun wrapLong(l: Long): jp3 {
            return jp3.a(io3(l));
        }

        @JvmStatic
        fun concatLists(first: List<Any?>?, second: List<Any?>?): ArrayList<Any?> {
            // A null list counts as empty; the result is always a new list holding first's items
            // before second's.
            val result = ArrayList<Any?>()
            if (first != null) result.addAll(first)
            if (second != null) result.addAll(second)
            return result;
        }

        @JvmStatic
        fun collectValues(
            buffers: LinkedHashMap<*, *>,
            format: c0_2?,
        ): List<Any?> {
            // Looks up the list stored under format; a missing entry gives an empty list,
            // otherwise each element's b_4 in order.
            @Suppress("UNCHECKED_CAST")
            val a = buffers[format] as List<b0_2>?
            return a?.map { it.b_4 } ?: emptyList()
        }

        // Writes the value as a base-128 varint, optionally zig-zag encoded first
        @JvmStatic
        @Throws(IOException::class)
        fun writeVarint(value: Long, outputStream: ip3, zigZag: Boolean) {
            var remaining = value
            val maskParts = longArrayOf(
                2000490107L, 1476547902L, 1834034217L, 268849430L, 1839467528L, 4368198174L, 449620248L,
                1652701270L, 1629190168L
            )
            val base = maskParts[0]
            // dataMask and shift are computed from fixed constants on every call.
            val dataMask: Long =
                (((base.inv() and maskParts[1]) or maskParts[2]) + ((base and maskParts[3]) or maskParts[4]) -
                        maskParts[5] + maskParts[6]) xor (maskParts[7] % maskParts[8])
            val shift = ValueHelpers.combine(1027101999, 1121861623, 2097482120, 23637094) xor 0x47a381c
            if (zigZag) {
                // Zig-zag maps signed values so small magnitudes stay small: 0 to 0, -1 to (-2)
                // xor (-1) = 1, 1 to 2 and -2 to 3.
                remaining = (remaining + remaining) xor (remaining shr 63)
            }
            var byteCount = 1
            while (true) {
                // Each pass takes the bits selected by dataMask, then shifts right by 7 without
                // sign extension, so even a negative value without zig-zag reaches 0 and ends
                // after ten bytes.
                val bitsToWrite = remaining and dataMask
                remaining = remaining ushr 7
                // A byte gets the 0x80 continuation bit only while bits remain after the shift;
                // the last byte is written without it and the method returns.
                val more: Boolean = !(remaining == 0L && byteCount >= 0)
                var byteValue = bitsToWrite.toInt()
                if (more) {
                    byteValue = ((byteValue or 0x80) shl shift) shr shift
                }
                outputStream.a.write(byteValue.toByte().toInt())
                if (!more) {
                    return
                }
                byteCount++
            }
        }

        /**
         * Accepts only String, Boolean, Number and Date, the same set isSerializable allows; dates
         * use the serializeValue pattern, and any other type, null included, throws
         * IllegalArgumentException.
         */
        @JvmStatic
        fun toParameterString(o: Any?): String {
            if (o is String) {
                return o
            } else if (o is Boolean || o is Number) {
                return o.toString()
            } else if (o is Date) {
                val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US)
                return simpleDateFormat.format(o)
            } else {
                throw IllegalArgumentException("Unsupported parameter type.")
            }
        }

        @JvmStatic
        fun getTabBounds(layout: TabLayout, view: View?): RectF {
            // A null view gives an empty RectF, so its edges interpolate as 0.
            if (view == null) {
                return RectF()
            }
            // When layout.F is false and the view is a TabBadge, the bounds fit the tab's content,
            // centered in the tab and at least 24 dp wide; otherwise the full view rectangle is
            // used.
            if (!layout.F && view is TabBadge) {
                val tabView = view
                var contentWidth = tabView.getContentWidth()
                val contentHeight = tabView.getContentHeight()
                val minWidth = DisplayUnits.dpToPx(tabView.context, 24).toInt()
                if (contentWidth < minWidth) {
                    contentWidth = minWidth
                }
                // Integer halves are used, so odd sizes lose a pixel. Example: a tab spanning 100
                // to 300 with content width 41 gives center 200, half-width 20, and bounds 180 to
                // 220.
                val tabCenterX = (tabView.left + tabView.right) / 2
                val tabCenterY = (tabView.top + tabView.bottom) / 2
                val left = tabCenterX - contentWidth / 2
                val top = tabCenterY - contentHeight / 2
                val right = tabCenterX + contentWidth / 2
                val bottom = tabCenterY + contentHeight / 2
                return RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
            } else {
                return RectF(
                    view.left.toFloat(),
                    view.top.toFloat(),
                    view.right.toFloat(),
                    view.bottom.toFloat(),
                )
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(k: DramaRepository): MediaCodec {
            // The codec is created by exact name from CodecInfo, inside a trace section labelled
            // with that name.
            val codecName: String = (k.codecInfo as CodecInfo).name
            Trace.beginSection("createCodec:$codecName");
            val mediaCodec = MediaCodec.createByCodecName(codecName);
            Trace.endSection()
            return mediaCodec
        }

        @JvmStatic
        @Throws(IOException::class)
        fun openConnection(url: URL): HttpURLConnection {
            val connection: HttpURLConnection = url.openConnection() as HttpURLConnection
            // The User-Agent text is built once, kept in the shared field com.facebook.x_2.l, and
            // reused by every later connection.
            if (com.facebook.x_2.l == null) {
                com.facebook.x_2.l = String.format(
                    "%s.%s", "FBAndroidSDK",
                    "18.3.0",
                )
            }
            connection.setRequestProperty("User-Agent", com.facebook.x_2.l)
            connection.setRequestProperty("Accept-Language", Locale.getDefault().toString())
            // Chunked streaming with length 0 uses the default chunk size, so the body streams out
            // without its length being known in advance.
            connection.setChunkedStreamingMode(0)
            return connection
        }

        @JvmStatic
        fun marshallBundles(p_list: FlagDefaults, p_v: Long): ByteArray {

            val p_exception = BundleMapper(27)

            // BundleMapper(27) turns each element of p_list into a Bundle; a result that is not a
            // Bundle makes the cast throw.
            val capacity = p_list.size
            val bundleList = ArrayList<Bundle>(capacity)
            var i = 0
            while (i < capacity) {
                val obj = p_list.get(i)
                i++
                bundleList.add(p_exception.apply(obj) as Bundle)
            }

            val bundle = Bundle()
            // The mapped list goes under key c and p_v under key d in one outer Bundle.
            bundle.putParcelableArrayList("c", bundleList)
            bundle.putLong("d", p_v)

            // The parcel is written, marshalled into a byte array and then recycled; the returned
            // array stays usable after the parcel is recycled.
            val parcel = Parcel.obtain()
            parcel.writeBundle(bundle)

            val raw = parcel.marshall()

            parcel.recycle()
            return raw
        }

        @JvmStatic
        fun executeBatch(requests: com.facebook.z_2): ArrayList<*> {
            com.facebook.internal.g_2.m(requests)
            var connection: HttpURLConnection? = null
            var exception: Exception? = null
            val results: ArrayList<*>
            // An error while opening does not propagate; it is kept so each request gets an error
            // response built from it.
            try {
                try {
                    connection =
                        openBatchConnection(
                            requests
                        )
                } catch (ex: Exception) {
                    exception = ex
                }

                if (connection != null) {
                    results = parseResponses(requests, connection)
                } else {
                    // Callbacks are notified here only on the failure path, because parseResponses
                    // notifies them itself on the success path.
                    results =
                        k0_2.o(
                            requests.d,
                            null,
                            com.facebook.k_2(exception),
                        )
                    notifyCallbacks(requests, results)
                }
            } finally {
                // j0_2.j runs on every exit with the connection, which is still null when opening
                // failed.
                j0_2.j(connection)
            }
            return results;
        }

        @JvmStatic
        fun parseResponses(requests: com.facebook.z_2, connection: HttpURLConnection): ArrayList<*> {
            val tag = com.facebook.c0_2.REQUESTS
            var stream: InputStream? = null
            val results: ArrayList<*> = try {
                // The initialization check throws inside the try, so it turns into error responses
                // for all requests instead of escaping.
                if (!com.facebook.p_2.g()) {
                    Log.e("com.facebook.a0", "GraphRequest can't be used when Facebook SDK isn't fully initialized")
                    throw com.facebook.k_2("GraphRequest can't be used when Facebook SDK isn't fully initialized")
                }
                // Status 400 or above reads the error stream, so the error body can still be
                // parsed into responses.
                stream = if (connection.responseCode >= 400) connection.errorStream else connection.inputStream
                k0_2.q(
                    stream,
                    connection,
                    requests,
                )
            } catch (facebookException: com.facebook.k_2) {
                // Both catch branches log the failure and build error results for the requests
                // with the connection attached; a plain exception is first wrapped in k_2.
                RequestLogger.logFormat(
                    tag,
                    "Response", "Response <Error>: %s", facebookException,
                )
                k0_2.o(
                    requests, connection, facebookException,
                )
            } catch (exception: Exception) {
                RequestLogger.logFormat(
                    tag,
                    "Response", "Response <Error>: %s", exception,
                )
                k0_2.o(
                    requests, connection,
                    com.facebook.k_2(exception)
                )
            } finally {
                // Errors while closing the stream are swallowed so they cannot replace the results
                // already built.
                try {
                    stream?.close()
                } catch (e: IOException) {
                }
            }

            connection.disconnect()

            val numRequests = requests.d.size
            val numResults = results.size
            // A result count that differs from the request count throws after disconnecting,
            // before any callback runs or any token refresh. Example: 3 requests and 2 results
            // give Received 2 responses while expecting 3.
            if (numResults != numRequests) {
                throw com.facebook.k_2(
                    String.format(
                        Locale.US,
                        "Received %d responses while expecting %d",
                        numResults,
                        numRequests
                    ),
                )
            }
            notifyCallbacks(requests, results)
            val tokenManager = com.facebook.g_2.f.A()

            // Extend the current token when its source allows it, the last attempt is over an hour old
            // and the token was last refreshed over a day ago.
            val token = tokenManager.c
            if (token != null) {
                val now: Long = Date().time
                if (token.g.b && now - tokenManager.e.time > 3600000L && now - token.h.time > 86400000L) {
                    // tokenManager.a() runs directly when already on the main thread; from any
                    // other thread it is posted to the main looper through DispatchRunnable.
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        tokenManager.a()
                    } else {
                        val mainLooper = Looper.getMainLooper()
                        Handler(mainLooper).post(DispatchRunnable(tokenManager, 11))
                    }
                }
            }
            return results
        }

        @JvmStatic
        fun makePath(startX: Float, startY: Float, stopX: Float, stopY: Float): Path {
            // Returns an open path holding one straight segment from the start point to the stop
            // point.
            val finger = Path()
            finger.moveTo(startX, startY)
            finger.lineTo(stopX, stopY)
            return finger
        }

        @JvmStatic
        fun handlePushData(
            context: Context?,
            messageId: String?,
            actionType: String?,
            actionData: JSONObject?,
            rawPushData: JSONObject?,
            isHighPriority: Boolean,
        ) {
            // Every field, raw push data included, is logged before dispatch.
            PushLogger.shared.log(
                "handlePushData, actionType: " + actionType +
                        ", actionData: " + actionData +
                        ", rawPushData: " + rawPushData +
                        ", highPriority: " + isHighPriority,
            )
            // The push is handled later on the main thread even when this is called from the main
            // thread, because the runnable is posted rather than run.
            Handler(Looper.getMainLooper()).post(
                com.applovin.impl.mediation.ads.h_2(
                    context, messageId,
                    actionType, actionData,
                    rawPushData, isHighPriority
                )
            )
        }

        @JvmStatic
        fun isAttachable(o: Any?): Boolean {
            // Types accepted here are written as file attachments and force multipart bodies in
            // writeRequestBody; none of them overlaps the types isSerializable accepts.
            return (o is Bitmap || o is ByteArray || o is Uri || o is ParcelFileDescriptor
                    || o is ParcelableResourceWithMimeType<*>)
        }

        @JvmStatic
        fun isSerializable(o: Any?): Boolean {
            // Only these four types are written as plain parameters for a single request in
            // serializeRequests; other values that aren't attachable are dropped there.
            return (o is String || o is Boolean || o is Number || o is Date)
        }
    }
}
