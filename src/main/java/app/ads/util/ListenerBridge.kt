/*
 * ListenerBridge implements many unrelated callback interfaces, and every method works by casting
 * the single `delegate` field to the one type that method expects and then forwarding the call or
 * operating on it. Which constructor was used, or what was later assigned to `delegate`, decides
 * which methods can work; calling any other method fails with a ClassCastException. No method
 * keeps other state, so the object's whole behaviour is the delegate plus the fixed logic in each
 * method. Groups of methods serve the same delegate type: the MRAID view callbacks share one
 * interstitial wrapper, and postNext and removeCallbacks share one listener's handler.
 */
package app.ads.util

import android.content.Context
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.action.ActionCallback
import app.ads.load.AdLoadCallback
import app.ads.load.LoadError
import app.ads.preload.DelegatingHandler
import ads.PreloadableAd
import app.ads.preload.AdEventListener
import androidx.appcompat.view.menu.MenuBuilder as CallbackRunnable
import app.ads.preload.HoverRunnable
import android.view.MenuItem as MenuEntry
import app.ads.preload.MenuInfo
import app.analytics.ErrorEventListener
import ad.mraid.Logger2
import ad.mraid.MraidListener
import ad.mraid.MraidView
import ad.mraid.MraidInterstitial as TaggedWrapper
import app.cache.KeyUpdater
import app.checks.AppHelper
import app.collections.KeyedStore
import app.common.CompositionFactory
import app.common.LoadResult
import kotlinx.coroutines.CancellableContinuation as ContinuationHandle
import app.dialog.AdRequestConfig
import app.dispatch4.PreloadCache
import zv.IabError
import app.factory.InstanceFactory
import app.holder2.TaggedHolder
import app.inject.Checks
import app.input.InputCallback
import app.input.InputResult
import app.lazy.Provider2
import app.logging.Logs
import app.measure.MeasureState
import app.bytes.ByteReader as ByteArrayReader
import app.media.common.MediaUtil
import androidx.media3.common.util.Consumer as ResultConsumer
import androidx.media3.common.text.Cue
import app.media.cue.CueBuilder
import androidx.media3.common.util.Util as DeviceInfo
import ow.MimeTypeUtil
import androidx.media3.exoplayer.RendererCapabilities as Capabilities
import app.media.text.CueParser
import androidx.media3.extractor.text.SubtitleParser.OutputOptions as ParseOptions
import androidx.media3.extractor.text.CuesWithTiming as TimedCues
import app.media.webvtt.CueInfoBuilder
import app.media.webvtt.CueTextParser
import app.media2.CoreHelper
import app.menu.MenuCallback
import app.menu.MenuHoverListener
import app.player.PlayerTask
import app.pool.PooledRequest
import app.privacy.PrivacySheetInfo
import app.reward.RewardListener
import app.serial.SerializerKey
import app.settings.Settings
import app.settings.SettingsTransform
import app.settings.transform.DefaultSettingsTransform
import app.settings.transform.SettingsV3Transform
import app.source.ValueSource
import app.support2.InstallStateManager
import app.text.CharTable
import app.threads.UiThread
import app.work.state.TimeProviderService
import app.ui.ViewTask
import app.vast.VastListener
import app.vast.VastRequest
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.measurement.internal.zzic
import com.google.android.gms.measurement.internal.zzlj
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.mbridge.msdk.out.MBRewardVideoHandler
import com.vungle.ads.BidTokenCallback
import io.bidmachine.AdProcessCallback
import io.bidmachine.f1_2
import io.bidmachine.iab.vast.activity.VastActivity

import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream

import kotlinx.serialization.descriptors.SerialDescriptor

import org.json.JSONObject

class ListenerBridge : CueParser, MraidListener, Provider2<Any>, OnCompleteListener<Any?>, VastListener, ValueSource,
    KeyUpdater, MenuHoverListener, BidTokenCallback, InstanceFactory, MenuCallback, AdLoadCallback,
    InputCallback<InputResult>, ErrorEventListener {
    /**
     * Public, mutable and exposed as a plain Java field, so code elsewhere can swap it after
     * construction; swapping it changes which methods succeed.
     */
    @JvmField
    var delegate: Any? = null

    constructor() { this.delegate = null }
    /**
     * Each listed code creates a fresh, empty container, and any other code (including 0 or
     * negatives) creates a ByteArrayReader, which is what parseCues casts to. For example, 17
     * suits updateDigest, 23 suits recycleEntry and 24 suits lookupSerializer.
     */
    constructor(kind: Int) {
        this.delegate = when (kind) {
            13 -> HashSet<Any>()
            14 -> LinkedHashSet<Any>()
            // Exactly eight bytes, enough for the one putLong that updateDigest writes per call.
            17 -> ByteBuffer.allocate(8)
            23 -> {
                val chars = CharTable.CHARS
                ArrayDeque<Any>(0)
            }
            24 -> ConcurrentHashMap<Any, Any>(16)
            6 -> KeyedStore(1)
            3 -> SparseArray<Any>()
            else -> ByteArrayReader()
        }
    }
    /**
     * The argument only selects this overload; the delegate is always a new AtomicLong starting at
     * zero.
     */
    constructor(timeProviderService: TimeProviderService) {
        this.delegate = AtomicLong(0L)
    }
    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    /**
     * The loaded flag is set before the listener runs, so the listener already sees the wrapper as
     * loaded.
     */
    override fun onLoaded(view: MraidView) {
        Logger2.log("MraidInterstitial", "ViewListener - onLoaded")
        val h = delegate as TaggedWrapper
        h.loaded = true
        h.listener?.onLoaded(h)
    }

    override fun onExpired(view: MraidView, reason: IabError) {
        Logger2.log("MraidInterstitial", "ViewListener - onExpired (%s)", reason)
        val h = delegate as TaggedWrapper
        h.listener?.onExpired(h, reason)
    }

    override fun onIdle(view: MraidView) {
    }

    /**
     * Releases the wrapper and flips it from loaded to failed, then reports through the wrapper's
     * own onShowError rather than calling its listener directly.
     */
    override fun onShowFailed(view: MraidView, error: IabError) {
        Logger2.log("MraidInterstitial", "ViewListener - onShowFailed (%s)", error)
        val h = delegate as TaggedWrapper
        TaggedWrapper.release(h)
        h.loaded = false
        h.failed = true
        h.onShowError(error)
    }

    /**
     * The closed flag and the release run on every call, but the closeHandled guard lets the
     * listener's onClose and the optional destroy run at most once, even if the view reports
     * closing more than once.
     */
    override fun onClose(view: MraidView) {
        Logger2.log("MraidInterstitial", "ViewListener - onClose")
        val h = delegate as TaggedWrapper
        h.closed.set(true)
        TaggedWrapper.release(h)
        if (!h.closeHandled) {
            h.closeHandled = true
            h.listener?.onClose(h)
            if (h.destroyOnClose) {
                h.destroy()
            }
        }
    }

    /**
     * Follows the same release-and-mark-failed steps as onShowFailed, but tells the listener about
     * a load failure instead.
     */
    override fun onLoadFailed(view: MraidView, error: IabError) {
        Logger2.log("MraidInterstitial", "ViewListener - onLoadFailed (%s)", error)
        val h = delegate as TaggedWrapper
        TaggedWrapper.release(h)
        h.loaded = false
        h.failed = true
        h.listener?.onLoadFailed(h, error)
    }

    override fun onShown(view: MraidView) {
        Logger2.log("MraidInterstitial", "ViewListener - onShown")
        val h = delegate as TaggedWrapper
        h.shown.set(true)
        h.listener?.onShown(h)
    }

    override fun onOpenPrivacySheet(view: MraidView, reason: PrivacySheetInfo) {
        Logger2.log("MraidInterstitial", "ViewListener - onOpenPrivacySheet (%s)", reason.toString())
        val h = delegate as TaggedWrapper
        h.listener?.onOpenPrivacySheet(h, reason)
    }

    override fun onCalendarEvent(view: MraidView, url: String, reason: ActionCallback) {
        Logger2.log("MraidInterstitial", "ViewListener - onCalendarEvent (%s)", url)
        val h = delegate as TaggedWrapper
        h.listener?.onCalendarEvent(h, url, reason)
    }

    /**
     * Logs the same message text as onCalendarEvent, so the log does not tell an update apart from
     * a creation.
     */
    override fun onCalendarEventUpdated(view: MraidView, url: String, reason: ActionCallback) {
        Logger2.log("MraidInterstitial", "ViewListener - onCalendarEvent (%s)", url)
        val h = delegate as TaggedWrapper
        h.listener?.onCalendarEventUpdated(h, url, reason)
    }

    override fun onPlayVideo(view: MraidView, url: String) {
        Logger2.log("MraidInterstitial", "ViewListener - onPlayVideo (%s)", url)
        val h = delegate as TaggedWrapper
        h.listener?.onPlayVideo(h, url)
    }

    override fun onOpenBrowser(view: MraidView, url: String, reason: ActionCallback) {
        Logger2.log("MraidInterstitial", "ViewListener - onOpenBrowser (%s)", url)
        val h = delegate as TaggedWrapper
        h.listener?.onOpenBrowser(h, url, reason)
    }

    /**
     * The ad is cast to PreloadableAd before forwarding, so any other ad type throws here.
     */
    override fun onAdLoaded(ad: Any) {
        (delegate as DelegatingHandler).onAdLoaded(ad as PreloadableAd)
    }

    override fun onAdFailedToLoad(error: LoadError) {
        (delegate as DelegatingHandler).onLoadFailed(error)
    }

    /**
     * Does nothing without a binding. With one, the player task is only posted to the UI thread,
     * so processFinished is called right away and can run before that task does.
     */
    fun onVastFinished(request: VastRequest) {
        val activity = delegate as VastActivity
        val binding = activity.f
        if (binding != null) {
            val player = binding.player
            if (player != null) {
                UiThread.post(PlayerTask(player, 1))
            }
            ((binding.adObject as f1_2).c as AdProcessCallback).processFinished()
        }
    }

    /**
     * Only calls with a null or empty origin are accepted; any other origin throws. The event is
     * always recorded with origin "auto" and name "_err", whatever eventName was passed, and is
     * timestamped by the delegate's clock.
     */
    override fun logEvent(origin: String?, eventName: String?, data: Bundle?) {
        val infoSource = delegate as zzlj
        if (!TextUtils.isEmpty(origin)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        infoSource.m0("auto", "_err", data, true, true, (infoSource.c as zzic).l.currentTimeMillis())
    }

    /**
     * For an ordinary view, the target is whatever currently holds focus in its window. For a text
     * editor, or a view in edit mode, focus is requested on the view itself. If nothing is
     * focused, the content root is used. The task is posted only when that view has window focus;
     * otherwise, or with a null delegate, nothing happens.
     */
    fun focusView() {
        val v = delegate as View?
        if (v != null) {
            val focused = if (!v.isInEditMode && !v.onCheckIsTextEditor()) {
                v.rootView.findFocus()
            } else {
                v.requestFocus()
                v
            }
            val view = focused ?: v.rootView.findViewById<View>(android.R.id.content)
            if (view != null && view.hasWindowFocus()) {
                view.post(ViewTask(view, 2))
            }
        }
    }

    /**
     * Uses the view's window token, so it hides a keyboard only for the window the view is
     * attached to; a null delegate does nothing.
     */
    fun hideKeyboard() {
        val v = delegate as View?
        if (v != null) {
            val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }
    }

    override fun get(): Any {
        val holder = delegate as TaggedHolder
        val state = holder.state as MeasureState
        Checks.checkNotNullProvided(state)
        return state
    }

    /**
     * Clearing source and target first means a pooled entry holds no references while idle.
     * Synchronizing on this instance guards the ArrayDeque, which has no locking of its own, and
     * offer appends the entry at the tail.
     */
    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun recycleEntry(entry: PooledRequest) {
        entry.source = null
        entry.target = null
        (delegate as ArrayDeque<PooledRequest>).offer(entry)
    }

    fun setRewardVideoListener(listener: RewardListener) {
        val handler = delegate as MBRewardVideoHandler?
        if (handler != null) {
            handler.setRewardVideoListener(listener)
        }
    }

    /**
     * A null or non-image MIME type gets the all-zero capability value. WebP, JPEG, PNG and BMP
     * always get the first-argument-4 value. AVIF gets it only from SDK 34 and HEIC/HEIF only from
     * SDK 26. Older devices and any other image type get the first-argument-1 value. For example,
     * image/avif on SDK 33 gets the same result as an unlisted image type.
     */
    fun getImageSupport(ext: io.bidmachine.media3.common.b_2): Int {
        val mime = ext.n
        if (mime == null || !MimeTypeUtil.isImage(mime)) {
            return Capabilities.create(0, 0, 0, 0)
        }

        val sdkInt = DeviceInfo.SDK_INT
        val mimeType = ext.n
        when (mimeType) {
            "image/webp" -> return Capabilities.create(4, 0, 0, 0)
            "image/avif" -> return if (sdkInt < 34) {
                Capabilities.create(1, 0, 0, 0)
            } else Capabilities.create(4, 0, 0, 0)
            "image/heic", "image/heif" -> return if (sdkInt < 26) {
                Capabilities.create(1, 0, 0, 0)
            } else Capabilities.create(4, 0, 0, 0)
            "image/jpeg", "image/png", "image/bmp" -> return Capabilities.create(4, 0, 0, 0)
        }

        return Capabilities.create(1, 0, 0, 0)
    }

    /**
     * Feeds the input bytes and then the eight-byte big-endian form of the Long into the digest.
     * The buffer is shared, so it is locked and rewound each time; without the rewind, a second
     * putLong would overflow the eight-byte buffer.
     */
    override fun updateDigest(input: ByteArray, value: Any?, digest: MessageDigest) {
        val longValue = value as Long
        digest.update(input)
        val buf = delegate as ByteBuffer
        synchronized(buf) {
            (buf as Buffer).position(0)
            digest.update(buf.putLong(longValue).array())
        }
    }

    override fun onBidTokenCollected(token: String) {
        Log.d(VungleMediationAdapter.TAG, "Liftoff Monetize bidding token=$token")
        (delegate as SignalCallbacks).onSuccess(token)
    }

    /**
     * The error text from the callback is not passed on; failures always carry the fixed code,
     * message and domain shown.
     */
    override fun onBidTokenError(error: String) {
        val adError = AdError(108, "Liftoff Monetize returned an empty bid token.", "com.google.ads.mediation.vungle")
        Log.w(VungleMediationAdapter.TAG, adError.toString())
        (delegate as SignalCallbacks).onFailure(adError)
    }

    /**
     * An exception is checked first, so a failed task resumes the continuation with that failure
     * even if it is also marked cancelled. A cancelled task with no exception cancels the
     * continuation, and otherwise the result, which may be null, is resumed as a success.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Any?>) {
        val callback = delegate as ContinuationHandle<Any?>
        val ex = task.exception
        if (ex == null) {
            if (task.isCanceled) {
                callback.cancel(null)
            } else {
                val v = task.result
                callback.resumeWith(Result.success(v))
            }
        } else {
            callback.resumeWith(Result.failure(ex))
        }
    }

    /**
     * Removes only the callbacks and messages that were posted with this menu as their token, such
     * as the runnable queued by postNext.
     */
    override fun removeCallbacks(token: CallbackRunnable, msg: MenuItem) {
        (delegate as AdEventListener).handler.removeCallbacksAndMessages(token)
    }

    /**
     * Every pending message on the handler is dropped first, and only then is the menu looked up
     * by identity. If it is not found, the method returns with the queue left empty. Otherwise a
     * HoverRunnable carrying the next entry (null for the last one) is queued 200 ms ahead on the
     * uptime clock, tagged with the menu so removeCallbacks can cancel it. For example, with
     * entries [A, B], token A gets B and token B gets null.
     */
    override fun postNext(token: CallbackRunnable, item: MenuEntry) {
        val listener = delegate as AdEventListener
        val handler = listener.handler
        handler.removeCallbacksAndMessages(null)
        val callbacks = listener.menuInfos
        var idx = -1
        for (i in 0 until callbacks.size) {
            if (token === (callbacks[i] as MenuInfo).menu) {
                idx = i
                break
            }
        }
        if (idx == -1) return
        val nextCb = if (idx + 1 < callbacks.size) callbacks[idx + 1] as MenuInfo else null
        handler.postAtTime(HoverRunnable(0, this, nextCb, item, token), token, SystemClock.uptimeMillis() + 200L)
    }

    override fun input(input: InputResult) {
        (delegate as ActionCallback).complete()
    }

    /**
     * Two-level lookup, by descriptor and then by key. If either level has no entry, the result is
     * null.
     */
    @Suppress("UNCHECKED_CAST")
    fun lookupSerializer(descriptor: SerialDescriptor, key: SerializerKey): Any? {
        val cache = delegate as ConcurrentHashMap<SerialDescriptor, Map<SerializerKey, Any>>
        val typeArgs = cache[descriptor]
        val result = typeArgs?.get(key) ?: return null
        return result
    }

    /**
     * The format comes from the content type, which is treated as JSON when null, or from the URL
     * path with any query removed. Zip is checked before gzip. For example, "x/anim.tgs?v=1" with
     * no content type becomes "x/anim.tgs" and takes the gzip branch.
     */
    fun parseComposition(context: Context, url: String, fallback: InputStream, contentType: String?, cacheKey: String?): LoadResult {
        val helper = this.delegate as CompositionCache
        val urlType = contentType ?: "application/json"
        val result: LoadResult
        val cacheSubDir: CacheFileType

        if (urlType.contains("application/zip") || urlType.contains("application/x-zip") || urlType.contains("application/x-zip-compressed") || url.split("?")[0].endsWith(".lottie")) {
            Logs.debug()
            cacheSubDir = CacheFileType.ZIP
            // cacheKey only acts as a switch. When it is set, the stream is first written to a
            // temp file through the helper, then parsed from that file with the URL as key. When
            // it is null, the stream is parsed directly with no key and nothing is written.
            if (cacheKey != null) {
                val cachedFile = helper.writeTempFile(url, fallback, cacheSubDir)
                result = CompositionFactory.fromZipStream(context, ZipInputStream(FileInputStream(cachedFile)), url)
            } else {
                result = CompositionFactory.fromZipStream(context, ZipInputStream(fallback), null)
            }
        } else if (urlType.contains("application/gzip") || urlType.contains("application/x-gzip") || url.split("?")[0].endsWith(".tgs")) {
            Logs.debug()
            cacheSubDir = CacheFileType.GZIP
            if (cacheKey != null) {
                val cachedFile = helper.writeTempFile(url, fallback, cacheSubDir)
                result = CompositionFactory.fromJsonStream(GZIPInputStream(FileInputStream(cachedFile)), url)
            } else {
                result = CompositionFactory.fromJsonStream(GZIPInputStream(fallback), null)
            }
        } else {
            Logs.debug()
            cacheSubDir = CacheFileType.JSON
            if (cacheKey != null) {
                val cachedFile = helper.writeTempFile(url, fallback, cacheSubDir)
                result = CompositionFactory.fromJsonStream(FileInputStream(cachedFile.absolutePath), url)
            } else {
                result = CompositionFactory.fromJsonStream(fallback, null)
            }
        }

        // Only a successful parse with caching on promotes the temp file, by renaming it to its
        // path with ".temp" removed. A failed rename is only logged, and the parsed result is
        // returned either way.
        if (cacheKey != null && result.value != null) {
            val hashedName = CompositionCache.fileNameFor(url, cacheSubDir, true)
            val cacheDir = helper.cacheDir()
            val tempFile = File(cacheDir, hashedName)
            val finalPath = tempFile.absolutePath.replace(".temp", "")
            val finalFile = File(finalPath)
            val renamed = tempFile.renameTo(finalFile)
            finalFile.toString()
            Logs.debug()
            if (!renamed) {
                Logs.warning("Unable to rename cache file " + tempFile.absolutePath + " to " + finalFile.absolutePath + ".")
            }
        }
        return result
    }

    /**
     * Each call builds a new InstallStateManager on the context taken from the config's source.
     */
    override fun createProvider(): Any {
        val config = delegate as AdRequestConfig
        val ctx = (config.source as PreloadCache).context
        return InstallStateManager(ctx)
    }

    /**
     * getInt throws if "settings_version" is missing. Only version 3 gets the V3 transform; any
     * other value, such as 2, logs an error and falls back to the default transform.
     */
    fun parseSettings(json: JSONObject): Settings {
        val version = json.getInt("settings_version")
        val transform: SettingsTransform
        if (version != 3) {
            Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version $version. Using default settings values.", null)
            transform = DefaultSettingsTransform(0)
        } else {
            transform = SettingsV3Transform()
        }
        val helper = this.delegate as CoreHelper
        return transform.buildFromJson(helper, json)
    }

    /**
     * The reader is limited to offset+length and starts at offset, so only that slice is read.
     * Each top-level box has a four-byte size that includes its eight-byte header, then a
     * four-byte type. All cues found are delivered in a single accept call, even when the list is
     * empty, and options is not consulted.
     */
    override fun parseCues(data: ByteArray, offset: Int, length: Int, options: ParseOptions, consumer: ResultConsumer<TimedCues>) {
        val reader = this.delegate as ByteArrayReader
        reader.reset(data, offset + length)
        reader.setPosition(offset)
        val cues = ArrayList<Cue>()
        while (reader.bytesLeft() > 0) {
            AppHelper.checkArgument(reader.bytesLeft() >= 8, "Incomplete Mp4Webvtt Top Level box header found.")
            val headerSize = reader.readInt()
            val type = reader.readInt()
            // "vttc" cue box
            if (type == 1987343459) {
                // remaining counts the unread bytes of this box's children. Each child uses eight
                // header bytes plus its payload. For example, a box of size 40 leaves 32; a child
                // of size 20 has a 12-byte payload, leaving 32-8-12=12.
                var remaining = headerSize - 8
                var cueText: CharSequence? = null
                var builder: CueBuilder? = null
                while (remaining > 0) {
                    AppHelper.checkArgument(remaining >= 8, "Incomplete vtt cue box header found.")
                    val boxSize = reader.readInt()
                    val boxType = reader.readInt()
                    remaining -= 8
                    val payloadLen = boxSize - 8
                    val utilInfo = MediaUtil.INFO
                    // The payload is decoded as UTF-8 straight from the reader's backing array at
                    // its current position, then skipped, so the reader ends up past the child.
                    val payload = String(reader.data, reader.position, payloadLen, StandardCharsets.UTF_8)
                    reader.skipBytes(payloadLen)
                    remaining -= payloadLen
                    // "sttg" settings box
                    if (boxType == 1937011815) {
                        val infoBuilder = CueInfoBuilder()
                        CueTextParser.parseSettings(payload, infoBuilder)
                        builder = infoBuilder.toCueBuilder()
                    // "payl" text box
                    } else if (boxType == 1885436268) {
                        // Leading and trailing characters at or below space are trimmed before the
                        // text is parsed; a later text box replaces an earlier one.
                        cueText = CueTextParser.parseText(null, payload.trim { it <= ' ' }, Collections.emptyList())
                    }
                }
                // A cue box with no text child still produces a cue, with empty text.
                if (cueText == null) cueText = ""
                // If a settings child was present, the builder made from it (the last one, if
                // several) keeps those settings and gets the text with no bitmap. Otherwise a
                // fresh CueInfoBuilder supplies default settings.
                val cue = if (builder != null) {
                    builder.text = cueText
                    builder.bitmap = null
                    builder.build()
                } else {
                    val headerPattern = CueTextParser.HEADER_PATTERN
                    val infoBuilder = CueInfoBuilder()
                    infoBuilder.text = cueText
                    infoBuilder.toCueBuilder().build()
                }
                cues.add(cue)
            } else {
                // Any box that is not a cue box is skipped by its declared size minus the header
                // already read.
                val skip = headerSize - 8
                reader.skipBytes(skip)
            }
        }
        // Both time fields get the same fixed constant, so every cue in this list shares the same
        // timing values.
        val set = TimedCues(cues, -9223372036854775807L, -9223372036854775807L)
        consumer.accept(set)
    }
}
