/*
 * Packs many unrelated callback roles into one class: each constructor picks a kind number and
 * fills the two untyped slots, payload and config, and each interface method casts those slots to
 * the types its own role expects. The roles include a two-level bitmap cache, a transport-stream
 * table parser, a tagged log sink, a wake-lock toggle, attribute-map filtering, enum lookup
 * tables, and forwarders for ad, download, decode and fetch callbacks. A holder only works for the
 * methods of its own kind. Calling a method on the wrong kind fails at the first cast. State lives
 * only in the two slots, plus the shared logLevel and singleton instance in the companion.
 */
package app.util4

import ads.provider.MaxAppOpenAdLoader
import ads.provider.MaxAppOpenAdProvider
import android.os.SystemClock
import app.push.TaskAdapter
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.PowerManager
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup

import app.AppModule

import attributes.AttributeMap
import attributes.AttributeUpdate

import coil.memory.MemoryCache.Key

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.c1_2
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.p1_2

import coroutines.CoroutineUtils

import app.imaging.BufferedImageStream as BufferedStream
import decode.DecodeCallbacks

import defaults.Defaults

import download.DownloadListener
import download.DownloadTask

import emoji.EditableSpannable
import emoji.EmojiCallback
import emoji.EmojiMetadata
import emoji.GlyphSpan

import engine.SourceGenerator

import extractor.SectionConsumer
import extractor.SectionReader
import app.ids.TrackIdGenerator
import extractor.TsExtractor

import app.inject.InstanceFactory as Factory
import factory.InstanceFactory

import geometry.Variable

import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler as CorruptionHandler

import ads.helpers.ValueHelpers

import insets.InsetsListener

import app.collection.FlagDefaults
import app.collection.ItemList

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.security.GeneralSecurityException
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.NoWhenBranchMatchedException
import kotlin.coroutines.CoroutineContext


import app.resource2.LoadData

import logging.LevelMapping

import app.bytes.ByteReader as ByteArrayReader
import mediautil.Logs
import app.bytes.TimeAdjuster

import memory.BitmapLruCache
import memory.CacheEntry
import memory.CachedValue
import memory.MemoryStore

import app.tracks.TrackProvider as ExtractorOutput

import app.carousel.MultiModeAdapter
import app.carousel.CompanionAdRenderer as PageCallback
import app.carousel.BaseCarouselView as PagerHost

import player.PlayerState

import app.bitmaps.BitmapRecycler as BitmapPool

import app.inject.ValueProvider

import sessions.SessionPair
import sessions.SessionSource
import sessions.SettingsSerializer

import app.dispatch.BitReader
import shared.PmtReader


import store.FileProducer
import store.StoreFactory
import app.callbacks.SwitchFunction1

import app.streams.ErrorCapturingStream as ErrorTrackingStream

import tasks.DispatchRunnable

import tracking.ShowListenerFactory

import util.EnumIndex
import util.WeakBitmapCache

import vast.VastRequest

import video.VideoLoader

/**
 * Every interface method below reuses payload and config under its own meaning, so which kind a
 * holder was built with decides which overrides can be called on it.
 */
class MultiTypeHolder : Factory, PageCallback, InsetsListener, SectionConsumer, com.moloco.sdk.internal.publisher.a_2, h_2, DownloadListener,
    com.bumptech.glide.load.data.c_2, EmojiCallback, MemoryStore, DecodeCallbacks, MaxAdListener {
    /**
     * Picks the role; set once by a constructor and read by the when blocks in a(), get() and
     * toString() and by the constructor taking only a kind.
     */
    @JvmField
    val kind: Int

    /**
     * First untyped slot. It is cast per role, for example to a Handler, a WeakBitmapCache, a
     * BitReader, a log tag String or a VideoLoader.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Second untyped slot. It is cast per role, for example to a BitmapLruCache, a TsExtractor,
     * the listener list, a wake lock or an AttributeMap.
     */
    @JvmField
    var config: Any? = null

    constructor(kind: Int, payload: Any?, config: Any?) {
        this.kind = kind
        this.payload = payload
        this.config = config
    }

    /**
     * The flag is not stored, and payload and config stay null; createDefaultState relies on this
     * to get a kind-23 holder without copying Defaults.base.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(config: Any?, kind: Int) {
        this.kind = kind
        this.config = config
    }

    /**
     * Kind 12: an app-open load of the provider in config ended with an ad. The provider counts as
     * ready for four hours from now, and the retry count starts over.
     */
    fun handleAdLoaded() {
        val provider = config as MaxAppOpenAdProvider
        MaxAppOpenAdProvider.logger.debug("==> onAdLoaded")
        provider.retryPolicy.reset()
        provider.admobLoadTimeMillis = SystemClock.elapsedRealtime()
        provider.loadStartMillis = 0L
        provider.loadTrace?.stop()
        provider.loadTrace = null
    }

    /** Kind 12: the load failed or was skipped; the provider loads again after the retry delay. */
    fun retryAdLoad() {
        val provider = config as MaxAppOpenAdProvider
        provider.loadStartMillis = 0L
        provider.retryPolicy.scheduleRetry(TaskAdapter(this, 6))
    }

    /** Kind 21: a Max app-open load of the loader in payload ended with an ad; config is the kind-12 holder. */
    override fun onAdLoaded(ad: MaxAd) {
        (payload as MaxAppOpenAdLoader).loadedTimeMillis = SystemClock.elapsedRealtime()
        (config as MultiTypeHolder).handleAdLoaded()
    }

    /** Kind 21: the Max app-open load failed; the kind-12 holder in config schedules the retry. */
    override fun onAdLoadFailed(adUnitId: String?, error: MaxError) {
        (config as MultiTypeHolder).retryAdLoad()
    }

    // Kind 21 listens only while loading; the show events go to the listener set at show time.
    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}

    override fun onAdClicked(ad: MaxAd) {}

    override fun onAdHidden(ad: MaxAd) {}

    /**
     * Arguments land crosswise: the first one goes into config and the second into payload, so
     * callers must pass them in that order.
     */
    constructor(payload: Any?, config: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.config = payload
        this.payload = config
    }

    constructor(metricsRecorder: com.moloco.sdk.acm.recorder.b_2) {
        kind = 11
        payload = metricsRecorder
        config = AtomicBoolean(false)
    }

    constructor(
        adShowListener: AdShowListener,
        appLifecycleTrackerService: com.moloco.sdk.internal.services.r_2,
        customUserEventBuilderService: com.moloco.sdk.internal.services.events.c_2,
        provideSdkEvents: c1_2,
        provideBUrlData: c1_2,
        adFormatType: AdFormatType,
        metricsRecorder: com.moloco.sdk.acm.recorder.c_2,
        getCreativeType: c1_2
    ) {
        // payload gets the listener built by ShowListenerFactory and config keeps the raw
        // listener; o, onAdClicked, onAdHidden and onShowError forward to payload.
        kind = 12
        payload =
            ShowListenerFactory.create(
                adShowListener,
                appLifecycleTrackerService,
                customUserEventBuilderService,
                provideSdkEvents,
                provideBUrlData,
                adFormatType,
                metricsRecorder,
                getCreativeType,
                608
            )
        config = adShowListener
    }

    constructor(payload: String?) {
        // Log sink: payload is the tag used by logMessage and config is the listener list it
        // checks.
        kind = 18
        this.payload = payload
        config = CopyOnWriteArrayList<Any>()
    }

    constructor(clickThroughUrl: String, clickTrackingUrls: List<*>) {
        kind = 14
        payload = clickThroughUrl
        config = clickTrackingUrls
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 20, 22 and 23 get prepared slots; every other kind, including 0 for the singleton,
        // starts with two empty HashMaps.
        when (kind) {
            23 -> {
                val base = Defaults.base
                payload = com.facebook.applinks.a_2(base.payload as com.facebook.applinks.a_2)
                // Arrays.copyOf pads with zeros or truncates, so a base array of 6 longs becomes
                // 10 with the last 4 equal to zero.
                config = Arrays.copyOf(base.config as LongArray, 10)
            }

            20 -> {
                // Bytes written through the DataOutputStream in config pile up in the stream in
                // payload, which starts with a 512-byte buffer and grows as needed.
                val stream = ByteArrayOutputStream(512)
                payload = stream
                config = DataOutputStream(stream)
            }

            22 -> {
                payload = HashMap<Any, Any>()
                config = AttributeMap.EMPTY
            }

            else -> {
                payload = HashMap<Any, Any>()
                config = HashMap<Any, Any>()
            }
        }
    }

    constructor(maxSize: Int, weakCache: WeakBitmapCache?) {
        this.kind = 28
        payload = weakCache
        // The LRU is sized by maxSize and receives this holder; putBitmap, getFromCache and
        // trimCache all use it through config.
        config = BitmapLruCache(maxSize, this)
    }

    constructor(context: Context?) {
        kind = 6
        payload = context
    }

    constructor(items: ItemList?, flags: IntArray?) {
        kind = 8
        payload = FlagDefaults.wrap(items)
        config = flags
    }

    constructor(extractor: TsExtractor?) : super() {
        kind = 9
        config = extractor
        // Four-byte scratch reader that parseTsPackets fills with one table entry at a time.
        payload = BitReader(ByteArray(4), 0.toByte(), 4, 2)
    }

    /**
     * If payload holds no Handler the update is dropped; otherwise the runnable is queued on that
     * handler's thread, not run here.
     */
    fun dispatchUpdate(update: AttributeUpdate) {
        synchronized(update) { }
        (payload as Handler?)?.post(DispatchRunnable(25, this, update))
    }

    fun logThrowable(s: String?, e: Throwable) {
        // Logged at level 4 with only the throwable's toString, so no stack trace is kept.
        logMessage(4, s, e.toString())
    }

    /**
     * payload must map each enum constant to its value. Any enum without an entry, and null, fails
     * with GeneralSecurityException rather than returning null.
     */
    @Throws(GeneralSecurityException::class)
    fun encodeEnum(e: Enum<*>?): Any =
        (payload as Map<*, *>)[e]
            ?: throw GeneralSecurityException("Unable to convert proto enum: $e")

    /**
     * Reverse table in config. A missing key fails with GeneralSecurityException, and a present
     * value that is not an Enum fails the cast.
     */
    @Throws(GeneralSecurityException::class)
    fun decodeEnum(o: Any?): Enum<*> =
        (config as Map<*, *>)[o] as Enum<*>?
            ?: throw GeneralSecurityException("Unable to convert object enum: $o")

    override fun a() {
        // Kind 12 always has a payload and forwards unconditionally; other kinds skip the call
        // when payload is null.
        when (kind) {
            12 -> {
                (payload as com.moloco.sdk.internal.publisher.b_2).a()
            }

            else -> {
                (payload as h_2?)?.a()
            }
        }
    }

    override fun trimCache(level: Int) {
        val cache = config as BitmapLruCache
        // Levels of 40 and above empty the cache, and levels 10 to 19 halve it, for example
        // trimming 8 MB to 4 MB. All other levels leave it alone.
        if (level >= 40) {
            cache.evictAll()
        } else if (10 <= level && level < 20) {
            cache.trimToSize(cache.size() / 2)
        }
    }

    override fun c(
        internalError: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2
    ) {
        (payload as h_2).c(internalError)
    }

    /**
     * Reads an MPEG-TS program association table and registers one section reader per program map
     * PID it lists.
     */
    override fun parseTsPackets(r: ByteArrayReader) {
        val extractor = config as TsExtractor
        val readers = extractor.payloadReaders as SparseArray<Any>
        val bits = payload as BitReader
        // Only a table with id 0 whose section syntax bit is set is parsed.
        if (r.readUnsignedByte() != 0 || (r.readUnsignedByte() and 0x80) == 0) {
            return
        }
        // Skips the six header bytes after the flag byte, so the rest is a run of 4-byte entries;
        // 12 bytes left gives 3 entries.
        r.skipBytes(6)
        val count = r.bytesLeft() / 4
        for (index in 0..<count) {
            r.readBytes(bits.data, 0, 4)
            bits.reset(0)
            // Each entry is a 16-bit program number, 3 skipped bits and a 13-bit PID. Program
            // number 0 carries no PID to register.
            val entryId = bits.readBits(16)
            bits.skipBits(3)
            if (entryId == 0) {
                bits.skipBits(13)
            } else {
                val sectionPid = bits.readBits(13)
                // A PID that already has a reader is left as is, so remainingPmts counts only PIDs
                // registered for the first time.
                if (readers[sectionPid] == null) {
                    readers.put(sectionPid, SectionReader(PmtReader(extractor, sectionPid)))
                    extractor.remainingPmts++
                }
            }
        }
        // In every mode except 2 the reader at key 0 is dropped from the array after the table is
        // read.
        if (extractor.mode != 2) {
            readers.remove(0)
        }
    }

    override fun putBitmap(
        key: Key,
        bitmap: Bitmap,
        map: Map<*, *>
    ) {
        val size = p1_2.u(bitmap)
        val cache = config as BitmapLruCache
        // A bitmap whose size, taken from p1_2.u, fits the LRU's max size goes into the strong
        // cache. A larger one is removed from it and kept only in the weak cache.
        if (size <= cache.maxSize()) {
            cache.put(key, CacheEntry(bitmap, map, size))
        } else {
            cache.remove(key)
            (payload as WeakBitmapCache).store(key, bitmap, map, size)
        }
    }

    override fun get(): Any {
        // Kind 3 builds a store through StoreFactory from the app context, a scope over the
        // provided coroutine context and a corruption handler. Any other kind pairs the two
        // provided SessionSource values.
        when (kind) {
            3 -> {
                val appContext = (payload as AppModule).context as Context
                val context = (config as ValueProvider).get() as CoroutineContext
                val corruptionHandler = CorruptionHandler(SwitchFunction1(0))
                val scope = CoroutineUtils.scopeOf(context)
                val fileProducer = FileProducer(appContext, 0)
                return StoreFactory.create(SettingsSerializer.instance, corruptionHandler, scope, fileProducer)
            }

            else -> {
                return SessionPair(
                    (payload as ValueProvider).get() as SessionSource,
                    (config as InstanceFactory).get() as SessionSource
                )
            }
        }
    }

    /**
     * Stays null until handleEmoji adds its first span, so a null result means no span was added.
     */
    override fun getResult(): Any? =
        payload as EditableSpannable?

    override fun onFirstFrame() {
        val adapter = config as MultiModeAdapter
        // Requests playback of the page currently shown, passing payload as the string argument.
        val currentItem = (adapter.host as PagerHost).viewPager.getCurrentItem()
        (adapter.host as PagerHost).autoPlayer.requestPlay(currentItem, payload as String?)
    }

    override fun onProgress() {}

    override fun onPlaybackEnded(aborted: Boolean) {}

    override fun onDecoded(
        bitmap: Bitmap?,
        pool: BitmapPool
    ) {
        // Once the wrapped stream has captured an error, any decoded bitmap goes back to the pool
        // and the error is rethrown, so a bitmap built from a failed read is never handed on.
        val exception = (config as ErrorTrackingStream).exception
        if (exception != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw exception
        }
    }

    override fun handleEmoji(
        sequence: CharSequence,
        start: Int,
        end: Int,
        metadata: EmojiMetadata
    ): Boolean {
        // Metadata with bit 4 set is accepted without adding a span.
        if ((metadata.flags and 4) > 0) {
            return true
        }
        // The wrapper is made on the first span only: a Spannable input is wrapped directly, and
        // anything else is first copied into a SpannableString.
        if (payload as EditableSpannable? == null) {
            val spannableString: SpannableString
            payload =
                if (sequence is Spannable) {
                    EditableSpannable(sequence)
                } else {
                    spannableString = SpannableString(sequence)
                    EditableSpannable(spannableString)
                }
        }
        val span = GlyphSpan(metadata)
        (payload as EditableSpannable).setSpan(span, start, end, 33)
        return true
    }

    override fun onBoundsRead() {
        val stream = payload as BufferedStream
        // Locks the stream so the new mark limit, the full current buffer length, is not set while
        // other code holding the same lock is using it.
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    override fun onVideoDownloaded(
        task: DownloadTask,
        videoFileUri: Uri,
        vastRequest: VastRequest
    ) {
        val loader = payload as VideoLoader
        val playerState = loader.player as PlayerState
        playerState.vastRequest = vastRequest
        playerState.videoUri = videoFileUri
        // The player state gets the request and URI before prepareVideo runs; then the task leaves
        // the queue and the next one is started.
        VideoLoader.prepareVideo(loader, config as Context, videoFileUri)
        (loader.tasks as CopyOnWriteArrayList<Any?>).remove(task)
        loader.processNext()
    }

    override fun m(data: Any?) {
        val generator = config as SourceGenerator
        val loadData = payload as LoadData
        val current = generator.loadData
        // Identity check: a result from a load that is no longer the generator's current one is
        // ignored.
        if (current == null || current !== loadData) return
        val sourceGenerator = config as SourceGenerator
        val currentLoad = payload as LoadData
        val cacheStrategy = sourceGenerator.helper.cacheStrategy
        // Null data, or data whose source the cache strategy won't cache, goes straight to the
        // callback. Cacheable data is stored in dataToCache and the work is rescheduled.
        if (data == null || !cacheStrategy.isDataCacheable(currentLoad.fetcher.dataSource)) {
            sourceGenerator.callback.onDataFetcherReady(
                currentLoad.sourceKey,
                data,
                currentLoad.fetcher,
                currentLoad.fetcher.dataSource,
                sourceGenerator.originalKey
            )
        } else {
            sourceGenerator.dataToCache = data
            sourceGenerator.callback.reschedule(2)
        }
    }

    override fun n(e: Exception) {
        val generator = config as SourceGenerator
        val loadData = payload as LoadData
        val current = generator.loadData
        // The same staleness check as m, so failures of superseded loads are dropped.
        if (current == null || current !== loadData) return
        val sourceGenerator = config as SourceGenerator
        val currentLoad = payload as LoadData
        sourceGenerator.callback.onDataFetcherFailed(
            sourceGenerator.originalKey,
            e,
            currentLoad.fetcher,
            currentLoad.fetcher.dataSource
        )
    }

    override fun o(molocoAd: MolocoAd, s: String?) {
        (payload as com.moloco.sdk.internal.publisher.b_2).o(molocoAd, null)
    }

    override fun onAdClicked(molocoAd: MolocoAd) {
        (payload as com.moloco.sdk.internal.publisher.b_2).onAdClicked(molocoAd)
    }

    override fun onAdHidden(molocoAd: MolocoAd) {
        (payload as com.moloco.sdk.internal.publisher.b_2).onAdHidden(molocoAd)
    }

    fun logMessage(level: Int, tag: String?, message: String?, vararg args: Any?) {
        val listeners = config as CopyOnWriteArrayList<*>
        // A null or empty message returns before anything else, whatever the level.
        if (TextUtils.isEmpty(message)) return
        val threshold = MultiTypeHolder.logLevel
        // Output is off when logLevel is 0. Otherwise a message prints unless the mapped value of
        // logLevel is greater than the mapped value of its level.
        val loggable = if (
            threshold == 0 ||
            com.mbridge.msdk.config.component.common.express.node.k_2.c(threshold) >
            com.mbridge.msdk.config.component.common.express.node.k_2.c(level)
        ) {
            false
        } else {
            true
        }
        // When nothing will print and there are no listeners, the method returns before building
        // or formatting the text.
        if (!loggable && listeners.isEmpty()) return
        var text = "[$tag] $message"
        if (args.isNotEmpty()) {
            try {
                // On a format error the unformatted "[tag] message" text is kept.
                text = String.format(text, *args)
            } catch (e: Throwable) {
                // Do nothing.
            }
        }
        if (loggable) {
            val logTag = payload as String?
            when (LevelMapping.INDEX[EnumIndex.indexOf(level)]) {
                1 -> Log.d(logTag, text)
                2 -> Log.e(logTag, text)
                3 -> Log.w(logTag, text)
            }
        }
        if (!listeners.isEmpty()) {
            val iterator = listeners.iterator()
            if (iterator.hasNext()) {
                throw ValueHelpers.failOnNext(iterator)
            }
        }
    }

    /**
     * The task leaves the queue without its video being prepared, and the next task is started.
     */
    override fun removeTask(task: DownloadTask) {
        val loader = payload as VideoLoader
        (loader.tasks as CopyOnWriteArrayList<Any?>).remove(task)
        loader.processNext()
    }

    fun onShowError(internalError: com.moloco.sdk.internal.d0_2) {
        (payload as com.moloco.sdk.internal.publisher.b_2).b(internalError)
    }

    override fun getFromCache(key: Key): CachedValue? {
        // Only the strong LRU is read, so bitmaps kept only in the weak cache by putBitmap are not
        // found here.
        val entry = (config as BitmapLruCache).get(key) as CacheEntry?
        return if (entry != null) {
            CachedValue(entry.bitmap, entry.extras)
        } else null
    }

    override fun toString(): String {
        when (kind) {
            // Kind 1 prints nine weights then the variable, for example "[ 0.0 … 0.0 ] " followed
            // by its string. A null payload gives "[ ] null".
            1 -> {
                var s = "[ "
                if (payload as Variable? != null) {
                    for (index in 0..8) {
                        s = "${s}${(payload as Variable).weights[index]} "
                    }
                }
                return "$s] ${payload as Variable?}"
            }

            else -> {
                return super.toString()
            }
        }
    }

    override fun v(timeoutError: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2) {
        val listener = payload as h_2
        val creativeType = (config as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.i0_2).h
        // A null creative type maps to -1. Ordinals 0, 1 and 2 each forward their own timeout
        // error, ordinals 3 to 6 only log, and any higher ordinal throws.
        when (creativeType?.ordinal ?: -1) {
            -1 -> {
                MolocoLogger.error(
                    "AggregatedFullscreenAd",
                    "creativeType is null"
                )
                return
            }

            0 -> {
                listener.v(
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2.VAST_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR
                )
                return
            }

            1 -> {
                listener.v(
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2.MRAID_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR
                )
                return
            }

            2 -> {
                listener.v(
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2.STATIC_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR
                )
                return
            }

            3, 4, 5 -> {
                MolocoLogger.error(
                    "AggregatedFullscreenAd",
                    "Template creative types should not be used with AggregatedFullscreenAd. Use TemplateFullscreenAd instead."
                )
                return
            }

            6 -> {
                MolocoLogger.error(
                    "AggregatedFullscreenAd",
                    "Failed to resolve creative type for the ad. Please check the ad markup and ensure it follows the expected format."
                )
                return
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Drops both references; any later method that casts them without a null check will fail.
     */
    fun clearRefs() {
        payload = null
        config = null
    }

    override fun setUp(adjuster: TimeAdjuster, output: ExtractorOutput, idGenerator: TrackIdGenerator) {}

    companion object {
        /**
         * Shared threshold read by every logMessage call on any holder; 0 turns platform logging
         * off.
         */
        @JvmField
        var logLevel: Int = 4

        /**
         * Volatile so a holder written inside the lock in getInstance is seen by other threads
         * that read it without the lock.
         */
        @JvmField
        @Volatile
        var instance: MultiTypeHolder? = null

        @JvmStatic
        fun getInstance(): MultiTypeHolder =
            instance ?: synchronized(MultiTypeHolder::class.java) {
                instance ?: MultiTypeHolder(0).also { instance = it }
            }

        @JvmStatic
        fun persistInstallation(holder: MultiTypeHolder, flag: Boolean, flag2: Boolean) {
            // payload must be a Context and config caches the wake lock. The first call with flag
            // set creates the lock lazily, unless the permission is not granted or no PowerManager
            // is available.
            synchronized(holder) {
                if (flag) {
                    if (holder.config == null) {
                        if ((holder.payload as Context?)!!.checkSelfPermission("android.permission.WAKE_LOCK") != 0) {
                            Logs.warn(
                                "WakeLockManager",
                                "WAKE_LOCK permission not granted, can't acquire wake lock for playback"
                            )
                            return
                        }

                        val systemService = (holder.payload as Context?)!!.getSystemService(Context.POWER_SERVICE) as PowerManager?
                        if (systemService == null) {
                            Logs.warn(
                                "WakeLockManager",
                                "PowerManager is null, therefore not creating the WakeLock."
                            )
                            return
                        }
                        // With reference counting off, one release undoes any number of earlier
                        // acquires.
                        holder.config = systemService.newWakeLock(1, "ExoPlayer:WakeLockManager")
                        (holder.config as PowerManager.WakeLock?)!!.setReferenceCounted(false)
                    }
                }
                // The lock is acquired only when both flags are set and released otherwise. With
                // no lock created yet, the call does nothing.
                val wakeLock = holder.config as PowerManager.WakeLock? ?: return
                if (flag && flag2) {
                    wakeLock.acquire()
                } else {
                    wakeLock.release()
                }
            }
        }

        @JvmStatic
        fun readInstallation(holder: MultiTypeHolder, filter: AttributeMap) {
            // Iterates a copy of payload, so changes made to that map during the loop do not
            // affect it. Each value is a key list.
            for ((key, value) in HashMap((holder.payload as HashMap<*, *>))) {
                if (key != null) {
                    throw ClassCastException()
                }
                val keys = value as List<*>
                val filtered = filterByKeys(filter, keys)
                val current =
                    filterByKeys(
                        holder.config as AttributeMap,
                        keys
                    )
                // filter and the current config are compared only on that entry's keys; any
                // difference ends the call with an exception and config stays unchanged.
                if (!filtered.equals(current)) {
                    throw NullPointerException()
                }
            }
            // config is replaced only after every entry has matched.
            holder.config = filter
        }

        @JvmStatic
        fun createDefaultState(): MultiTypeHolder {
            // Uses the constructor that leaves the slots null, then sets two empty maps, so
            // Defaults.base is not copied as it would be by the constructor taking only kind 23.
            val holder = MultiTypeHolder(23, false)
            holder.payload = HashMap<Any, Any>()
            holder.config = HashMap<Any, Any>()
            return holder
        }

        @JvmStatic
        private fun filterByKeys(attributes: AttributeMap, list: List<*>): AttributeMap {
            // Keeps only the keys that appear in the list; values {a, b, c} with list [a, c] give
            // {a, c}. List keys absent from the map are ignored, and every map key must be a
            // String.
            val values = attributes.valuesByKey
            val map = HashMap(values)
            val set = HashSet(list)
            for (key in values.keys) {
                if (!set.contains(key as String)) {
                    map.remove(key)
                }
            }
            return AttributeMap(map)
        }
    }
}
