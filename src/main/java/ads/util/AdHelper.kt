/*
 * Companion helpers cover several unrelated jobs: drama episodes parsed from JSON, a shared thread
 * pool, ad request and fullscreen ad setup, AES/CBC hex encryption, index checks, dialog dismissal
 * and preference lookup. getMetadata is the only instance method; it checks a section's buffer and
 * then hands it to the subclass's decodeMetadata. Most of the rest reads protobuf wire format from
 * byte arrays. Those readers share one registers object: field a gets 32-bit results, b gets
 * 64-bit results, c counts nesting depth and d holds the last parsed object. showFullscreenAd puts
 * state in static fields of FullscreenWebviewActivity, and closeFullscreenAd later reads and
 * clears them.
 */
package ads.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextUtils
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import assets.AssetStyle
import colors.ColorParser
import com.bytedance.sdk.openadsdk.api.PAGRequest
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.gms.ads.mediation.MediationAdConfiguration
import com.google.crypto.tink.shaded.protobuf.a0_2
import com.google.crypto.tink.shaded.protobuf.b1_2
import com.google.crypto.tink.shaded.protobuf.c0_2
import com.google.crypto.tink.shaded.protobuf.d_2
import com.google.crypto.tink.shaded.protobuf.e1_2
import com.google.crypto.tink.shaded.protobuf.f0_2
import com.google.crypto.tink.shaded.protobuf.j_2
import com.google.crypto.tink.shaded.protobuf.t0_2
import com.moloco.sdk.acm.recorder.c_2
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.fullscreen.FullscreenWebviewActivity
import app.dialog2.DialogShowFragment
import playback.media.DramaEpisode
import h20.m_2
import i1.q_2
import androidx.datastore.preferences.core.Preferences
import io.bidmachine.protobuf.AdExtension
import java.io.Serializable
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Collections
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.suspendCancellableCoroutine
import observers.ContinuationObserver
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import z20.w1_2

/**
 * Subclasses supply only decodeMetadata, and getMetadata wraps it with the shared buffer checks
 * and the early null return.
 */
public abstract class AdHelper {

    public open fun getMetadata(section: zh.c_2): Metadata? {
        // The section must carry a buffer, because the !! throws NullPointerException otherwise.
        // The condition passed to aj.b_2.d is that the buffer sits at position 0 and is
        // array-backed with zero offset, which is the layout where array index 0 is the first data
        // byte.
        val data = section.e!!
        aj.b_2.d(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0)
        // When section.f(Int.MIN_VALUE) returns true, decodeMetadata is never called and the
        // result is null.
        if (section.f(Int.MIN_VALUE)) {
            return null
        }
        return decodeMetadata(section, data)
    }

    public abstract fun decodeMetadata(section: zh.c_2, data: ByteBuffer): Metadata?

    public companion object {
        // getExecutor builds this lazily and then reuses it. Because the field is public and
        // mutable, getExecutor returns whatever non-null pool is stored here, including one
        // assigned from outside.
        @JvmField
        public var backgroundExecutor: ThreadPoolExecutor? = null

        @JvmField
        public var ioExecutor: ThreadPoolExecutor? = null

        @JvmField
        public var cachedResult: Boolean? = null

        @JvmStatic
        public fun parseDramaEpisode(json: JSONObject): DramaEpisode? {
            // A missing dramaId becomes the empty string and fails the emptiness check, so the
            // result is null.
            val dramaId = json.optString("dramaId", "")
            if (!TextUtils.isEmpty(dramaId) && json.has("episode")) {
                val episode = json.optInt("episode", 0)
                // Episode numbers start at 1. A missing or non-numeric "episode" becomes 0 through
                // optInt and is rejected, so {"dramaId":"d1","episode":0} gives null.
                if (episode >= 1) {
                    val startSec = if (json.has("startSec")) json.optInt("startSec", 0) else 0
                    // A negative startSec is clamped to 0, so
                    // {"dramaId":"d1","episode":2,"startSec":-5} gives DramaEpisode("d1", 2, 0).
                    return DramaEpisode(dramaId, episode, if (startSec >= 0) startSec else 0)
                }
            }
            return null
        }

        @JvmStatic
        public fun parseDramaEpisodes(text: String?): Map<String, DramaEpisode> {
            if (TextUtils.isEmpty(text)) {
                return Collections.emptyMap()
            }
            // Trimming strips every character at or below a space, including control characters,
            // so the bracket checks below look at the first real character.
            val trimmed = text!!.trim { it <= ' ' }
            try {
                // A JSON array is parsed element by element. Entries that are not objects or fail
                // parseDramaEpisode are skipped rather than failing the whole list.
                if (trimmed.startsWith("[")) {
                    val array = JSONArray(trimmed)
                    val episodes = HashMap<String, DramaEpisode>()
                    for (i in 0 until array.length()) {
                        val item = array.optJSONObject(i)
                        if (item != null) {
                            val episode = parseDramaEpisode(item)
                            if (episode != null) {
                                // Entries are keyed by dramaId, so a later entry with the same
                                // dramaId replaces an earlier one. For example,
                                // [{"dramaId":"a","episode":1},{"dramaId":"a","episode":4}] yields
                                // one entry for "a" with episode 4.
                                episodes[episode.dramaId] = episode
                            }
                        }
                    }
                    if (episodes.isEmpty()) {
                        return Collections.emptyMap()
                    }
                    // The map is wrapped read-only, so callers cannot change it.
                    return Collections.unmodifiableMap(episodes)
                }
                // A single object gives a one-entry map. If the object has dramaId and episode but
                // an episode below 1, parseDramaEpisode returns null and the result is empty.
                if (trimmed.startsWith("{")) {
                    val json = JSONObject(trimmed)
                    if (!TextUtils.isEmpty(json.optString("dramaId", "")) && json.has("episode")) {
                        val episode = parseDramaEpisode(json) ?: return Collections.emptyMap()
                        val episodes = HashMap<String, DramaEpisode>(1)
                        episodes[episode.dramaId] = episode
                        return Collections.unmodifiableMap(episodes)
                    }
                }
            } catch (e: JSONException) {
                // Malformed JSON, text starting with neither bracket, or an object without the
                // required keys all give the same empty map, so callers cannot tell these cases
                // apart.
                return Collections.emptyMap()
            }
            return Collections.emptyMap()
        }

        @JvmStatic
        public fun getExecutor(): ExecutorService {
            // Double-checked locking means only the first callers contend for the class lock, and
            // concurrent first calls still create a single pool.
            if (backgroundExecutor == null) {
                synchronized(AdHelper::class.java) {
                    if (backgroundExecutor == null) {
                        // One core thread, at most two threads, and idle extra threads live 60
                        // seconds. Because the LinkedBlockingQueue is unbounded, new tasks wait in
                        // the queue behind the core thread instead of starting a second thread.
                        backgroundExecutor = ThreadPoolExecutor(
                            1, 2, 60L, TimeUnit.SECONDS, LinkedBlockingQueue(), PoolThreadFactory(0)
                        )
                    }
                }
            }
            return backgroundExecutor!!
        }

        @JvmStatic
        public fun addWatermarkExtra(request: PAGRequest, mark: String?, configuration: MediationAdConfiguration) {
            // Both mark and the configuration's watermark must be non-empty, and the value stored
            // is the watermark.
            if (!TextUtils.isEmpty(mark)) {
                val watermark = configuration.watermark
                if (!TextUtils.isEmpty(watermark)) {
                    // An existing extraInfo map is updated in place. A new HashMap is created only
                    // when the request has none, and then it is set back on the request.
                    var extraInfo: MutableMap<String, Any>? = request.extraInfo
                    if (extraInfo == null) {
                        extraInfo = HashMap()
                    }
                    extraInfo["admob_watermark"] = watermark
                    request.setExtraInfo(extraInfo)
                }
            }
        }

        @JvmStatic
        public fun colorToRgba(color: Int): String {
            // Alpha is scaled to the 0 to 1 range. For example, 0x80FF0000 has red 255 and alpha
            // 128, which gives "rgba(255,0,0,0.502)". Locale.US keeps the decimal separator a dot
            // whatever the device locale.
            val args = arrayOf<Any>(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color) / 255.0)
            return String.format(Locale.US, "rgba(%d,%d,%d,%.3f)", *args)
        }

        @JvmStatic
        public fun convertControlAsset(obj: Any?): AssetStyle? {
            // Any other input type gives null. For a ControlAsset, any Throwable thrown while
            // copying fields, such as from ColorParser.parse, also gives null instead of a partly
            // filled style.
            if (obj is AdExtension.ControlAsset) {
                try {
                    val style = AssetStyle()
                    style.setMargin(obj.margin)
                    style.setPadding(obj.padding)
                    style.content = obj.content
                    style.fillColor = ColorParser.parse(obj.fill)
                    style.fontStyle = obj.fontStyle
                    style.setWidth(obj.width)
                    style.setHeight(obj.height)
                    style.hideAfter = obj.hideafter.toFloat()
                    // Horizontal position maps to Gravity.CENTER_HORIZONTAL / LEFT / RIGHT
                    val x = obj.x
                    style.horizontalGravity = if (TextUtils.isEmpty(x)) {
                        null
                    } else {
                        // Matching is exact and case-sensitive, so a value like "Center" or
                        // "middle" leaves horizontalGravity null.
                        when (x) {
                            "center" -> 1
                            "left" -> 3
                            "right" -> 5
                            else -> null
                        }
                    }
                    // Vertical position maps to Gravity.BOTTOM / CENTER_VERTICAL / TOP
                    val y = obj.y
                    style.verticalGravity = if (TextUtils.isEmpty(y)) {
                        null
                    } else {
                        // Unrecognised vertical values also leave verticalGravity null, the same
                        // as an empty one.
                        when (y) {
                            "bottom" -> 80
                            "center" -> 16
                            "top" -> 48
                            else -> null
                        }
                    }
                    style.opacity = obj.opacity
                    style.outlined = obj.outlined
                    style.strokeColor = ColorParser.parse(obj.stroke)
                    style.strokeWidth = obj.strokeWidth
                    style.style = obj.style
                    style.visible = obj.visible
                    return style
                } catch (e: Throwable) {
                    return null
                }
            }
            return null
        }

        @JvmStatic
        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        public fun decryptAesHex(encryptedHexString: String, key: String, iv: String): String {
            // Without padding, the ciphertext must be a whole number of 16-byte blocks. The key's
            // UTF-8 bytes must be 16, 24 or 32 bytes long and the IV's must be 16, or init throws.
            val cipher = Cipher.getInstance("AES/CBC/NoPadding")
            val charset = StandardCharsets.UTF_8
            cipher.init(
                Cipher.DECRYPT_MODE,
                SecretKeySpec(key.toByteArray(charset), "AES"),
                IvParameterSpec(iv.toByteArray(charset))
            )
            val length = encryptedHexString.length
            val bytes = ByteArray(length / 2)
            var i = 0
            // Each pair of hex digits becomes one byte through Character.digit, which accepts
            // either letter case. For example, "1f" gives 1 shl 4 plus 15, which is 31. The loop
            // reads two characters per step, so the input must have even length.
            while (i < length) {
                val high = Character.digit(encryptedHexString[i], 16) shl 4
                bytes[i / 2] = (Character.digit(encryptedHexString[i + 1], 16) + high).toByte()
                i += 2
            }
            val decrypted = cipher.doFinal(bytes)
            return String(decrypted, StandardCharsets.UTF_8).trim { it <= ' ' }
        }

        @JvmStatic
        public fun closeFullscreenAd() {
            MolocoLogger.info("FullscreenWebviewActivity", "Closing ad")
            // The webview reference is cleared first. Then the displaying event gets k(null,
            // false) and its static slot is set to null before the activity is finished.
            FullscreenWebviewActivity.i.clear()
            val displayingEvent = FullscreenWebviewActivity.l
            if (displayingEvent != null) {
                (displayingEvent as w1_2).k(null, false)
            }
            FullscreenWebviewActivity.l = null
            val activity: Activity? = FullscreenWebviewActivity.j.get()
            // The activity is finished only while it is still alive. The weak reference may
            // already be empty if the activity was collected.
            if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                activity.finish()
            }
            FullscreenWebviewActivity.j.clear()
            FullscreenWebviewActivity.k.clear()
        }

        // The state has to be stored in FullscreenWebviewActivity's static fields before
        // startActivity, because the activity is started with a bare intent that carries no
        // extras. The webview ad and metrics recorder are held weakly, while both events are held
        // strongly until closeFullscreenAd clears the displaying one.
        @JvmStatic
        public fun showFullscreenAd(
            context: Context,
            isAdDisplayingEvent: w1_2,
            webviewAd: a_2,
            metricsRecorder: c_2,
            isAdForciblyClosed: w1_2
        ) {
            MolocoLogger.info("FullscreenWebviewActivity", "Showing ad")
            FullscreenWebviewActivity.i = WeakReference(webviewAd)
            FullscreenWebviewActivity.l = isAdDisplayingEvent
            FullscreenWebviewActivity.m = isAdForciblyClosed
            FullscreenWebviewActivity.k = WeakReference(metricsRecorder)
            val intent = Intent(context, FullscreenWebviewActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK is needed because Android requires it when startActivity is
            // called from a context that is not an Activity, such as the application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        @JvmStatic
        public fun m_2.addAllEntries(builder: m_2) {
            // Each key and its values from builder.d() are passed to m on the receiver, one pair
            // at a time, in the order d() returns them.
            for ((key, values) in builder.d()) {
                m(key, values)
            }
        }

        /**
         * Suspends until [lifecycle] reaches at least the STARTED state.
         */
        @JvmStatic
        public suspend fun awaitStartedState(lifecycle: Lifecycle) {
            // When the lifecycle is already started or resumed, the method returns without
            // suspending or registering anything.
            if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                return
            }
            var observer: LifecycleObserver? = null
            try {
                // The observer is assigned inside the suspend block, so the finally clause removes
                // it only if it was actually registered. Removal happens on normal resumption, on
                // cancellation and on failure alike, so the observer does not stay attached to the
                // lifecycle.
                suspendCancellableCoroutine<Unit> { continuation ->
                    observer = ContinuationObserver(continuation)
                    lifecycle.addObserver(observer!!)
                }
            } finally {
                observer?.let { lifecycle.removeObserver(it) }
            }
        }

        @JvmStatic
        @Throws(
            InvalidAlgorithmParameterException::class,
            InvalidKeyException::class,
            NoSuchAlgorithmException::class,
            BadPaddingException::class,
            IllegalBlockSizeException::class,
            NoSuchPaddingException::class
        )
        public fun encryptAesHex(plainText: String, key: String, iv: String): String {
            val cipher = Cipher.getInstance("AES/CBC/NoPadding")
            val charset = StandardCharsets.UTF_8
            cipher.init(
                Cipher.ENCRYPT_MODE,
                SecretKeySpec(key.toByteArray(charset), "AES"),
                IvParameterSpec(iv.toByteArray(charset))
            )
            // Zero-pad to the AES block size, since the cipher uses no padding
            val builder = StringBuilder(plainText)
            // Padding is counted in UTF-8 bytes, not characters, and each appended NUL encodes to
            // one byte. For example, "hello" is 5 bytes, so 11 NULs bring it to 16. "é" is 2
            // bytes, so 14 are added. Input already a multiple of 16 bytes gets no padding.
            val remainder = plainText.toByteArray(StandardCharsets.UTF_8).size % 16
            if (remainder != 0) {
                val padding = 16 - remainder
                for (i in 0 until padding) {
                    builder.append('\u0000')
                }
            }
            val encrypted = cipher.doFinal(builder.toString().toByteArray(StandardCharsets.UTF_8))
            val hexChars = "0123456789ABCDEF".toCharArray()
            val hex = StringBuilder(encrypted.size * 2)
            // Each byte becomes two hex digits, high nibble first. For example, byte -1 (0xFF)
            // gives "FF" and byte 10 gives "0A", so the output length is twice the ciphertext
            // length.
            for (b in encrypted) {
                hex.append(hexChars[(b.toInt() and 0xff) ushr 4])
                hex.append(hexChars[b.toInt() and 0xf])
            }
            return hex.toString().uppercase(Locale.ROOT)
        }

        @JvmStatic
        public fun checkElementIndex(index: Int, size: Int) {
            // Valid element indexes run from 0 to size minus 1, so size 0 rejects every index.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        public fun checkPositionIndex(index: Int, size: Int) {
            // Position indexes may also equal size, which is the slot just past the end. So index
            // 3 with size 3 passes here but fails checkElementIndex.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        public fun checkRangeBounds(fromIndex: Int, toIndex: Int, size: Int) {
            // The bounds are checked before the order. For example, fromIndex 5, toIndex 3 and
            // size 4 passes the bounds check and then throws IllegalArgumentException, while
            // fromIndex -1 throws IndexOutOfBoundsException first.
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        @JvmStatic
        @Throws(f0_2::class)
        public fun readBytesValue(buffer: ByteArray, pos: Int, result: d_2): Int {
            // The length prefix is a varint that ends up in result.a. For example, bytes 03 61 62
            // 63 at pos 0 give start 1 and length 3, and the method returns 4, the index just past
            // the bytes.
            val start = readVarint32(buffer, pos, result)
            val length = result.a
            // A negative length can only come from a varint of five or more bytes, and it is
            // rejected before any bounds arithmetic.
            if (length < 0) {
                throw f0_2.h()
            }
            // The length is checked against the whole array, not a limit, so these bytes may run
            // to the end of buffer.
            if (length > buffer.size - start) {
                throw f0_2.k()
            }
            if (length == 0) {
                result.d = j_2.c
                return start
            }
            result.d = j_2.g(start, length, buffer)
            return start + length
        }

        @JvmStatic
        public fun readLittleEndianInt(pos: Int, buffer: ByteArray): Int {
            // Bytes are assembled little-endian, least significant first, and masked with 0xff to
            // undo sign extension. For example, bytes 01 00 00 80 give 0x80000001. Four bytes from
            // pos on must exist, or indexing throws.
            val low = (buffer[pos].toInt() and 0xff) or
                ((buffer[pos + 1].toInt() and 0xff) shl 8) or
                ((buffer[pos + 2].toInt() and 0xff) shl 16)
            return ((buffer[pos + 3].toInt() and 0xff) shl 24) or low
        }

        @JvmStatic
        public fun readLittleEndianLong(pos: Int, buffer: ByteArray): Long {
            // This uses the same little-endian assembly over eight bytes. A set top bit in the
            // last byte makes the result negative.
            val low = (buffer[pos].toLong() and 0xffL) or
                ((buffer[pos + 1].toLong() and 0xffL) shl 8) or
                ((buffer[pos + 2].toLong() and 0xffL) shl 16) or
                ((buffer[pos + 3].toLong() and 0xffL) shl 24) or
                ((buffer[pos + 4].toLong() and 0xffL) shl 32) or
                ((buffer[pos + 5].toLong() and 0xffL) shl 40) or
                ((buffer[pos + 6].toLong() and 0xffL) shl 48)
            return ((buffer[pos + 7].toLong() and 0xffL) shl 56) or low
        }

        @JvmStatic
        @Throws(f0_2::class)
        public fun parseMessageList(
            schema: b1_2<Any?>,
            tag: Int,
            data: ByteArray,
            pos: Int,
            limit: Int,
            targetList: c0_2<Any?>,
            registers: d_2
        ): Int {
            // pos points just past the first element's tag, which the caller has already read.
            // Each message is created by schema.c(), filled from its length-delimited bytes and
            // then passed to schema.b() before it is added to the list.
            val message = schema.c()
            var position = readLengthDelimitedMessage(message, schema, data, pos, limit, registers)
            schema.b(message)
            registers.d = message
            targetList.add(message)
            while (position < limit) {
                val next = readVarint32(data, position, registers)
                // The loop keeps going only while the next tag repeats the same field. On a
                // different tag, position stays before that tag, so the caller reads it again.
                if (tag != registers.a) {
                    break
                }
                val nextMessage = schema.c()
                position = readLengthDelimitedMessage(nextMessage, schema, data, next, limit, registers)
                schema.b(nextMessage)
                registers.d = nextMessage
                targetList.add(nextMessage)
            }
            return position
        }

        @JvmStatic
        @Throws(f0_2::class)
        public fun parseField(tag: Int, data: ByteArray, pos: Int, limit: Int, unknownFields: e1_2, registers: d_2): Int {
            // A shift of 3 drops the wire type. A field number of 0, for example tag 0x02, is
            // rejected.
            if (tag ushr 3 == 0) {
                throw f0_2("Protocol message contained an invalid tag (zero).")
            }
            when (tag and 7) {
                // Wire type 0 is a varint, read as 64 bits and stored in registers.b.
                0 -> {
                    val position = readVarint64(data, pos, registers)
                    unknownFields.d(tag, registers.b)
                    return position
                }
                1 -> {
                    // Wire type 1 is a fixed 64-bit value, read as 8 little-endian bytes at pos.
                    unknownFields.d(tag, readLittleEndianLong(pos, data))
                    return pos + 8
                }
                2 -> {
                    // Wire type 2 is length-delimited. The checks match readBytesValue, and the
                    // bytes are stored as a field of unknownFields.
                    val start = readVarint32(data, pos, registers)
                    val length = registers.a
                    if (length < 0) {
                        throw f0_2.h()
                    }
                    if (length > data.size - start) {
                        throw f0_2.k()
                    }
                    if (length == 0) {
                        unknownFields.d(tag, j_2.c)
                    } else {
                        unknownFields.d(tag, j_2.g(start, length, data))
                    }
                    return start + length
                }
                3 -> {
                    val group = e1_2.c()
                    // The end-group tag keeps the field number with wire type 4. For example,
                    // start tag 0x0B (field 1, type 3) expects end tag 0x0C.
                    val endGroupTag = (tag and 7.inv()) or 4
                    // registers.c counts nesting across recursive parseField calls, and depth 100
                    // is refused so that deeply nested input cannot exhaust the stack.
                    if (++registers.c >= 100) {
                        throw f0_2("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
                    }
                    var position = pos
                    var lastTag = 0
                    while (position < limit) {
                        position = readVarint32(data, position, registers)
                        lastTag = registers.a
                        if (lastTag == endGroupTag) {
                            break
                        }
                        position = parseField(lastTag, data, position, limit, group, registers)
                    }
                    // The depth is restored before the validity check, so it stays balanced even
                    // when the throw below happens.
                    registers.c--
                    if (position > limit || lastTag != endGroupTag) {
                        throw f0_2.j()
                    }
                    unknownFields.d(tag, group)
                    return position
                }
                5 -> {
                    // Wire type 5 is a fixed 32-bit value read as 4 little-endian bytes. Wire type
                    // 4 and types 6 and 7 fall into the throwing else branch.
                    unknownFields.d(tag, readLittleEndianInt(pos, data))
                    return pos + 4
                }
                else -> throw f0_2("Protocol message contained an invalid tag (zero).")
            }
        }

        @JvmStatic
        public fun readVarint32Slow(firstByte: Int, data: ByteArray, pos: Int, result: d_2): Int {
            // firstByte is the signed first byte, already known to be negative, and masking keeps
            // its low 7 bits. For example, bytes 96 01 give 22 from the first byte and then 22 or
            // (1 shl 7), which is 150, and the method returns pos + 1.
            val value1 = firstByte and 0x7f
            val b1 = data[pos]
            if (b1 >= 0) {
                result.a = value1 or (b1.toInt() shl 7)
                return pos + 1
            }
            val value2 = value1 or ((b1.toInt() and 0x7f) shl 7)
            val b2 = data[pos + 1]
            if (b2 >= 0) {
                result.a = value2 or (b2.toInt() shl 14)
                return pos + 2
            }
            val value3 = value2 or ((b2.toInt() and 0x7f) shl 14)
            val b3 = data[pos + 2]
            if (b3 >= 0) {
                result.a = value3 or (b3.toInt() shl 21)
                return pos + 3
            }
            val value4 = value3 or ((b3.toInt() and 0x7f) shl 21)
            val b4 = data[pos + 3]
            if (b4 >= 0) {
                result.a = value4 or (b4.toInt() shl 28)
                return pos + 4
            }
            // The fifth byte's bits above 32 are dropped by the Int shift. Negative int32 values
            // are written as 10-byte varints, so their extra bytes are skipped without changing
            // value5.
            val value5 = value4 or ((b4.toInt() and 0x7f) shl 28)
            // Skip the remaining bytes of a varint longer than 32 bits
            var position = pos + 4
            while (data[position++] < 0) {
            }
            result.a = value5
            return position
        }

        @JvmStatic
        public fun readVarint32(buffer: ByteArray, pos: Int, result: d_2): Int {
            val first = buffer[pos]
            // A non-negative byte is a complete one-byte varint (0 to 127), so the slow path
            // starts only when the continuation bit is set.
            if (first >= 0) {
                result.a = first.toInt()
                return pos + 1
            }
            return readVarint32Slow(first.toInt(), buffer, pos + 1, result)
        }

        @JvmStatic
        public fun readPackedVarint32(
            tag: Int,
            data: ByteArray,
            pos: Int,
            limit: Int,
            targetList: c0_2<*>,
            registers: d_2
        ): Int {
            // targetList must be the list type that provides addInt, or the cast throws
            // ClassCastException. As in parseMessageList, pos is just past the first tag.
            val ints = targetList as a0_2
            var position = readVarint32(data, pos, registers)
            ints.addInt(registers.a)
            while (position < limit) {
                val next = readVarint32(data, position, registers)
                if (tag != registers.a) {
                    break
                }
                // The step after a matching tag reads the value that follows it. If the tag
                // differs, position still points at that tag, ready for the caller.
                position = readVarint32(data, next, registers)
                ints.addInt(registers.a)
            }
            return position
        }

        @JvmStatic
        public fun readVarint64(data: ByteArray, pos: Int, result: d_2): Int {
            val first = data[pos].toLong()
            if (first >= 0L) {
                result.b = first
                return pos + 1
            }
            // At least two bytes are consumed once the first has its continuation bit. For
            // example, AC 02 gives 0x2C or (2 shl 7), which is 300, and the method returns pos +
            // 2.
            var position = pos + 2
            var current = data[pos + 1]
            var value = (first and 0x7fL) or ((current.toInt() and 0x7f).toLong() shl 7)
            var shift = 7
            // Each further byte adds 7 more bits while the previous byte had its continuation bit
            // set.
            while (current < 0) {
                current = data[position]
                shift += 7
                value = value or ((current.toInt() and 0x7f).toLong() shl shift)
                position++
            }
            result.b = value
            return position
        }

        @JvmStatic
        public fun dismissDialogFragment(activity: FragmentActivity, tag: String?) {
            // A missing tag returns quietly. A fragment under the tag must be a DialogFragment, or
            // the cast throws ClassCastException.
            val fragment = activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment? ?: return
            // DialogShowFragment is closed through its own dismissDialog(activity) and never
            // reaches the plain dismiss call.
            if (fragment is DialogShowFragment) {
                fragment.dismissDialog(activity)
                return
            }
            try {
                // Exceptions from dismiss are swallowed, such as the IllegalStateException dismiss
                // can throw once the activity's state is saved.
                fragment.dismiss()
            } catch (ignored: Exception) {
            }
        }

        @JvmStatic
        public fun getValueOrDefault(preferences: Preferences, key: Preferences.Key<*>, defaultValue: Serializable?): Any? {
            var value: Any? = preferences.asMap()[key]
            // Byte arrays are copied so that the caller cannot change the array stored in the
            // preferences snapshot.
            if (value is ByteArray) {
                value = value.copyOf(value.size)
            }
            if (value == null) {
                // A missing key and a key with no value both give defaultValue.
                return defaultValue
            }
            return value
        }

        @JvmStatic
        @Throws(f0_2::class)
        public fun readGroupMessage(
            message: Any?,
            targetSchema: b1_2<Any?>,
            buffer: ByteArray,
            afterTag: Int,
            end: Int,
            groupTag: Int,
            result: d_2
        ): Int {
            @Suppress("UNCHECKED_CAST")
            val messageSchema = targetSchema as t0_2<Any?>
            // This shares the depth limit with the other nested readers. The group body is read by
            // messageSchema.E from afterTag until the groupTag end marker or end.
            if (++result.c >= 100) {
                throw f0_2("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
            }
            val position = messageSchema.E(message, buffer, afterTag, end, groupTag, result)
            // The depth is lowered only when E returns. If E throws, result.c stays raised, so
            // registers should not be reused after a failed parse.
            result.c--
            result.d = message
            return position
        }

        @JvmStatic
        @Throws(f0_2::class)
        public fun readLengthDelimitedMessage(
            target: Any?,
            schema: b1_2<Any?>,
            data: ByteArray,
            pos: Int,
            limit: Int,
            registers: d_2
        ): Int {
            // The common one-byte length is read inline. A negative first byte means a longer
            // varint, which readVarint32Slow finishes.
            var position = pos + 1
            var length = data[pos].toInt()
            if (length < 0) {
                position = readVarint32Slow(length, data, position, registers)
                length = registers.a
            }
            // The length must fit before limit, not just before the end of the array. For example,
            // length 10 with only 6 bytes left before limit throws.
            if (length < 0 || length > limit - position) {
                throw f0_2.k()
            }
            if (++registers.c >= 100) {
                throw f0_2("Protocol message had too many levels of nesting.  May be malicious.  Use setRecursionLimit() to increase the recursion depth limit.")
            }
            val end = position + length
            // schema.e parses exactly position to end, and the method returns end.
            schema.e(target, data, position, end, registers)
            registers.c--
            registers.d = target
            return end
        }

        @JvmStatic
        public fun scaleByFactor(color: Long, factor: Float): Long {
            // Only a factor that is a number below 1 changes the color. Then the color goes
            // through q_2.b with q_2.c(color) multiplied by the factor, so factor 0.5 passes half
            // of q_2.c(color). NaN and factors of 1 or more return color unchanged.
            return if (!factor.isNaN() && factor < 1.0f) q_2.b(color, q_2.c(color) * factor) else color
        }
    }
}
