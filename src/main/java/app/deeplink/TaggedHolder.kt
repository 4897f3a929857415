/*
 * A multi-role holder: each constructor fixes an integer kind and fills two untyped slots, value
 * and extra, and each method casts those slots to the types its role needs. The roles cover a
 * serializer cache, a lock-guarded token store, a media renderer factory, a tracking step with a
 * fallback URL, a file locker, a logger front end, scope removal over two keyed tables, ad load
 * forwarders and a stack trace trimmer. Only toString reads kind, so calling a method built for
 * another role fails at a cast or a null check. The three logging entry points filter by level and
 * then pass their text to printInternal, which builds one line for the LogPrinter in extra.
 */
package app.deeplink

import adcallbacks.AdFormatRouter
import adcallbacks.AdLoadCallback
import adevents.AdEventListener
import adload.LoadError

import ads.PreloadableAd

import ads_mobile_sdk.bl_2
import ads_mobile_sdk.d80
import ads_mobile_sdk.hr1

import android.content.Context
import android.media.MediaCodec
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.view.View
import android.view.WindowInsetsAnimation

import app.ads.banner.NativeAdLoadCallback
import app.ads.preload.DelegatingHandler

import appcontext.ContextModule

import audio.AudioSinkImpl
import audio.CodecAudioRenderer
import audio.SilenceSkippingProcessor

import audiochain.ProcessorChain

import audioprocessing.AudioStage
import audioprocessing.PitchSpeedProcessor
import audioprocessing.StreamFormat

import validation.StateChecks

import codec.CodecSelector

import com.google.android.gms.internal.measurement.zzo
import com.google.android.gms.measurement.internal.zzht
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.l_2
import com.zenvovia.common.DeepLinkIntents.DeepLinkData

import components.ContextBoundService

import deps.ServiceDependency

import app.mediation.bridge.MultipartBuilder as HttpRequest

import ids.JobId

import images.ImageDecoders
import images.ImageTrackRenderer

import initializers.HolderLazyInit

import inject.InstanceProvider

import insets.InsetValues

import io.bidmachine.UserAgentManager

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

import kotlin.reflect.KClass
import kotlin.reflect.KType

import kotlinhelpers.CastErrors
import kotlinhelpers.StringConcat

import kotlinx.serialization.KSerializer

import logformat.TextFormatter

import logging.LogSettings

import logprint.LogPrinter

import metadata.MetadataTrackRenderer

import modules.SourceModule

import motion.MotionRenderer

import multimap.ElementList
import multimap.GrowableList
import multimap.KeyedTable

import objectformat.ObjectTextFormatter

import pending.PendingRequests

import platform.Platform

import playback.PlaybackListener
import playback.PlaybackRenderer

import providers.ValueProvider

import recompose.ScopeHandle

import scopefilters.ScopeFilter

import sdkstate.AdSdkState

import serializercache.ParametrizedSerializerSource
import serializercache.SerializerCacheEntry
import serializercache.TypeKey

import settings.SettingsSource

import stacktrace.StackTraceTrimmer

import stacktrim.CenterCutTrimmer

import subtitles.SubtitleRenderer

import textbuild.Builders

import joiner.TextJoiner

import tokens.JobToken

import tokenstore.TokenStore

import traces.StackTraces

import tracking.TrackingDispatcher
import tracking.TrackingInput
import tracking.TrackingStep
import tracking.TrackingUrls

import video.CodecVideoRenderer
import video.VideoRendererBuilder

/** Holds two values whose meaning depends on [kind]. */
open class TaggedHolder : StackTraceTrimmer, ParametrizedSerializerSource, OnCompleteListener<Any?>, ValueProvider, zzo,
    AdEventListener, TrackingStep, NativeAdLoadCallback {

    /** Selects which role this instance plays. */
    val kind: Int
    /**
     * First slot. The constructor sets its type, for example a Context, LogSettings, TokenStore or
     * Uri, and each method casts it without checking kind.
     */
    @JvmField var value: Any? = null
    /**
     * Second slot, paired with value: a lock object, cache, helper or next step. Roles that set
     * only value leave it null.
     */
    @JvmField var extra: Any? = null

    /**
     * Both slots stay null until they are assigned through the public fields.
     */
    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Passes the loaded object straight to the AdLoadCallback held in value.
     */
    override fun onAdLoaded(hr: hr1?) {
        (this.value as AdLoadCallback).onLoaded(hr)
    }

    /**
     * A two-level cache. extra maps each Java class to a SerializerCacheEntry, and that entry's
     * serializers map is keyed by the list of wrapped type arguments. On a miss, the Function2 in
     * value computes the serializer. Its result, or the exception it threw, is stored as a Result.
     */
    override fun getSerializer(key: KClass<Any>, types: ArrayList<KType>): Result<KSerializer<Any>?> {
        val concurrentHashMap = (this.extra as ConcurrentHashMap<Class<*>, Any>)

        val cls = key.java
        var obj = concurrentHashMap.get(cls)
        if (obj == null) {
            obj = SerializerCacheEntry()
            // When another thread inserted an entry between the get and this put, that entry is
            // kept and used, so every caller shares one SerializerCacheEntry per class.
            val previous = concurrentHashMap.putIfAbsent(cls, obj)
            if (previous != null) {
                obj = previous
            }
        }
        val serializersCache = (obj as SerializerCacheEntry)
        // Each KType is wrapped in a TypeKey. For a Map<String, Int> request, the lookup key is a
        // two-element list of TypeKeys.
        val arrayList2 = ArrayList<TypeKey>(types.size)
        for (index in 0 until types.size) {
            val type = types[index]
            arrayList2.add(TypeKey(type))
        }
        val serializers = serializersCache.serializers
        var cached: Any? = serializers.get(arrayList2)
        if (cached == null) {
            // Failures are cached as well, so a type list is computed only once.
            val result: Result<KSerializer<Any>?> = try {
                Result.success(
                    (this.value as Function2<KClass<Any>, ArrayList<KType>, Any?>)
                        .invoke(key, types) as KSerializer<Any>?
                )
            } catch (th: Throwable) {
                Result.failure(th)
            }
            // The same race rule applies here: the first stored Result wins, and this thread's
            // computed result is discarded if it lost.
            cached = serializers.putIfAbsent(arrayList2, result)
            if (cached == null) {
                cached = result
            }
        }
        return cached as Result<KSerializer<Any>?>
    }

    /**
     * Locks on extra, a plain Any created by the TokenStore constructor, so this check, tokenFor
     * and removeToken never run against the store at the same time.
     */
    fun containsId(id: JobId): Boolean {
        synchronized(this.extra!!) {
            val files = this.value as TokenStore
            return files.tokens.containsKey(id)
        }
    }

    /**
     * Builds the renderers in a fixed order: video, audio, subtitles, two metadata renderers,
     * motion and image. The video and audio renderers share the CodecSelector in extra and the
     * Context in value. The array order follows the add calls.
     */
    fun createRenderers(
        eventHandler: Handler,
        videoRendererEventListener: PlaybackListener?,
        audioRendererEventListener: PlaybackListener?,
        textOutput: PlaybackListener?,
        metadataOutput: PlaybackListener?,
    ): Array<PlaybackRenderer> {
        val renderersList: ArrayList<PlaybackRenderer> = ArrayList()
        val context = this.value as Context

        val videoBuilder = VideoRendererBuilder(context)
        val mediaCodecSelector = this.extra as CodecSelector
        videoBuilder.codecSelector = mediaCodecSelector
        videoBuilder.joiningTimeMs = 5000L
        videoBuilder.eventHandler = eventHandler
        videoBuilder.eventListener = videoRendererEventListener
        videoBuilder.maxDroppedFramesToNotify = 50
        StateChecks.checkState(!videoBuilder.built)
        val builderHandler = videoBuilder.eventHandler
        // This check holds only when the handler and the listener are both set or both null.
        // eventHandler is always non-null here, so a null videoRendererEventListener makes it
        // false.
        StateChecks.checkState(
            builderHandler == null && videoBuilder.eventListener == null ||
                builderHandler != null && videoBuilder.eventListener != null
        )
        // Marks the builder as used. The first checkState above refuses a builder that is already
        // built.
        videoBuilder.built = true
        renderersList.add(CodecVideoRenderer(videoBuilder))

        val sinkBuilder = l_2(context, 2)
        StateChecks.checkState(!sinkBuilder.b)
        sinkBuilder.b = true
        // Without a supplied processor chain, a default one is built: no extra stages, then
        // silence skipping, then pitch and speed, both set to 1.0.
        if ((sinkBuilder.e as ProcessorChain?) == null) {
            val extraProcessors = arrayOfNulls<AudioStage>(0)
            val silenceSkipping = SilenceSkippingProcessor()
            val pitchSpeed = PitchSpeedProcessor()
            pitchSpeed.speed = 1.0f
            pitchSpeed.pitch = 1.0f
            // The pitch/speed stage starts with every format NOT_SET, with its buffers on the
            // shared empty buffer, and with a pending output sample rate of -1.
            val notSet = StreamFormat.NOT_SET
            pitchSpeed.pendingInputFormat = notSet
            pitchSpeed.pendingOutputFormat = notSet
            pitchSpeed.inputFormat = notSet
            pitchSpeed.outputFormat = notSet
            val emptyBuffer = AudioStage.EMPTY_BUFFER
            pitchSpeed.buffer = emptyBuffer
            pitchSpeed.shortBuffer = emptyBuffer.asShortBuffer()
            pitchSpeed.outputBuffer = emptyBuffer
            pitchSpeed.pendingOutputSampleRate = -1
            val chain = ProcessorChain()
            // The extra stages come first, then the two fixed stages. With zero extras the array
            // has size 2: index 0 holds silence skipping and index 1 holds pitch/speed.
            val processors = arrayOfNulls<AudioStage>(extraProcessors.size + 2)
            chain.processors = processors
            System.arraycopy(extraProcessors, 0, processors, 0, extraProcessors.size)
            chain.silenceSkipping = silenceSkipping
            chain.pitchSpeed = pitchSpeed
            processors[extraProcessors.size] = silenceSkipping
            processors[extraProcessors.size + 1] = pitchSpeed
            sinkBuilder.e = chain
        }
        if ((sinkBuilder.h as TaggedHolder?) == null) {
            // Kind 21 stores only the context in value and skips creating a CodecSelector.
            sinkBuilder.h = TaggedHolder(context, 21)
        }
        val audioSink = AudioSinkImpl(sinkBuilder)
        val context2 = this.value as Context
        renderersList.add(
            CodecAudioRenderer(context2, mediaCodecSelector, eventHandler, audioRendererEventListener, audioSink)
        )

        // The text and metadata renderers take the looper of eventHandler rather than the handler
        // itself.
        val looper = eventHandler.looper
        renderersList.add(SubtitleRenderer(textOutput, looper))

        val metadataLooper = eventHandler.looper
        renderersList.add(MetadataTrackRenderer(metadataOutput, metadataLooper))
        renderersList.add(MetadataTrackRenderer(metadataOutput, metadataLooper))

        renderersList.add(MotionRenderer())

        val decoderFactory = ImageDecoders.DEFAULT_FACTORY
        renderersList.add(ImageTrackRenderer(decoderFactory))

        return renderersList.toTypedArray()
    }

    /**
     * When the input asks for the fallback, this reads the fallbackTrackingUrl query parameter
     * from the Uri in value, normalizes it and sends a request to it. In every case the input is
     * then dispatched with the TrackingStep in extra.
     */
    override fun execute(input: Any) {
        val result: TrackingInput = input as TrackingInput
        if (result.useFallback) {
            var fallbackTrackingUrl = (this.value as Uri).getQueryParameter("fallbackTrackingUrl")
            fallbackTrackingUrl = TrackingUrls.normalize(fallbackTrackingUrl)
            // A null or empty URL after normalization skips only the request. The dispatch below
            // still happens.
            if (fallbackTrackingUrl != null && fallbackTrackingUrl.length != 0) {
                val httpRequest = HttpRequest(fallbackTrackingUrl, 21)

                val instance = AdSdkState.sdkInstance
                // With no SDK instance there is no user agent, and the request is sent without
                // that header.
                val userAgent = if (instance != null)
                    UserAgentManager.getUserAgent(instance.b)
                else
                    null

                if (!TextUtils.isEmpty(userAgent)) {
                    val headers = (httpRequest.headers as HashMap<String, String>)
                    headers.put("User-Agent", userAgent!!)
                }

                httpRequest.send()
            }
        }

        TrackingDispatcher.dispatch(result, (this.extra as TrackingStep?))
    }

    /**
     * Opens the path in value for writing, creating any missing parent directories, and takes an
     * exclusive lock that is held through the channel stored in extra. Opening with
     * FileOutputStream truncates the file. While extra holds a channel, a repeat call does
     * nothing. On any failure the partly opened channel is closed and cleared, so a later call
     * starts over, and the error is rethrown wrapped in IllegalStateException.
     */
    @Throws(IOException::class)
    fun lockFile() {
        val path = this.value as String
        if ((this.extra as FileChannel?) == null) {
            try {
                val file = File(path)
                val parentFile = file.parentFile
                parentFile?.mkdirs()
                val channel = FileOutputStream(file).channel
                this.extra = channel
                channel?.lock()
            } catch (th: Throwable) {
                val current = this.extra as FileChannel?
                current?.close()
                this.extra = null
                throw IllegalStateException(StringConcat.concatThree("Unable to lock file: '", path, "'."), th)
            }
        }
    }

    /**
     * Drops calls below settings.level. A null object prints as "null". Otherwise the first
     * registered formatter found on the object's class or one of its superclasses formats it, and
     * toString is the fallback when none is found or no table exists.
     */
    fun printObject(level: Int, obj: Any?) {
        val settings = this.value as LogSettings
        if (level < settings.level) {
            return
        }
        val text: String?
        if (obj != null) {
            val formatters = settings.objectFormatters
            var formatter: TextFormatter?
            if (formatters != null) {
                // Walks up the class hierarchy until a formatter is registered.
                var type: Class<*>? = obj.javaClass
                do {
                    // Only superclasses are walked, never interfaces. An ArrayList with only
                    // AbstractList registered uses the AbstractList formatter, and the loop ends
                    // after Object, whose superclass is null.
                    formatter = formatters[type!!] as ObjectTextFormatter?
                    type = type.superclass
                } while (formatter == null && type != null)
            } else {
                formatter = null
            }
            text = if (formatter != null) formatter.format(obj) else obj.toString()
        } else {
            text = "null"
        }
        printInternal(level, text)
    }

    /**
     * Each call builds a new ContextBoundService from the module's context and whatever the
     * provider in extra returns.
     */
    override fun get(): Any {
        val context = (this.value as ContextModule).context as Context
        val tokenHelperProvider = (this.extra as InstanceProvider).get()

        return ContextBoundService(context, tokenHelperProvider as ServiceDependency)
    }

    /**
     * Forwards the banner result to the router in extra under the label "banner".
     */
    override fun onBannerAdLoaded(bl: bl_2) {
        (this.extra as AdFormatRouter).dispatchLoaded("banner", bl)
    }

    /**
     * A null message is printed as an empty string.
     */
    fun printMessage(level: Int, message: String?) {
        if (level < (this.value as LogSettings).level) {
            return
        }
        printInternal(level, message ?: "")
    }

    /**
     * A non-empty message goes on its own line ahead of the formatted throwable. For example,
     * "failed" plus an exception gives "failed", a line separator, then the formatter output.
     */
    fun printThrowable(level: Int, message: String?, throwable: Throwable?) {
        val settings = this.value as LogSettings
        if (level < settings.level) {
            return
        }
        printInternal(
            level,
            StringBuilder()
                .append(
                    if (message != null && message.length != 0)
                        Builders.startWith(message).append(Platform.LINE_SEPARATOR).toString()
                    else
                        ""
                )
                .append(settings.throwableFormatter.format(throwable))
                .toString(),
        )
    }

    /**
     * Forwards the result to the same router under the label "custom native".
     */
    override fun onCustomNativeAdLoaded(d1: d80) {
        (this.extra as AdFormatRouter).dispatchLoaded("custom native", d1)
    }

    /**
     * Builds up to three parts from the settings: thread text, stack trace text and the message.
     * With a border, the three go to the border formatter as one array, where absent parts are
     * null. Without a border, each present part is followed by a line separator, then the message
     * is appended. Either way, one printLine call goes out with the settings tag.
     */
    fun printInternal(level: Int, message: String?) {
        val settings = this.value as LogSettings
        val tag = settings.tag
        val withThread = settings.withThread
        var stackTraceText: String? = null
        val threadText: String?
        if (withThread) {
            threadText = settings.threadFormatter.format(Thread.currentThread())
        } else {
            threadText = null
        }
        if (settings.withStackTrace) {
            val stackFormatter = settings.stackTraceFormatter
            // The captured stack puts the innermost frame, this method, at index 0 and the
            // outermost caller at the end.
            val stackTrace = Throwable().stackTrace
            val length = stackTrace.size
            // Drops frames up to the last one inside the logger.
            var start = length - 1
            // Scans from the outermost frame inward and stops at the first frame whose class
            // starts with ORIGIN_PREFIX, then keeps only the frames beyond it. With 6 frames where
            // indices 0 to 2 match, index 2 is hit first, so start becomes 3 and frames 3 to 5 are
            // kept. When nothing matches, start ends at 0 and every frame is kept.
            while (true) {
                if (start < 0) {
                    start = 0
                    break
                }
                if (stackTrace[start].className.startsWith(StackTraces.ORIGIN_PREFIX)) {
                    start++
                    break
                }
                start--
            }
            val count = length - start
            val elements = arrayOfNulls<StackTraceElement>(count)
            System.arraycopy(stackTrace, start, elements, 0, count)
            val elementsCopy = arrayOfNulls<StackTraceElement>(count)
            System.arraycopy(elements, 0, elementsCopy, 0, count)
            stackTraceText = stackFormatter.format(elementsCopy)
        }
        val interceptors = settings.interceptors
        if (interceptors != null) {
            val iterator = interceptors.iterator()
            if (iterator.hasNext()) {
                throw CastErrors.fromIterator(iterator)
            }
        }
        (this.extra as LogPrinter).printLine(
            level,
            tag,
            if (settings.withBorder)
                settings.borderFormatter.format(arrayOf(threadText, stackTraceText, message))
            else
                TextJoiner.concat(
                    StringBuilder().append(
                        if (threadText != null)
                            Builders.startWith(threadText).append(Platform.LINE_SEPARATOR).toString()
                        else
                            ""
                    ),
                    if (stackTraceText != null)
                        Builders.startWith(stackTraceText).append(Platform.LINE_SEPARATOR).toString()
                    else
                        "",
                    message,
                ),
        )
    }

    /**
     * Holds the same lock as containsId while removing.
     */
    fun removeToken(id: JobId): JobToken? {
        synchronized(this.extra!!) {
            return (this.value as TokenStore).removeToken(id)
        }
    }

    /**
     * Holds the same lock as containsId while reading.
     */
    fun tokenFor(id: JobId): JobToken? {
        synchronized(this.extra!!) {
            return (this.value as TokenStore).tokenFor(id)
        }
    }

    /**
     * extra maps a scope to a GrowableList of keys. For each key, its entry in the table held in
     * value is filtered with a ScopeFilter built from the scope. That entry may be a single value
     * or a GrowableList. Values the predicate accepts are removed, and the key is dropped once
     * nothing remains.
     */
    fun removeScope(scope: ScopeHandle?) {
        val scopeMap = this.value as KeyedTable
        val found = (this.extra as KeyedTable).lookup(scope)
        if (found != null) {
            // Any entry for the scope other than a GrowableList throws ClassCastException.
            if (found !is GrowableList) {
                throw ClassCastException()
            }
            val list: ElementList = found
            val items = list.content
            val count = list.count
            for (i in 0 until count) {
                val item = items[i]
                // A null within the first count slots throws instead of being skipped.
                if (item == null) {
                    throw NullPointerException(
                        "null cannot be cast to non-null type V of androidx.compose.runtime.collection.MultiValueMap"
                    )
                }
                if (item !is Any) {
                    throw ClassCastException()
                }
                val predicate: Function1<Any?, Boolean> = ScopeFilter(scope, 24)
                val current = scopeMap.lookup(item)
                if (current != null) {
                    if (current is GrowableList) {
                        val values: ElementList = current
                        val size = values.count
                        val array = values.content
                        var removed = 0
                        // Compacts the kept values to the front of the array.
                        for (index in 0 until size) {
                            // Example: with [a, b, c] and only b matching, a stays at index 0. b
                            // is written to index 1 and counted as removed. c is then written over
                            // index 1. The fill clears index 2 and count drops from 3 to 2.
                            array[index - removed] = array[index]
                            if (predicate.invoke(array[index])) {
                                removed++
                            }
                        }
                        array.fill(null, size - removed, size)
                        values.count -= removed
                        // An emptied list removes the key. When one value remains, it is stored
                        // back under the key through putValue.
                        if (values.isEmpty()) {
                            scopeMap.removeKey(item)
                        }
                        if (values.count == 1) {
                            scopeMap.putValue(item, values.first())
                        }
                    } else if (predicate.invoke(current)) {
                        scopeMap.removeKey(item)
                    }
                }
            }
        }
    }

    /**
     * Forwards the failure to the AdLoadCallback held in value.
     */
    override fun onAdFailedToLoad(error: LoadError?) {
        (this.value as AdLoadCallback).onFailed(error)
    }

    /** Kind 9: a native preloader's load; value is the preloader's DelegatingHandler. */
    override fun onNativeAdLoaded(nativeAd: hr1) {
        (this.value as DelegatingHandler).onAdLoaded(nativeAd as PreloadableAd)
    }

    /**
     * Forwards this failure to the same DelegatingHandler held in value.
     */
    override fun onAdFailedToLoad(error: zj.x_2) {
        (this.value as DelegatingHandler).onLoadFailed(error)
    }

    /**
     * Runs on completion, whatever the outcome, and removes this holder's TaskCompletionSource
     * from the pending set under that set's own lock.
     */
    override fun onComplete(task: Task<Any?>) {
        val requests = this.value as PendingRequests
        val source = this.extra as TaskCompletionSource<*>
        synchronized(requests.lock) {
            requests.sources.remove(source)
        }
    }

    /**
     * Traces of up to 1024 frames are returned unchanged. A longer trace goes to the trimmer at
     * index 0 of value. If the result is still over 1024 frames, the CenterCutTrimmer in extra
     * cuts it.
     */
    override fun trimStackTrace(elements: Array<StackTraceElement>): Array<StackTraceElement> {
        if (elements.size <= 1024)
            return elements

        val writers = this.value as Array<StackTraceTrimmer>
        var trimmedThrowable = elements

        for (i in 0..0) {
            val writeThrowable = writers[i]
            if (trimmedThrowable.size > 1024) {
                trimmedThrowable = writeThrowable.trimStackTrace(elements)
            }
        }

        if (trimmedThrowable.size > 1024) {
            return (this.extra as CenterCutTrimmer).trimStackTrace(trimmedThrowable)
        }

        return trimmedThrowable
    }

    /**
     * Kind 6 returns the string computed by the lazy in extra, and that lazy is created on the
     * first call. Kind 13 prints both inset values inside "Bounds{...}". Every other kind uses the
     * default toString.
     */
    override fun toString(): String {
        return when (kind) {
            6 -> (this.extra as Lazy<*>).value as String
            13 -> "Bounds{lower=" + (this.value as InsetValues?) + " upper=" + (this.extra as InsetValues?) + "}"
            else -> super.toString()
        }
    }

    /**
     * Reads a nested map: the outer entry is keyed by the string in value, and the inner entry by
     * s. The result is null when either level is missing.
     */
    override fun zza(s: String?): String? {
        val outerMap = (this.extra as zzht).f.get((this.value as String)) as Map<*, *>?
        if (outerMap == null)
            return null

        val safeMap = (outerMap as Map<String?, String?>)
        // A missing key and a key mapped to null both return null.
        val s2Exists = safeMap.containsKey(s)

        if (!s2Exists) {
            return null
        } else {
            return safeMap.get(s)
        }
    }

    /**
     * General form that sets all three fields directly.
     */
    constructor(kind: Int, value: Any?, extra: Any?) {
        this.kind = kind
        this.value = value
        this.extra = extra
    }

    /**
     * Takes extra before value, and does not store flag.
     */
    constructor(extra: Any?, value: Any?, flag: Boolean, kind: Int) {
        this.kind = kind
        this.extra = extra
        this.value = value
    }

    /**
     * Kind 22, used by execute: the base Uri supplies the fallback parameter, and step receives
     * the input afterwards.
     */
    constructor(baseUri: Uri, step: TrackingStep?) {
        this.kind = 22
        this.value = baseUri
        this.extra = step
    }

    /**
     * Kind 19 keeps the application context rather than the context passed in.
     */
    constructor(settings: SettingsSource?, context: Context) {
        this.kind = 19
        this.extra = settings
        val applicationContext: Context = context.applicationContext
        this.value = applicationContext
    }

    /**
     * Kind 7 stores the lock path: "cache" becomes "cache.lck", and extra stays null until
     * lockFile opens the channel. Any other kind keeps the name and a synchronized lazy in extra,
     * which toString reads for kind 6.
     */
    constructor(name: String, kind: Int) {
        this.kind = kind
        when (kind) {
            7 -> {
                this.value = StringConcat.concatTwo(name, ".lck")
            }
            else -> {
                this.value = name
                this.extra = lazy(HolderLazyInit(this, 4))
            }
        }
    }

    constructor(trimmers: Array<StackTraceTrimmer>?) {
        this.kind = 1
        this.value = trimmers
        this.extra = CenterCutTrimmer(22)
    }

    /**
     * Kind 2 uses a lazy in NONE mode, which has no synchronization, so concurrent first access
     * can run the initializer more than once.
     */
    constructor(view: View?) {
        this.kind = 2
        this.value = view
        this.extra = lazy(LazyThreadSafetyMode.NONE, HolderLazyInit(this, 2))
    }

    /**
     * Kind 0 joins the parts with a colon: "abc" and 5 give "abc:5", and a null s gives "null:5".
     */
    constructor(s: String?, l: Long, deepLinkData: DeepLinkData?) {
        this.kind = 0
        this.value = s + ":" + l
        this.extra = deepLinkData
    }

    /**
     * code and name are not stored. A null list becomes the empty list, and any other list is
     * wrapped as a read-only view that still reflects later changes to it.
     */
    constructor(code: Int, name: String?, list: ArrayList<*>?, data: ByteArray?) {
        this.kind = 17
        this.value = if (list == null) Collections.EMPTY_LIST else Collections.unmodifiableList(list)
        this.extra = data
    }

    /**
     * Kind 8 creates a fresh Any that serves as the lock for containsId, tokenFor and removeToken.
     */
    constructor(delegate: TokenStore) {
        this.kind = 8
        this.value = delegate
        this.extra = Any()
    }

    /**
     * Kind 21 keeps only the context. Every other kind also creates the CodecSelector that
     * createRenderers reads from extra.
     */
    constructor(context: Context?, kind: Int) {
        this.kind = kind
        when (kind) {
            21 -> {
                this.value = context
            }
            else -> {
                this.value = context
                this.extra = CodecSelector(context)
            }
        }
    }

    /**
     * Kind 3 starts the serializer cache empty. The map fills class by class as getSerializer
     * runs.
     */
    constructor(compute: Function2<*, *, *>) {
        this.kind = 3
        this.value = compute
        this.extra = ConcurrentHashMap<Any, Any>()
    }

    constructor(cryptoInfo: MediaCodec.CryptoInfo?) {
        this.kind = 14
        this.value = cryptoInfo
        this.extra = MediaCodec.CryptoInfo.Pattern(0, 0)
    }

    constructor(bounds: WindowInsetsAnimation.Bounds) {
        this.kind = 13
        this.value = InsetValues.fromPlatform(bounds.lowerBound)
        this.extra = InsetValues.fromPlatform(bounds.upperBound)
    }

    /**
     * Kind 10 leaves value null and stores only the module.
     */
    constructor(module: SourceModule?) {
        this.kind = 10
        this.extra = module
    }

    /**
     * Kind 4 starts removeScope's two tables empty: value holds the table that gets filtered, and
     * extra holds the table from scopes to key lists.
     */
    constructor() {
        this.kind = 4
        this.value = KeyedTable()
        this.extra = KeyedTable()
    }
}
