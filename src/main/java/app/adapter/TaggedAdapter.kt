/*
 * One class plays many unrelated roles, and the integer type tag passed at construction picks the
 * role. Each constructor fixes the tag and fills the two untyped slots, primary and secondary,
 * with the objects that role needs. Each interface method then casts those slots to the types it
 * expects. The roles are: retrying registration of trigger URIs with backoff, two-stack popping, a
 * bitmap memory cache with a weak-reference overflow, serializer caching, forwarding ad callbacks,
 * remapping child media-source events, opening a file for writing with a backup, parsing
 * transport-stream program tables, fetcher callbacks, releasing keyed locks, merging window insets
 * and managing a wake lock. Only a() reads the tag, so calling a method on an instance built for a
 * different role fails at the first cast.
 */
package app.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.media.MediaCodec
import android.os.Bundle
import android.os.PowerManager
import android.util.Pair
import android.view.View

import app.dispatch2.LoadErrorTask

import app.lambdas.UnscaledBorderState

import bitmapencode.BitmapWriter
import bitmapencode.PooledBitmap
import bitmappool.BitmapStore
import bitmaps.Crypto
import cache.CacheResult
import cache.SizedEntry
import cache.StrongCache
import checks.Checks

import coil.memory.MemoryCache

import collection.SizedLruCache

import com.google.android.gms.internal.measurement.zzao
import com.google.android.gms.internal.measurement.zzg
import com.google.android.gms.measurement.internal.zzfy
import com.google.android.gms.measurement.internal.zzgu
import com.google.android.gms.measurement.internal.zzic
import com.google.android.gms.measurement.internal.zzlj
import com.google.android.gms.measurement.internal.zzoh
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.publisher.d1_2
import com.moloco.sdk.publisher.AdFormatType
import com.moloco.sdk.publisher.AdShowListener
import com.moloco.sdk.publisher.MolocoAd
import com.cytevel.deeplink.DeepLinkIntents

import common.BitReader
import common.EventHandler
import common.FileStream
import common.Logs
import common.ProgramTableReader
import content.ContentController
import coroutines.CoroutineScopeFactory
import datastore.StoreFactory
import disklocks.KeyedLock
import engine.ResourceHandle
import engine.SourceLoader
import extractor.OutputSink
import futures.ResultCallback
import inject.UiCallback
import insets.CronetEngineCallback
import insets.InsetsSnapshot
import insets.WindowInsetsListener
import load.LoadOptions
import load.ResourceWriter
import media.MediaLog
import media.Mp4Buffer
import media.TimeAdjuster
import memory.MemoryCallback
import modelload.LoadDataEntry
import playlist.LoadEventTask
import playlist.PlaylistConstants
import playlist.SourceHolder
import playlist.SourceList
import prefs.Preferences
import providers.ValueProvider
import routing.AdEventData
import serializers.CacheFactory
import serializers.ClassCache
import serializers.ResponseBody
import serializers.SerializerLookup
import serializers.TypeKey
import serializers.TypeKeyCache
import shared.Holder
import source.LoadData
import source.LoadInfo
import source.MediaEventListener
import source.PeriodId
import storeserializers.EntrySerializer
import support.BitmapLruCache
import support.DelayedTask
import tasks.IndexedTask
import text.Messages
import tracking.TrackerConfig
import app.deeplink.SectionReader
import app.deeplink.SectionWrapper
import app.deeplink.TrackIds
import app.deeplink.TransportStreamReader
import weakcache.WeakCache
import work.TaskSource

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.util.ArrayDeque
import java.util.Stack
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KType

import kotlinx.serialization.KSerializer

/**
 * Both slots are mutable and untyped, and clear() sets them to null. Every later call that casts a
 * slot without a null check will then throw, so clear() must come only after the instance is no
 * longer used.
 */
class TaggedAdapter(
    @JvmField val type: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) : WindowInsetsListener, SectionReader, com.google.android.gms.internal.measurement.f_2, com.moloco.sdk.internal.publisher.a, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2, SerializerLookup, MemoryCallback, com.bumptech.glide.load.data.c_2, MediaEventListener, ResultCallback, StrongCache, ValueProvider, ResourceWriter {
    /**
     * Tag 19 gets a HashMap and Holder(11), which is the layout releaseKeyedLock expects: locks
     * keyed by string, plus a pool held in the Holder. Every other tag, including the 0 used by
     * getInstance, gets two stacks for pop().
     */
    constructor(i: Int) : this(i, null, null) {
        when (i) {
            19 -> {
                primary = HashMap<Any?, Any?>()
                secondary = Holder(11)
            }
            else -> {
                primary = Stack<Any?>()
                secondary = Stack<Any?>()
            }
        }
    }

    /**
     * Tag 26 is the memory-cache role. The LRU cache gets the size limit i and a reference back to
     * this adapter, and the weak cache sits in primary to take bitmaps too large for the LRU.
     */
    constructor(i: Int, c: WeakCache) : this(26, c, null) {
        secondary = BitmapLruCache(i, this)
    }

    /**
     * The flag is ignored, and both slots start as null.
     */
    constructor(i: Int, flag: Boolean) : this(i, null, null)

    /**
     * Tag 4 starts with no wake lock in secondary; updateWakeLock creates one lazily the first
     * time an acquire is requested.
     */
    constructor(c: Context) : this(4, c, null)

    constructor(c: MediaCodec.CryptoInfo) : this(25, c, MediaCodec.CryptoInfo.Pattern(0, 0))

    constructor(d: androidx.viewpager.widget.k_2) : this(2, Rect(), d)

    /**
     * The BitReader wraps a 4-byte scratch array that readTsPacket refills for each program-table
     * entry, so only one 4-byte entry is decoded at a time.
     */
    constructor(reader: TransportStreamReader) : this(6, BitReader(ByteArray(4), 0.toByte(), 4, 2), reader)

    constructor(metricsRecorder: com.moloco.sdk.acm.recorder.b_2) : this(9, metricsRecorder, AtomicBoolean(false))

    /**
     * For tag 10, primary holds the object the helper builds from all the services, and secondary
     * keeps the raw listener. The ad callbacks below forward to primary.
     */
    constructor(
        adShowListener: AdShowListener,
        appLifecycleTrackerService: com.moloco.sdk.internal.services.r_2,
        customUserEventBuilderService: com.moloco.sdk.internal.services.events.c_2,
        provideSdkEvents: d1_2,
        provideBUrlData: d1_2,
        adFormatType: AdFormatType,
        metricsRecorder: com.moloco.sdk.acm.recorder.c_2,
        getCreativeType: d1_2
    ) : this(
        10,
        com.bumptech.glide.d_2.a(adShowListener, appLifecycleTrackerService, customUserEventBuilderService, provideSdkEvents, provideBUrlData, adFormatType, metricsRecorder, getCreativeType, 608),
        adShowListener
    )

    constructor(config: TrackerConfig) : this(15, Preferences.open("th_easytracker"), config)

    constructor(source: TaskSource) : this(24, null, source)

    /**
     * Tag 1 pairs a file with a sibling path that has ".bak" appended; for example, data/x.json
     * pairs with data/x.json.bak. openForWrite uses this pair.
     */
    constructor(c: File) : this(1, c, File(c.path + ".bak"))

    /**
     * The parameters are read in swapped order: first goes to primary and second goes to
     * secondary. The flag is ignored.
     */
    constructor(second: Any?, first: Any?, flag: Boolean, type: Int) : this(type, first, second)

    constructor(clickThroughUrl: String, clickTrackingUrls: List<*>) : this(12, clickThroughUrl, clickTrackingUrls)

    /**
     * Tag 13 pairs the serializer factory function with a ClassCache; getOrCreateSerializer uses
     * both to memoise the results.
     */
    constructor(compute: Function2<*, *, *>) : this(13, compute, ClassCache())

    /**
     * The controller's name must be a String and its data an AdEventData, or construction fails
     * with a ClassCastException.
     */
    constructor(controller: ContentController) : this(
        5,
        controller.name as String,
        DeepLinkIntents.DeepLinkData.from(controller.data as AdEventData)
    )

    /**
     * The l counter is reset to 1, so the next failure starts its backoff again at 1 second. The
     * primary URI's source is written to the stored bundle before the success is logged.
     */
    override fun onSuccess(result: Any?) {
        val webMessagePort = secondary as zzlj
        webMessagePort.h0()
        sendPendingUris()
        webMessagePort.k = false
        webMessagePort.l = 1
        val logger = (webMessagePort.c as zzic).g
        zzic.g(logger)
        logger.o.b("Successfully registered trigger URI", (primary as zzoh).f)
        webMessagePort.G0()
    }

    override fun onFailure(e: Throwable) {
        val pendingUri = primary as zzoh
        val webMessagePort2 = secondary as zzlj
        webMessagePort2.h0()
        webMessagePort2.k = false
        val c = webMessagePort2.c as zzic
        val config = c.e
        val logger = c.g

        // Errors are sorted only when this config flag is on. When it is off, the case stays 2 and
        // every failure goes through the backoff path.
        val flagEnabled = config.r0(null, zzfy.T0)
        // 1: retriable, 2: retry later with backoff, 3: drop the URI
        var some = 2
        if (flagEnabled) {
            val message = e.message
            // p is cleared on every sorted failure, so it stays true only if the most recent
            // failure's message contained "Background".
            webMessagePort2.p = false
            if (message != null) {
                // An IllegalStateException, a message mentioning "garbage collected" or a
                // ServiceUnavailableException is retriable (1). A SecurityException whose message
                // does not end in READ_DEVICE_CONFIG is dropped (3). Anything else, including any
                // error with a null message, stays at 2.
                if (e !is IllegalStateException && !message.contains("garbage collected") && e.javaClass.simpleName != "ServiceUnavailableException") {
                    if (e is SecurityException && !message.endsWith("READ_DEVICE_CONFIG")) {
                        some = 3
                    }
                } else {
                    if (message.contains("Background")) {
                        webMessagePort2.p = true
                    }
                    some = 1
                }
            }
        }
        when (some) {
            2 -> {
                // The URI is queued again. If l is over the retry limit, l goes back to 1 and
                // nothing is scheduled. Otherwise a task is scheduled for l seconds ahead and l is
                // doubled. With a limit of 8, the delays are 1, 2, 4 and 8 seconds, then l becomes
                // 16 and the next failure resets l without scheduling anything.
                val pending = webMessagePort2.F0()
                pending.add(pendingUri)
                val retryLimit = zzfy.w0.a(null) as Int
                if (webMessagePort2.l > retryLimit.toInt()) {
                    webMessagePort2.l = 1
                    zzic.g(logger)
                    logger.k.c(zzgu.p0(c.p().n0()), zzgu.p0(e.toString()), "registerTriggerAsync failed. May try later. App ID, throwable")
                } else {
                    zzic.g(logger)
                    logger.k.d("registerTriggerAsync failed. App ID, delay in seconds, throwable", zzgu.p0(c.p().n0()), zzgu.p0(webMessagePort2.l.toString()), zzgu.p0(e.toString()))
                    val i = webMessagePort2.l
                    // The delayed task is created only once and then reused for every later
                    // backoff.
                    if (webMessagePort2.m == null) {
                        webMessagePort2.m = DelayedTask(webMessagePort2, c, 1)
                    }
                    webMessagePort2.m.schedule(i * 1000L)

                    val i2 = webMessagePort2.l
                    webMessagePort2.l = i2 + i2
                }
            }
            // A dropped URI still has its source written to the bundle, and the backoff counter
            // resets.
            3 -> {
                zzic.g(logger)
                logger.h.c(zzgu.p0(c.p().n0()), e, "registerTriggerAsync failed. Dropping URI. App ID, Throwable")
                sendPendingUris()
                webMessagePort2.l = 1
                webMessagePort2.G0()
            }
            else -> {
                zzic.g(logger)
                logger.k.c(zzgu.p0(c.p().n0()), zzgu.p0(e.toString()), "registerTriggerAsync failed with retriable error. Will try later. App ID, throwable")
                webMessagePort2.l = 1
                val pending = webMessagePort2.F0()
                pending.add(pendingUri)
            }
        }
    }

    /**
     * The primary URI's entry is written into the stored map first; a duplicate key overwrites the
     * older timestamp. Then the whole map is copied into two parallel arrays, where index i in
     * each array describes the same entry. The bundle is then replaced, never merged. Every value
     * must be a Long, or the copy throws.
     */
    fun sendPendingUris() {
        val webMessagePort2 = (secondary as zzlj).c as zzic
        val store = webMessagePort2.f
        zzic.e(store)
        val andiPayload = store.getUriSources()
        val jsWord = primary as zzoh
        andiPayload.put(jsWord.h, jsWord.g)

        val uriStore = webMessagePort2.f
        zzic.e(uriStore)

        val intArray = IntArray(andiPayload.size())
        val longArray = LongArray(andiPayload.size())

        for (index in 0 until andiPayload.size()) {
            intArray[index] = andiPayload.keyAt(index)
            longArray[index] = andiPayload.valueAt(index) as Long
        }

        val bundle = Bundle()
        bundle.putIntArray("uriSources", intArray)
        bundle.putLongArray("uriTimestamps", longArray)
        uriStore.uriData.set(bundle)
    }

    /**
     * When onlyGC is true, only the secondary stack is read; when false, only the primary stack.
     * An empty stack returns null rather than falling back to the other stack.
     */
    fun pop(onlyGC: Boolean): StackState? {
        val including = onlyGC
        val stack = primary as Stack<*>
        if (including) {
            if ((secondary as Stack<*>).size > 0) {
                return (secondary as Stack<*>).pop() as StackState
            }
        } else if (stack.size > 0) {
            return stack.pop() as StackState
        }
        return null
    }

    /**
     * Only the LRU cache is consulted here. Bitmaps that putInCache placed in the weak cache are
     * not looked up by this method.
     */
    override fun getFromMemoryCache(key: MemoryCache.Key): CacheResult? {
        val obj = (secondary as BitmapLruCache).lookup(key) as SizedEntry?
        if (obj != null) {
            return CacheResult(obj.bitmap, obj.extras)
        }
        return null
    }

    /**
     * The limit is read under the cache's own lock so it is consistent with concurrent resizing. A
     * bitmap larger than the whole cache could never fit, so any older LRU entry for the key is
     * evicted and the bitmap goes to the weak cache. For example, with a 10 MB limit a 12 MB
     * bitmap goes to the weak cache, while a 3 MB bitmap is stored in the LRU cache.
     */
    override fun putInCache(key: MemoryCache.Key, value: Bitmap, extras: Map<*, *>) {
        val byteCountValue = Crypto.byteCount(value)
        val lruCache: SizedLruCache = secondary as BitmapLruCache
        val i = synchronized(lruCache.lock) {
            lruCache.maxSize
        }
        if (byteCountValue > i) {
            (secondary as BitmapLruCache).evict(key)
            (primary as WeakCache).put(key, value, extras, byteCountValue)
        } else {
            (secondary as BitmapLruCache).store(key, SizedEntry(value, extras, byteCountValue))
        }
    }

    /**
     * Each call builds a new data store from the context held in primary and the dispatcher
     * supplied by secondary; nothing is cached between calls.
     */
    override fun get(): Any? {
        val appContext = (primary as UnscaledBorderState).value as Context
        val blockingDispatcher = (secondary as UiCallback).get() as CoroutineContext
        val wrapper = UnscaledBorderState(kotlin.time.b_2(3))
        val scopeFactory = CoroutineScopeFactory.create(blockingDispatcher)
        val producer = com.moloco.sdk.internal.publisher.nativead.parser.c_2(appContext, 2)
        val create = StoreFactory.create(EntrySerializer.DEFAULT, wrapper, scopeFactory, producer)
        return create
    }

    override fun b(str: zzao): zzg {
        val zzgVar = (primary as zzg).c()
        zzgVar.f((secondary as String), str)
        val str2 = secondary as String
        zzgVar.d.put(str2, true)
        return zzgVar
    }

    /**
     * There are two cache levels: one per class, taken from the ClassCache, and inside it one per
     * list of type arguments. getOrSet lets concurrent first callers share one TypeKeyCache.
     * runCatching stores failures as well as successes, so a factory that throws is not called
     * again for the same key. Under a race, getOrPut on a concurrent map can run the factory
     * twice, but every caller gets back the one value that was stored first.
     */
    override fun getOrCreateSerializer(key: KClass<Any>, types: ArrayList<KType>): Result<KSerializer<Any>?> {
        val serializer = (secondary as ClassCache).get(key.java) as ResponseBody
        val objTyped = (serializer.reference.get() ?: serializer.getOrSet(CacheFactory())) as TypeKeyCache
        val keys = types.map { TypeKey(it) }
        @Suppress("UNCHECKED_CAST")
        val entries = objTyped.entries as ConcurrentHashMap<List<TypeKey>, Result<KSerializer<Any>?>>
        return entries.getOrPut(keys) {
            @Suppress("UNCHECKED_CAST")
            runCatching { (primary as Function2<Any?, Any?, Any?>).invoke(key, types) as KSerializer<Any>? }
        }
    }

    fun reportInternalError(internalError: com.moloco.sdk.internal.d0_2) {
        (primary as com.moloco.sdk.internal.publisher.b_2).b(internalError)
    }

    /**
     * Only tag 10 forwards to the wrapped object in primary. Every other tag treats primary as an
     * optional renderer listener and does nothing when it is null.
     */
    override fun a() {
        when (type) {
            10 -> {
                return (primary as com.moloco.sdk.internal.publisher.b_2).a()
            }
        }
        val aVar = primary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2?
        if (aVar != null) {
            (aVar).a()
        }
    }

    fun clear() {
        secondary = null
        primary = null
    }

    override fun onAdClicked(molocoAd: MolocoAd) {
        (primary as com.moloco.sdk.internal.publisher.b_2).onAdClicked(molocoAd)
    }

    /**
     * Converts an event from a child source into the coordinates of the enclosing list. When the
     * period is null, only the window index is shifted. Otherwise the child's periods are searched
     * by sequence number. On a match, the period uid is wrapped as a pair of the child's uid and
     * the original uid, so the same uid in two children stays distinct. With no match, null is
     * returned and the caller drops the event. For example, window 2 with firstWindowIndex 5 maps
     * to window 7.
     */
    fun mapWindowEvent(windowIndex: Int, mediaPeriodId: PeriodId?): Pair<Int, PeriodId?>? {
        val holder = primary as SourceHolder
        var windowAndPeriod2: PeriodId? = null
        if (mediaPeriodId != null) {
            for (index in 0 until holder.periodIds.size) {
                val candidate = holder.periodIds.get(index) as PeriodId
                if (candidate.sequenceNumber != mediaPeriodId.sequenceNumber) {
                    continue
                }

                val uid = holder.uid
                val marker = PlaylistConstants.marker
                windowAndPeriod2 = mediaPeriodId.copyWithPeriodUid(Pair.create(uid, mediaPeriodId.periodUid))
                break
            }
            if (windowAndPeriod2 == null) {
                return null
            }
        }
        return Pair.create(windowIndex + holder.firstWindowIndex, windowAndPeriod2)
    }

    override fun z(molocoAd: MolocoAd, text: String?) {
        (primary as com.moloco.sdk.internal.publisher.b_2).z(molocoAd, text)
    }

    override fun onAdHidden(molocoAd: MolocoAd) {
        (primary as com.moloco.sdk.internal.publisher.b_2).onAdHidden(molocoAd)
    }

    override fun onTrackSelection(group: TimeAdjuster, arrayout: OutputSink, grid: TrackIds) {
    }

    /**
     * Levels of 40 and above empty the cache, because a target size of -1 is below any real total.
     * Levels 10 to 19 halve the current size, so 30 MB is trimmed to 15 MB. Every other level
     * leaves the cache untouched.
     */
    override fun onTrimMemory(i: Int) {
        if (i >= 40) {
            (secondary as BitmapLruCache).trimToSize(-1)
        } else if (10 <= i && i < 20) {
            val lruCache: SizedLruCache = secondary as BitmapLruCache
            val size: Int
            synchronized(lruCache.lock) {
                size = lruCache.size
            }
            lruCache.trimToSize(size / 2)
        }
    }

    override fun m(internalError: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2) {
        (primary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2).m(internalError)
    }

    /**
     * The timeout passed in is not forwarded. Instead a load-timeout error matching the creative
     * type is sent, chosen by ordinal plus one; for example, ordinal 0 maps to 1 and sends the
     * VAST error. A null type and the other known ordinals only log, and any ordinal above 6
     * throws.
     */
    override fun v(timeoutError: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a) {
        val templateCreativeType = (secondary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.j0_2).h
        when (templateCreativeType?.ordinal?.plus(1) ?: -1) {
            -1 -> MolocoLogger.error("AggregatedFullscreenAd", "creativeType is null")
            1 -> (primary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2).v(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a.VAST_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
            2 -> (primary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2).v(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a.MRAID_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
            3 -> (primary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2).v(com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a.STATIC_FULLSCREEN_AD_LOAD_INTERNAL_TIMEOUT_ERROR)
            in 4..6 -> MolocoLogger.error("AggregatedFullscreenAd", "Template creative types should not be used with AggregatedFullscreenAd. Use TemplateFullscreenAd instead.")
            7 -> MolocoLogger.error("AggregatedFullscreenAd", "Failed to resolve creative type for the ad. Please check the ad markup and ensure it follows the expected format.")
            else -> throw NoWhenBranchMatchedException()
        }
    }

    // Moves the current file to its backup before opening it for writing.
    @Throws(IOException::class)
    fun openForWrite(): FileStream {
        // If a backup already exists, the current file is deleted rather than renamed, so the
        // existing backup is kept. A failed rename is only logged, and the file is then opened
        // over the old content.
        if ((primary as File).exists()) {
            if (!(secondary as File).exists()) {
                if (!(primary as File).renameTo(secondary as File)) {
                    Logs.warn("AtomicFile", "Couldn't rename file " + primary.toString() + " to backup file " + secondary.toString())
                }
            } else {
                (primary as File).delete()
            }
        }
        // The first open can fail when the parent directory is missing. In that case the
        // directories are created and the open is tried once more. mkdirs returns false when
        // nothing was created, including when the directories already exist, and that turns the
        // original error into an IOException.
        try {
            return FileStream(0, (primary as File))
        } catch (e: FileNotFoundException) {
            val parentFile = (primary as File).parentFile
            if (parentFile == null || !parentFile.mkdirs()) {
                throw IOException(Messages.describe(primary as File, "Couldn't create "), e)
            }
            try {
                return FileStream(0, (primary as File))
            } catch (e2: FileNotFoundException) {
                throw IOException(Messages.describe(primary as File, "Couldn't create "), e2)
            }
        }
    }

    // Reads the program association table and registers a reader for every program it lists.
    override fun readTsPacket(dataReader: Mp4Buffer) {
        val streamReader = secondary as TransportStreamReader
        val readers = streamReader.readers
        val bits = primary as BitReader
        // Under the MPEG-TS standard, the table id must be 0 and the section-syntax bit must be
        // set. Skipping 6 bytes passes over the rest of the section header, which leaves 4-byte
        // program entries.
        if (dataReader.readUnsignedByte() == 0 && (dataReader.readUnsignedByte() and 0x80) != 0) {
            dataReader.skipBytes(6)
            // Leftover bytes that do not make a whole entry are ignored; for example, 13 remaining
            // bytes give 3 entries.
            val programCount = dataReader.bytesLeft() / 4
            for (j in 0 until programCount) {
                dataReader.readBytes(bits.data, 0, 4)
                bits.setPosition(0)
                // Each entry is a 16-bit program number, 3 reserved bits and a 13-bit PID. Program
                // 0's PID is skipped instead of being registered.
                val programNumber = bits.readBits(16)
                bits.skipBits(3)
                if (programNumber == 0) {
                    bits.skipBits(13)
                } else {
                    val pid = bits.readBits(13)
                    // Only PIDs without a reader are registered and counted, so a program listed
                    // again in a repeated table does not raise remainingPmts twice.
                    if (readers.get(pid) == null) {
                        readers.put(pid, SectionWrapper(ProgramTableReader(streamReader, pid)))
                        streamReader.remainingPmts++
                    }
                }
            }
            // Outside mode 2, the reader at PID 0 is removed after the first table, so later
            // tables are not parsed again.
            if (streamReader.mode != 2) {
                readers.remove(0)
            }
        }
    }

    /**
     * The callback acts only if the loader is still loading this exact entry (checked by
     * identity), so a result from a load that has since been replaced is ignored. Cacheable
     * non-null data is kept and the job is rescheduled to write the cache first. Anything else
     * goes straight to dataReady with the loader's original key.
     */
    override fun l(resource: Any?) {
        val loader = secondary as SourceLoader
        val entry = primary as LoadDataEntry
        val current = loader.loadingData
        if (current != null && current === entry) {
            val loader2 = secondary as SourceLoader
            val entry2 = primary as LoadDataEntry
            val strategy = loader2.helper.diskCacheStrategy
            if (resource != null && strategy.isDataCacheable(entry2.fetcher.c())) {
                loader2.dataToCache = resource
                loader2.callback.reschedule(2)
                return
            }
            val callback = loader2.callback
            val sourceKey = entry2.sourceKey
            val fetcher = entry2.fetcher
            callback.dataReady(sourceKey, resource, fetcher, fetcher.c(), loader2.originalKey)
        }
    }

    /**
     * The same identity check as in l() applies, so only the current load can report a failure,
     * and it does so under the loader's original key.
     */
    override fun n(e: Exception) {
        val loader = secondary as SourceLoader
        val entry = primary as LoadDataEntry
        val current = loader.loadingData
        if (current != null && current === entry) {
            val loader2 = secondary as SourceLoader
            val entry2 = primary as LoadDataEntry
            val callback = loader2.callback
            val originalKey = loader2.originalKey
            val fetcher = entry2.fetcher
            callback.dataFailed(originalKey, e, fetcher, fetcher.c())
        }
    }

    override fun encodeStrategy(options: LoadOptions): Int {
        return 2
    }

    /**
     * The resource must hold a BitmapDrawable. Its bitmap is wrapped together with the store from
     * primary before the writer encodes it to the file.
     */
    override fun encode(data: Any?, file: File, options: LoadOptions): Boolean {
        val resource = data as ResourceHandle
        return (secondary as BitmapWriter).encode(PooledBitmap((resource.get() as BitmapDrawable).bitmap, primary as BitmapStore), file, options)
    }

    /**
     * Like the load callbacks below, this posts to the list's handler rather than running inline,
     * and it drops events that mapWindowEvent cannot place. The last task argument tells the kinds
     * of event apart: 0, 1 and 2 come from canceled, started and completed loads.
     */
    override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: PeriodId?, mediaLoadData: LoadData) {
        val result = mapWindowEvent(windowIndex, mediaPeriodId)
        if (result != null) {
            ((secondary as SourceList).eventHandler as EventHandler).post(IndexedTask(this, result, mediaLoadData, 7))
        }
    }

    /**
     * The map and the holder counts change only while this adapter's monitor is held. Releasing a
     * lock that is not held throws. When the count reaches zero, the entry is removed, checked
     * against the expected lock and offered back to the pool, which keeps at most 10 locks. The
     * actual unlock runs after the monitor is let go.
     */
    fun releaseKeyedLock(s: String) {
        val released: KeyedLock
        synchronized(this) {
            val entry = (primary as HashMap<String, KeyedLock>).get(s)
            Checks.notNull(entry, "Argument must not be null")
            released = entry!!
            if (released.holders < 1) {
                throw IllegalStateException("Cannot release a lock that is not held, safeKey: " + s + ", interestedThreads: " + released.holders)
            } else {
                --released.holders
                if (released.holders == 0) {
                    val removed = (primary as HashMap<String, KeyedLock>).remove(s)
                    if (removed != released) {
                        throw IllegalStateException("Removed the wrong lock, expected to remove: " + released + ", but actually removed: " + removed + ", safeKey: " + s)
                    }

                    val pool = secondary as Holder
                    @Suppress("UNCHECKED_CAST")
                    val queue = pool.content as ArrayDeque<Any?>
                    synchronized(queue) {
                        if (queue.size < 10) {
                            queue.offer(removed)
                        }
                    }
                }
            }
        }

        released.lock.unlock()
    }

    override fun onLoadCanceled(windowIndex: Int, mediaPeriodId: PeriodId?, loadEventInfo: LoadInfo, mediaLoadData: LoadData) {
        val result = mapWindowEvent(windowIndex, mediaPeriodId)
        if (result != null) {
            ((secondary as SourceList).eventHandler as EventHandler).post(LoadEventTask(this, result, loadEventInfo, mediaLoadData, 0))
        }
    }

    override fun onLoadStarted(windowIndex: Int, mediaPeriodId: PeriodId?, loadEventInfo: LoadInfo, mediaLoadData: LoadData) {
        val result = mapWindowEvent(windowIndex, mediaPeriodId)
        if (result != null) {
            ((secondary as SourceList).eventHandler as EventHandler).post(LoadEventTask(this, result, loadEventInfo, mediaLoadData, 1))
        }
    }

    /**
     * Consumed insets are returned unchanged. Otherwise each side starts at the pager's own inset,
     * the same insets are dispatched to every child, and each side keeps the smallest value seen.
     * For example, a top inset of 50, with children left at 0 and 50, returns 0 on the top. The
     * primary Rect is reused on every call.
     */
    override fun onApplyWindowInsets(view: View, insets: InsetsSnapshot): InsetsSnapshot {
        val pager = secondary as androidx.viewpager.widget.k_2
        val applied = CronetEngineCallback.applyInsets(view, insets)
        return if (applied.impl.isConsumed()) {
            applied
        } else {
            val rect = primary as Rect
            rect.left = applied.leftInset()
            rect.top = applied.topInset()
            rect.right = applied.rightInset()
            rect.bottom = applied.bottomInset()

            for (i in 0 until pager.getChildCount()) {
                val childInsets = CronetEngineCallback.dispatchInsets(pager.getChildAt(i), applied)
                rect.left = Math.min(childInsets.leftInset(), rect.left)
                rect.top = Math.min(childInsets.topInset(), rect.top)
                rect.right = Math.min(childInsets.rightInset(), rect.right)
                rect.bottom = Math.min(childInsets.bottomInset(), rect.bottom)
            }

            applied.withInsets(rect.left, rect.top, rect.right, rect.bottom)
        }
    }

    override fun onLoadCompleted(
        windowIndex: Int,
        mediaPeriodId: PeriodId?,
        loadEventInfo: LoadInfo,
        mediaLoadData: LoadData
    ) {
        val result = mapWindowEvent(windowIndex, mediaPeriodId)
        if (result != null) {
            ((secondary as SourceList).eventHandler as EventHandler).post(LoadEventTask(this, result, loadEventInfo, mediaLoadData, 2))
        }
    }

    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: PeriodId?,
        loadEventInfo: LoadInfo,
        mediaLoadData: LoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        val result = mapWindowEvent(windowIndex, mediaPeriodId)
        if (result != null) {
            ((secondary as SourceList).eventHandler as EventHandler).post(LoadErrorTask(this, result, loadEventInfo, mediaLoadData, error, wasCanceled, 1))
        }
    }

    companion object {
        @JvmField
        @Volatile
        var sInstance: TaggedAdapter? = null

        @JvmStatic
        fun getInstance(): TaggedAdapter {
            // This is double-checked lazy creation. The volatile field makes a finished instance
            // visible to other threads, and the lock stops two threads from each building one. The
            // instance is created with tag 0, the two-stack layout.
            return sInstance ?: synchronized(TaggedAdapter::class.java) {
                sInstance ?: TaggedAdapter(0).also { sInstance = it }
            }
        }

        /**
         * Everything runs while the manager's monitor is held. A lock is created only when an
         * acquire is requested and none exists yet; a missing permission (checked against 0, the
         * platform's granted value) or a missing PowerManager only logs and returns. The lock is
         * not reference counted, so one release undoes any number of acquires. It is held only
         * while both flags are true, and any other combination releases it.
         */
        @JvmStatic
        fun updateWakeLock(manager: TaggedAdapter, acquireWakeLock: Boolean, isPlaying: Boolean) {
            synchronized(manager) {
                if (acquireWakeLock && (manager.secondary == null)) {
                    val context = manager.primary as Context
                    if (context.checkSelfPermission("android.permission.WAKE_LOCK") != 0) {
                        MediaLog.warn("WakeLockManager", "WAKE_LOCK permission not granted, can't acquire wake lock for playback")
                        return
                    }
                    val powerManager = (manager.primary as Context).getSystemService("power") as PowerManager?
                    if (powerManager == null) {
                        MediaLog.warn("WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.")
                        return
                    }
                    val wakeLock = powerManager.newWakeLock(1, "ExoPlayer:WakeLockManager")
                    manager.secondary = wakeLock
                    wakeLock.setReferenceCounted(false)
                }
                manager.secondary.let { current ->
                    if (current == null) return
                    val lock = current as PowerManager.WakeLock
                    if (acquireWakeLock && isPlaying) {
                        lock.acquire()
                    } else {
                        lock.release()
                    }
                }
            }
        }
    }
}
