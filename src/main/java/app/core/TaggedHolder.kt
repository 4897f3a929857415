/*
 * Holds two untyped slots, primary and secondary, whose contents are fixed by the integer tag
 * chosen at construction. It implements many callback interfaces so that one instance can serve as
 * whichever callback its tag calls for. Each constructor sets the tag and fills the slots, and
 * each method then casts the slots to the types that its constructor stored, so calling a method
 * on an instance built for another purpose fails at the cast. The billing methods read a context
 * from primary, wrap an event in a zzkw envelope and hand it to the BillingEventSink in secondary,
 * and some of them first replace primary with an updated context. Other groups cover subtitle cue
 * lookup, a timestamp search over a byte stream, opening a database under locks, ad controller
 * callbacks, settings caching, and a counter guarded by a closed flag.
 */
@file:Suppress("UNCHECKED_CAST")

package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.net.Uri
import android.os.Handler
import android.text.TextUtils
import android.util.Log

import app.adsupport.AdUtils
import app.adsupport.ClickInfo
import app.adsupport.ResultCallback
import app.adsupport.ResultManager
import app.adsupport.ResultType
import app.adsupport.ViewUtils
import app.adview.AdViewListener
import app.animation.FrameInfo
import app.attribution.AttributionConfig
import app.attribution.AttributionManager
import app.bindings.AdView
import app.bitmaps.BitmapRecycler
import app.bits.ByteMath
import app.bytes.ByteArrays
import app.bytes.ByteReader
import app.bytes.TimeAdjuster
import app.cache.SettingsCache
import tasks.SettingsCallable as IndexedCallable
import app.callbacks.AttributionCallback
import app.common.BillingEventSink
import app.common.BuildVersion
import app.common.Checks
import app.components.ComponentProvider
import app.contexts.ContextBox
import app.decoding.DecodeOptions
import app.destinations.Destinations
import app.dispatch4.LoadResult
import app.ads.listener.DramaListCallback
import app.encoding.PayloadEncoding
import app.errors.LockErrorHandler
import app.executors.MainThreadExecutor
import app.extractor.SeekableInput
import app.extractor.TimestampSearchResult
import app.extractor.TimestampSeeker
import app.fetch.SettingsFetcher
import androidx.core.content.res.ResourcesCompat.FontCallback
import app.format.MediaFormat
import app.format.MediaFormatBuilder
import app.headers.HeaderSizeListener
import app.holder.MultiHolder
import app.ids.TrackIdGenerator
import app.imaging.BufferedImageStream
import app.imaging.DecodeCallbacks
import app.imaging.DrawableResource
import app.imaging.FallbackTrimmer
import app.inject.InstanceFactory
import app.inject.ValueProvider
import app.io.CloseUtils
import app.lambdas.ControllerEvent
import app.lambdas.PrivacySheetParams
import app.lambdas.UnscaledBorderState
import app.locks.DatabaseLock
import app.media.PlaybackEvent
import app.mediation.bridge.MultipartBuilder
import app.modules.ModuleHolder
import app.mpeg.ScrReader
import app.options.AttributionOptions
import app.pager.PageActionListener
import app.pager.PagerController
import app.content.model.ContentItem as DramaInfo2
import app.room.CloseAction
import app.room.DatabaseConfig
import app.runnables.TaggedRunnable
import app.sdk.SdkState
import app.services.ServiceClient
import app.services.ServiceConfig
import app.settings.SettingsRequest
import app.settingsload.SettingsController
import app.sqlite.SqlConnection
import app.sqlite.SqlDriver
import app.storage.FileStore
import app.streams.ErrorCapturingStream
import app.subtitles.CueTimeline
import app.subtitles.SubtitleCue
import app.system.ProcessInfo
import app.cytevel.dispatch.DispatchRunnable
import app.core3.AppContextHolder
import app.core3.ThreadPools
import app.tracks.TrackProvider
import app.tracks.TrackSink
import app.transport.TransportService
import app.trimming.StackTrimmer
import app.values.AnimatedValue
import app.vast.AdController
import app.vast.ControllerTask
import app.vast.PlaybackControllerListener
import ads.runnables.ActionEventHandler
import app.vastad.AdControllerListener
import ads.runnables.AdExpandTask
import ads.runnables.MultiTask
import app.vastevents.VastEvent
import app.video.VideoEventListener
import contract.DramaPlayView

import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzds
import com.google.android.gms.internal.play_billing.zzjl
import com.google.android.gms.internal.play_billing.zzjp
import com.google.android.gms.internal.play_billing.zzjx
import com.google.android.gms.internal.play_billing.zzkd
import com.google.android.gms.internal.play_billing.zzke
import com.google.android.gms.internal.play_billing.zzkg
import com.google.android.gms.internal.play_billing.zzkw
import com.google.android.gms.internal.play_billing.zzld
import com.google.android.gms.internal.play_billing.zzlg
import com.google.android.gms.internal.play_billing.zzlk
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.cytevel.ui.activities.DramaPlayActivity
import com.cytevel.ui.presenters.DramaPlayPresenter

import dispatch.TaskRunnable

import io.bidmachine.UserAgentManager

import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.channels.FileChannel
import java.util.Collections
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

import org.json.JSONObject

/**
 * Only the four cue methods branch on the tag, choosing between tag 14 and any other tag. Every
 * other method assumes a single slot layout without checking the tag.
 */
open class TaggedHolder : InstanceFactory, PlaybackControllerListener,
    DecodeCallbacks,
    ResultCallback,
    TimestampSeeker,
    DramaListCallback,
    SqlDriver,
    PageActionListener,
    CueTimeline,
    SuccessContinuation<Void?, Any?>,
    AdViewListener,
    StackTrimmer,
    ComponentProvider {

    /**
     * Set once by a constructor and never changed. The cue methods read it to choose between
     * list-backed storage (tag 14) and array-backed storage. The int-only constructor reads it to
     * decide how to seed the slots.
     */
    @JvmField
    val tag: Int

    /**
     * First slot. Its type depends on the constructor: a Uri for tag 4, a Handler or null for tag
     * 18, the billing context for tag 25 (the count-logging methods replace it), and an
     * AtomicInteger counter for tag 12.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot. Examples are the BillingEventSink for tag 25, a ByteReader for tag 5, the
     * TrackSink array for tag 23, and the closed flag for tag 12. Most methods cast it without a
     * null check.
     */
    @JvmField
    var secondary: Any? = null

    companion object {
        /**
         * Decodes the source through ImageDecoder with a HeaderSizeListener that carries the
         * requested width, height and options. Only an AnimatedImageDrawable is accepted. Any
         * other drawable type raises IOException instead of being wrapped. A successful result is
         * wrapped in a DrawableResource whose second argument is always 2.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedImage(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            options: DecodeOptions
        ): DrawableResource {
            val drawable = ImageDecoder.decodeDrawable(source, HeaderSizeListener(width, height, options))
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: " + drawable)
            }
            return DrawableResource(drawable, 2)
        }
    }

    /**
     * Seeds the slots from the tag alone. Tag 15 leaves both slots null, and tag 22 gets a fresh
     * FrameInfo with no value. Every other tag gets two empty LinkedHashMaps, which is the layout
     * that putBidirectional and toImmutableMaps cast to.
     */
    constructor(tag: Int) {
        this.tag = tag
        when (tag) {
            15 -> {
            }
            22 -> {
                primary = FrameInfo(0)
                secondary = null
            }
            else -> {
                primary = LinkedHashMap<Any?, Any?>()
                secondary = LinkedHashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Stores both slots exactly as given, with no checks. The caller must pass the types that the
     * methods used for this tag will cast to.
     */
    constructor(tag: Int, primary: Any?, secondary: Any?) {
        this.tag = tag
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * A drama picked for a notification (tag 20): first its name, second its id, third its cover
     * bitmap or null, fourth its block names as a JSON array. The slots stay null.
     */
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    var fourth: Any? = null

    constructor(tag: Int, @Suppress("UNUSED_PARAMETER") empty: Boolean) {
        this.tag = tag
    }

    /**
     * Tag 3 keeps only the context, in primary.
     */
    constructor(context: Context) {
        tag = 3
        primary = context
        secondary = null
    }

    /**
     * Builds the billing logger: tag 25, the billing context in primary and a BillingEventSink in
     * secondary. Transport setup may throw. The catch then marks the sink disabled instead of
     * failing the constructor, so the logging methods always find a sink in secondary. The
     * transport receives a lambda that casts each event to zzds and returns its zzM().
     */
    constructor(context: Context, billingContext: zzkg) {
        tag = 25
        val sink = BillingEventSink(11, 0.toByte())
        try {
            TransportService.initialize(context)
            sink.transport = TransportService.getInstance().newFactory(Destinations.DEFAULT)
                .getTransport("PLAY_BILLING_LIBRARY", PayloadEncoding("proto")) { event -> (event as zzds<*, *>).zzM() }
        } catch (e: Throwable) {
            sink.disabled = true
        }
        secondary = sink
        primary = billingContext
    }

    /**
     * Tag 4. execute reads the fallbackTrackingUrl parameter from the base Uri in primary and
     * always delivers its result to the callback in secondary.
     */
    constructor(baseUri: Uri, callback: ResultCallback) {
        tag = 4
        primary = baseUri
        secondary = callback
    }

    /**
     * Tag 18. dispatchEvent posts only when primary is non-null, so a null listener turns posting
     * off entirely. When a listener is given, a null handler throws at the !! instead of being
     * stored.
     */
    constructor(handler: Handler?, listener: VideoEventListener?) {
        tag = 18
        // A handler is required only when there is a listener to notify
        primary = if (listener != null) handler!! else null
        secondary = listener
    }

    /**
     * Tag 5, used by searchForTimestamp. Primary adjusts raw SCR values. Secondary is a reusable
     * ByteReader that searchForTimestamp refills on each call and onSeekFinished empties.
     */
    constructor(adjuster: TimeAdjuster) {
        tag = 5
        primary = adjuster
        secondary = ByteReader()
    }

    /**
     * Tag 22 with a value. updateState writes frame data into the FrameInfo in primary, and
     * getStateValue returns this value.
     */
    constructor(value: AnimatedValue) {
        tag = 22
        primary = FrameInfo(0)
        secondary = value
    }

    /**
     * The order is reversed: first goes into secondary and second into primary, which is the
     * opposite of the three-argument constructor.
     */
    constructor(first: Any?, second: Any?, flag: Boolean, tag: Int) {
        this.tag = tag
        secondary = first
        primary = second
    }

    /**
     * Tag 19 wraps the map and list in read-only views. These views still reflect later changes
     * made through the original map and list.
     */
    constructor(map: LinkedHashMap<*, *>, list: ArrayList<*>) {
        tag = 19
        primary = Collections.unmodifiableMap(map)
        secondary = Collections.unmodifiableList(list)
    }

    /**
     * Tag 23. There is one TrackSink slot per format, and each stays null until createTracks fills
     * it at the same index as its format.
     */
    constructor(formats: List<*>) {
        tag = 23
        primary = formats
        secondary = arrayOfNulls<TrackSink>(formats.size)
    }

    constructor(function: Function1<*, *>, fileStore: FileStore) {
        tag = 16
        primary = function
        secondary = fileStore
    }

    /**
     * Tag 20, used by startAttribution, which reads the config from primary and the callback from
     * secondary.
     */
    constructor(config: AttributionConfig, callback: AttributionCallback, options: AttributionOptions) {
        tag = 20
        primary = config
        secondary = callback
    }

    /**
     * Tag 10 wraps another driver, with the config in secondary and the wrapped driver in primary.
     * open takes the database path and locking choices from the config.
     */
    constructor(config: DatabaseConfig, actual: SqlDriver) {
        tag = 10
        secondary = config
        primary = actual
    }

    /**
     * Tag 12 starts with a zero counter in primary and a false closed flag in secondary.
     * tryAcquire and unblock2 share this state under this object's monitor.
     */
    constructor(closeAction: CloseAction) {
        tag = 12
        primary = AtomicInteger(0)
        secondary = AtomicBoolean(false)
    }

    constructor(targetSideType: UnscaledBorderState, targetName: String) {
        tag = 27
        primary = targetSideType
        secondary = targetName.lowercase(Locale.ENGLISH)
    }

    /**
     * Tag 26. trim applies the first strategy from this array, then falls back to the
     * FallbackTrimmer when the result still has more than 1024 elements.
     */
    constructor(strategies: Array<StackTrimmer>) {
        tag = 26
        primary = strategies
        secondary = FallbackTrimmer()
    }

    /**
     * Releases one hold taken by tryAcquire. The decrement happens before the check, so an extra
     * call leaves the counter at -1 when it throws. For example, one tryAcquire followed by two
     * unblock2 calls moves the counter 1, 0, then -1 and raises the exception.
     */
    fun unblock2() {
        synchronized(this) {
            val counter = primary as AtomicInteger
            counter.decrementAndGet()
            if (counter.get() < 0) {
                throw IllegalStateException("Unbalanced call to unblock() detected.")
            }
        }
    }

    /**
     * Posts TaskRunnable(1, this, event) to the handler's thread. When there is no handler,
     * because no listener was given, the event is dropped silently.
     */
    fun dispatchEvent(event: PlaybackEvent) {
        val handler = primary as Handler?
        if (handler != null) {
            handler.post(TaskRunnable(1, this, event))
        }
    }

    /**
     * Logs the event with the current context from primary. logEventWithContext catches its own
     * errors, so this catch only sees a failed cast of primary.
     */
    fun logEvent(event: zzjl) {
        try {
            logEventWithContext(event, primary as zzkg)
        } catch (th: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * Rebuilds the context from primary, with the count passed to zzkg.D on the builder's c. The
     * rebuilt context is saved back into primary, so every later log call carries the same count,
     * and the event is then logged through logEvent with that saved context.
     */
    fun logEventWithCount(event: zzjl, count: Int) {
        try {
            val contextBuilder = (primary as zzkg).l() as zzke
            contextBuilder.i()
            zzkg.D(contextBuilder.c as zzkg, count)
            primary = contextBuilder.f() as zzkg
            logEvent(event)
        } catch (th: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * Works like logEventWithCount, but a nonzero timestamp goes into a further copy used only for
     * this event, while primary keeps the version without it. A timestamp of 0 means no timestamp,
     * so the saved context is used unchanged.
     */
    fun logEventWithDuration(event: zzjl, count: Int, timestamp: Long) {
        try {
            val contextBuilder = (primary as zzkg).l() as zzke
            contextBuilder.i()
            zzkg.D(contextBuilder.c as zzkg, count)
            var logContext = contextBuilder.f() as zzkg
            primary = logContext
            if (timestamp != 0L) {
                val timedBuilder = logContext.l() as zzke
                timedBuilder.m(timestamp)
                logContext = timedBuilder.f() as zzkg
            }
            logEventWithContext(event, logContext)
        } catch (th: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * Wraps the event in an envelope built with the current context, attaches it through zzkw.v
     * and sends it to the sink. No count or timestamp is applied on this path.
     */
    fun logAccountEvent(event: zzjx) {
        try {
            val envelopeBuilder = zzkw.s()
            envelopeBuilder.k(primary as zzkg)
            envelopeBuilder.i()
            zzkw.v(envelopeBuilder.c as zzkw, event)
            val envelope = envelopeBuilder.f() as zzkw
            (secondary as BillingEventSink).log(envelope)
        } catch (th: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * Sends an update built by calling zzkd.t with no argument, setting the value 2 through zzkd.v
     * and attaching the event through zzkd.u. It uses the current context without a timestamp.
     */
    fun logPurchaseEvent(event: zzld) {
        try {
            val envelopeBuilder = zzkw.s()
            envelopeBuilder.k(primary as zzkg)
            val updateBuilder = zzkd.q()
            updateBuilder.i()
            zzkd.t(updateBuilder.c as zzkd)
            updateBuilder.i()
            zzkd.v(updateBuilder.c as zzkd, 2)
            updateBuilder.i()
            zzkd.u(updateBuilder.c as zzkd, event)
            envelopeBuilder.i()
            zzkw.w(envelopeBuilder.c as zzkw, updateBuilder.f() as zzkd)
            val envelope = envelopeBuilder.f() as zzkw
            (secondary as BillingEventSink).log(envelope)
        } catch (th: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * Casts the sink before building anything, so a wrong secondary fails before any envelope
     * work. The event is attached through zzkw.q.
     */
    fun logDeviceEvent(event: zzlg) {
        try {
            val sink = secondary as BillingEventSink
            val envelopeBuilder = zzkw.s()
            envelopeBuilder.k(primary as zzkg)
            envelopeBuilder.i()
            zzkw.q(envelopeBuilder.c as zzkw, event)
            sink.log(envelopeBuilder.f() as zzkw)
        } catch (th: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * A null event returns at once, before either slot is cast.
     */
    fun logNullableEvent(event: zzlk?) {
        if (event == null) {
            return
        }
        try {
            val envelopeBuilder = zzkw.s()
            envelopeBuilder.k(primary as zzkg)
            envelopeBuilder.i()
            zzkw.r(envelopeBuilder.c as zzkw, event)
            (secondary as BillingEventSink).log(envelopeBuilder.f() as zzkw)
        } catch (th: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * Every zzjl logging path ends here. The context is a parameter rather than read from primary,
     * which lets callers pass a one-off timestamped copy. A null event returns without logging.
     * Any failure is logged under BillingLogger and never thrown.
     */
    fun logEventWithContext(event: zzjl?, logContext: zzkg) {
        if (event == null) {
            return
        }
        try {
            val envelopeBuilder = zzkw.s()
            envelopeBuilder.k(logContext)
            envelopeBuilder.i()
            zzkw.t(envelopeBuilder.c as zzkw, event)
            val envelope = envelopeBuilder.f() as zzkw
            (secondary as BillingEventSink).log(envelope)
        } catch (th: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * The zzjp counterpart of logEventWithContext, which attaches the event through zzkw.u instead
     * of zzkw.t.
     */
    fun logEventV2WithContext(event: zzjp?, logContext: zzkg) {
        if (event == null) {
            return
        }
        try {
            val envelopeBuilder = zzkw.s()
            envelopeBuilder.k(logContext)
            envelopeBuilder.i()
            zzkw.u(envelopeBuilder.c as zzkw, event)
            (secondary as BillingEventSink).log(envelopeBuilder.f() as zzkw)
        } catch (th: Throwable) {
            zzc.zzo("BillingLogger", "Unable to log.", th)
        }
    }

    /**
     * Tells the AdController in secondary to finish. onAdvance also ends here once no pending
     * actions remain.
     */
    override fun onFinished() {
        (secondary as AdController).finish()
    }

    /**
     * Acts only on a true-to-false switch of the interrupted flag, so repeated resumes do nothing.
     * The handler is held through a WeakReference. If it has been collected, the flag is still
     * cleared but nothing is restored or posted.
     */
    override fun onResumed() {
        val adController = secondary as AdController
        if (adController.interrupted.compareAndSet(true, false)) {
            val handler = (adController.listener.handlerRef as WeakReference<*>).get() as ActionEventHandler?
            if (handler != null) {
                handler.restore()
                ResultManager.post(AdExpandTask(handler, 2))
            }
        }
    }

    /**
     * Mirrors onResumed. Only the first interruption, a false-to-true switch, posts AdExpandTask
     * with 0, and a collected handler means nothing is posted.
     */
    override fun onInterrupted() {
        val adController = secondary as AdController
        if (adController.interrupted.compareAndSet(false, true)) {
            val handler = (adController.listener.handlerRef as WeakReference<*>).get() as ActionEventHandler?
            if (handler != null) {
                ResultManager.post(AdExpandTask(handler, 0))
            }
        }
    }

    /**
     * If the stream in secondary captured an exception while decoding, any decoded bitmap goes
     * back to the pool before the exception is rethrown. Otherwise the method does nothing.
     */
    override fun onDecodeComplete(bitmap: Bitmap?, pool: BitmapRecycler) {
        val exception = (secondary as ErrorCapturingStream).exception
        if (exception != null) {
            if (bitmap != null) {
                pool.put(bitmap)
            }
            throw exception
        }
    }

    /**
     * While pendingActions has a head entry, it calls startNext and launches
     * ControllerTask(adController, 1) in the controller's scope, then returns. Finishing happens
     * only when the queue is empty.
     */
    override fun onAdvance() {
        val adController = secondary as AdController
        if (adController.pendingActions.peek() != null) {
            adController.startNext()
            AdUtils.launch(adController.scope, ControllerTask(adController, 1))
            return
        }
        onFinished()
    }

    override fun onEvent(event: ControllerEvent) {
        (secondary as AdController).handle(event)
    }

    /**
     * Unlike the ad controller methods above, this one reads an AdControllerListener from primary.
     * With a live handler it releases the overlay and detaches its content and controls views. A
     * collected handler means nothing is released.
     */
    override fun onDismissed() {
        val handler = ((primary as AdControllerListener).handlerRef as WeakReference<*>).get() as ActionEventHandler?
        if (handler != null) {
            val overlay = handler.overlay
            ViewUtils.release(overlay)
            ViewUtils.detach(overlay.contentView)
            ViewUtils.detach(overlay.controlsView)
        }
    }

    /**
     * Keeps two maps as inverses: primary maps the enum to the value, and secondary maps the value
     * back to the enum. A duplicate value overwrites the reverse entry, so the later enum wins in
     * secondary while both enums stay in primary.
     */
    fun putBidirectional(e: Enum<*>, value: Any?) {
        (primary as HashMap<Any?, Any?>)[e] = value
        (secondary as HashMap<Any?, Any?>)[value] = e
    }

    /**
     * Only a failed result triggers the fallback request. The callback in secondary receives the
     * result in every case, after any request has been sent. The URL comes from the
     * fallbackTrackingUrl query parameter, and a null or empty normalized URL skips the request.
     */
    override fun execute(o: Any?) {
        val input = o as ResultType
        if (input.failed) {
            val queryParameter = (primary as Uri).getQueryParameter("fallbackTrackingUrl")
            val trackingUrl = AdUtils.normalizeUrl(queryParameter)
            if (trackingUrl != null && trackingUrl.length != 0) {
                val multipartBuilder = MultipartBuilder(trackingUrl)
                // The User-Agent header is added only when the SDK context holder exists and
                // yields a non-empty agent string. Otherwise the request goes out without that
                // header.
                val contextHolder = SdkState.contextHolder
                val userAgent: String?
                if (contextHolder != null) {
                    userAgent = UserAgentManager.getUserAgent(contextHolder.context as Context)
                } else {
                    userAgent = null
                }
                if (!TextUtils.isEmpty(userAgent)) {
                    (multipartBuilder.headers as HashMap<Any?, Any?>)["User-Agent"] = userAgent
                }
                multipartBuilder.send()
            }
        }
        ResultManager.deliver(input, secondary as ResultCallback)
    }

    override fun onRefresh() {
        val handler = ((primary as AdControllerListener).handlerRef as WeakReference<*>).get() as ActionEventHandler?
        if (handler != null) {
            handler.overlay.reset()
        }
    }

    /**
     * Builds a new CoreComponent on every call from the module holder's context and the provider's
     * CoreDependency. Nothing is cached here.
     */
    override fun get(): Any {
        val context = (primary as ModuleHolder).value as Context
        val dependency = (secondary as ValueProvider).get() as CoreDependency
        return CoreComponent(context, dependency)
    }

    /**
     * Looks up the index for j through floorIndexInList or floorIndex, and an index of -1 yields
     * an empty list. Tag 14 keeps a list of cue lists parallel to the time list. Other tags keep
     * one cue per time, where SubtitleCue.EMPTY also yields an empty list.
     */
    override fun getCues(j: Long): List<*> {
        when (this.tag) {
            14 -> {
                val index = BuildVersion.floorIndexInList(secondary as ArrayList<*>, j, false)
                return if (index == -1) Collections.EMPTY_LIST else (primary as ArrayList<*>)[index] as List<*>
            }
            else -> {
                val index = BuildVersion.floorIndex(secondary as LongArray, j, false)
                if (index != -1) {
                    val cue = (primary as Array<SubtitleCue>)[index]
                    if (cue !== SubtitleCue.EMPTY) {
                        return Collections.singletonList(cue)
                    }
                }
                return Collections.EMPTY_LIST
            }
        }
    }

    /**
     * The index must lie in 0 until getEventTimeCount, or Checks.checkArgument rejects it. Tag 14
     * unboxes the time from an ArrayList, and other tags read it from a primitive LongArray.
     */
    override fun getEventTime(i: Int): Long {
        when (this.tag) {
            14 -> {
                val times = secondary as ArrayList<*>
                Checks.checkArgument(i >= 0)
                Checks.checkArgument(i < times.size)
                return times[i] as Long
            }
            else -> {
                val times = secondary as LongArray
                Checks.checkArgument(i >= 0)
                Checks.checkArgument(i < times.size)
                return times[i]
            }
        }
    }

    /**
     * Returns the exclusive upper bound for the indices that getEventTime accepts.
     */
    override fun getEventTimeCount(): Int {
        when (this.tag) {
            14 -> return (secondary as ArrayList<*>).size
            else -> return (secondary as LongArray).size
        }
    }

    /**
     * Returns the index of the first time strictly after j, or -1 when there is none. For tag 14,
     * a missing j gives an inverted insertion point. A match steps past equal times. For example,
     * with [10, 20, 20, 30], j=20 gives 3, j=25 gives 3 and j=40 gives -1. Other tags use
     * ceilIndex.
     */
    override fun getNextEventTimeIndex(j: Long): Int {
        when (this.tag) {
            14 -> {
                val times = secondary as ArrayList<Long>
                val time: Long = j
                var index = Collections.binarySearch(times, time)
                if (index < 0) {
                    index = index.inv()
                } else {
                    // Move past all entries equal to the searched time
                    val size = times.size
                    // The pre-increment moves off the matched entry before comparing. The loop
                    // therefore stops on the first larger time or at size.
                    while (++index < size && times[index].compareTo(time) == 0) {
                    }
                }
                return if (index < times.size) index else -1
            }
            else -> {
                val times = secondary as LongArray
                val index = BuildVersion.ceilIndex(times, j, false)
                return if (index < times.size) index else -1
            }
        }
    }

    /**
     * Reads the pager's current item when the action fires and reports it to the tracker together
     * with the String in primary.
     */
    override fun onPageAction() {
        val adView = secondary as AdView
        val currentItem = (adView.pagerController as PagerController).viewPager.currentItem
        (adView.pagerController as PagerController).tracker.track(currentItem, primary as String)
    }

    /**
     * Points the shared reader at the empty array with a limit of 0, dropping the bytes that
     * searchForTimestamp peeked.
     */
    override fun onSeekFinished() {
        val buffer = secondary as ByteReader
        val empty = ByteArrays.EMPTY
        buffer.reset(empty, empty.size)
    }

    /**
     * Sets the stream's markLimit to its current buffer size while holding the stream's own lock,
     * the same object that other users of the stream synchronize on.
     */
    override fun onObtainBounds() {
        val stream = primary as BufferedImageStream
        synchronized(stream) {
            stream.markLimit = stream.buffer.size
        }
    }

    /**
     * The Clicked event is tracked only once, because compareAndSet on the tracker's j flag
     * succeeds only the first time. The notifyAdClicked call and TaskRunnable 28 run on every
     * click. A collected handler means the click is ignored entirely.
     */
    override fun onClick(click: ClickInfo) {
        val handler = ((primary as AdControllerListener).handlerRef as WeakReference<*>).get() as ActionEventHandler?
        if (handler != null) {
            val eventTracker = handler.eventTracker
            if ((eventTracker.j as AtomicBoolean).compareAndSet(false, true)) {
                eventTracker.a(VastEvent.Clicked)
            }
            com.moloco.sdk.internal.publisher.l0_2.e(handler.adListener, "notifyAdClicked", false)
            ResultManager.post(TaskRunnable(28, handler, click))
        }
    }

    /**
     * Follows the same weak-handler rule as onClick. With a live handler, it makes the e call with
     * onOpenPrivacySheet and posts MultiTask(0, handler, params).
     */
    override fun onOpenPrivacySheet(privacySheetParams: PrivacySheetParams) {
        val listener = primary as AdControllerListener
        val handler = (listener.handlerRef as WeakReference<*>).get() as ActionEventHandler?
        if (handler != null) {
            com.moloco.sdk.internal.publisher.l0_2.e(handler.adListener, "onOpenPrivacySheet", false)
            ResultManager.post(MultiTask(0, handler, privacySheetParams))
        }
    }

    /**
     * Hands the refresh to the background executor as DispatchRunnable 1 with the presenter and
     * context. The callback returns at once without waiting for it.
     */
    override fun onFailed() {
        val dramaPlayPresenter = secondary as DramaPlayPresenter
        val context = primary as Context
        ThreadPools.mediumExecutor.execute(DispatchRunnable(1, dramaPlayPresenter, context))
    }

    /**
     * Stack traces of 1024 elements or fewer are returned untouched. Longer ones go through the
     * first strategy in primary. If that still leaves more than 1024, the FallbackTrimmer in
     * secondary trims the result. For example, 3000 elements cut to 900 by the strategy are
     * returned as they are.
     */
    override fun trim(stackTraceElementArr: Array<StackTraceElement>): Array<StackTraceElement> {
        if (stackTraceElementArr.size <= 1024) {
            return stackTraceElementArr
        }
        val strategies = primary as Array<StackTrimmer>
        var trimmed = stackTraceElementArr
        for (i in 0 until 1) {
            val strategy = strategies[i]
            if (trimmed.size <= 1024) {
                break
            }
            trimmed = strategy.trim(stackTraceElementArr)
        }
        if (trimmed.size > 1024) {
            return (secondary as FallbackTrimmer).trim(trimmed)
        }
        return trimmed
    }

    /**
     * Resolves a plain name to the app's database path, but ":memory:" stays as it is. The
     * DatabaseLock flag is true only for writable, unskipped, on-disk databases. The thread lock
     * is held for the whole call and released in the outer finally. The file lock's channel is
     * closed and cleared as soon as the open attempt ends, whether it succeeded or failed.
     */
    override fun open(fileName: String): SqlConnection {
        val config = secondary as DatabaseConfig
        var path = fileName
        if (path != ":memory:") {
            path = config.contextHolder.context.getDatabasePath(path).absolutePath
        }
        val lock = DatabaseLock(path, !config.readOnly && !config.skipLocking && path != ":memory:")
        // onLocked is built through q_2 from the config, this holder and the resolved path. It is
        // invoked only after both locks are held.
        val onLocked = com.moloco.sdk.internal.ilrd.q_2(config, this, path, 6)
        val onLockError = LockErrorHandler(path, 3)
        val threadLock = lock.threadLock
        threadLock.lock()
        val fileLock = lock.fileLock
        try {
            try {
                // An acquire failure is passed to onLockError and the method then exits by
                // throwing. The thread lock is still released by the outer finally.
                fileLock?.acquire()
            } catch (e: Throwable) {
                onLockError.invoke(e)
                throw NullPointerException()
            }
            val connection: Any?
            try {
                connection = onLocked.invoke()
            } finally {
                // Always release the file lock, whether opening succeeded or not
                if (fileLock != null) {
                    val channel = fileLock.channel as FileChannel?
                    if (channel != null) {
                        try {
                            channel.close()
                        } finally {
                            fileLock.channel = null
                        }
                    }
                }
            }
            return connection as SqlConnection
        } finally {
            threadLock.unlock()
        }
    }

    /**
     * Does nothing when the presenter has no view or the list is empty. Null entries are skipped,
     * so the cover list can be shorter than the input. The view is cast to DramaPlayActivity, so
     * any other DramaPlayView fails at that cast.
     */
    override fun onLoaded(arrayList: ArrayList<DramaInfo2>) {
        val dramaPlayPresenter = secondary as DramaPlayPresenter
        val view = dramaPlayPresenter.view as DramaPlayView?
        if (view != null) {
            val activity = view as DramaPlayActivity
            if (!arrayList.isEmpty()) {
                val coverUrls = ArrayList<Any?>()
                val size = arrayList.size
                for (index in 0 until size) {
                    val info = arrayList[index] as DramaInfo2?
                    if (info != null) {
                        coverUrls.add(info.coverUrl)
                    }
                }
                val descriptions = ArrayList<Any?>()
                val size2 = arrayList.size
                for (index in 0 until size2) {
                    val info = arrayList[index] as DramaInfo2?
                    if (info != null) {
                        descriptions.add(info.subtitle)
                    }
                }
                activity.preloadCovers(coverUrls)
            }
        }
    }

    /**
     * Scans at most 20000 bytes from the current position, fewer near the end of input, for pack
     * headers, and compares each pack's adjusted SCR with the target. The first pack past the
     * target returns the previous pack's start, or kind -1 with its SCR if no earlier pack was
     * seen. A pack within 100000 below the target returns the current position. If the window runs
     * out first, kind -2 reports the last pack end.
     */
    override fun searchForTimestamp(input: SeekableInput, targetTimestamp: Long): TimestampSearchResult {
        val position = input.getPosition()
        val bytesToSearch = Math.min(20000L, input.getLength() - position).toInt()
        val buffer = secondary as ByteReader
        buffer.reset(bytesToSearch)
        input.peekFully(buffer.data, 0, bytesToSearch)
        var lastPackEnd = -1
        var lastPackStart = -1
        // lastScr keeps this sentinel until a pack with a usable SCR is found. An SCR equal to the
        // sentinel is skipped, and the final check uses the sentinel to choose between the -2
        // result and NOT_FOUND.
        var lastScr = -9223372036854775807L
        while (buffer.bytesLeft() >= 4) {
            // 442 (0x1BA) is the pack start code
            if (ByteMath.readIntAt(buffer.position, buffer.data) != 442) {
                buffer.skipBytes(1)
                continue
            }
            buffer.skipBytes(4)
            val scr = ScrReader.readScr(buffer)
            if (scr != -9223372036854775807L) {
                val adjusted = (primary as TimeAdjuster).adjust(scr)
                if (adjusted > targetTimestamp) {
                    if (lastScr == -9223372036854775807L) {
                        return TimestampSearchResult(-1, adjusted, position)
                    }
                    return TimestampSearchResult(0, -9223372036854775807L, position + lastPackStart)
                }
                // As an example, take a target of 500000 with packs adjusted to 300000 and then
                // 450000. The first pack fails both tests and is recorded. The second gives
                // 550000, which is greater than 500000, and returns the position after its SCR.
                if (adjusted + 100000L > targetTimestamp) {
                    return TimestampSearchResult(0, -9223372036854775807L, position + buffer.position)
                }
                lastPackStart = buffer.position
                lastScr = adjusted
            }
            val limit = buffer.limit
            // Skip the rest of the pack: header, optional system header and PES packets
            run skipPack@{
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit)
                    return@skipPack
                }
                // Skips 9 bytes, then takes the low three bits of the next byte as the stuffing
                // length, which is 0 to 7 bytes.
                buffer.skipBytes(9)
                val stuffingLength = buffer.readUnsignedByte() and 7
                if (buffer.bytesLeft() < stuffingLength) {
                    buffer.setPosition(limit)
                    return@skipPack
                }
                buffer.skipBytes(stuffingLength)
                if (buffer.bytesLeft() < 4) {
                    buffer.setPosition(limit)
                    return@skipPack
                }
                // 443 (0x1BB) is the system header start code
                if (ByteMath.readIntAt(buffer.position, buffer.data) == 443) {
                    buffer.skipBytes(4)
                    val headerLength = buffer.readUnsignedShort()
                    if (buffer.bytesLeft() < headerLength) {
                        buffer.setPosition(limit)
                        return@skipPack
                    }
                    buffer.skipBytes(headerLength)
                }
                while (buffer.bytesLeft() >= 4) {
                    val startCode = ByteMath.readIntAt(buffer.position, buffer.data)
                    // Stops at the next pack start (442), at 441, or at any word whose top three
                    // bytes are not 00 00 01. Otherwise the 2-byte length skips the packet,
                    // clamped to the limit.
                    if (startCode == 442 || startCode == 441 || (startCode ushr 8) != 1) {
                        break
                    }
                    buffer.skipBytes(4)
                    if (buffer.bytesLeft() < 2) {
                        buffer.setPosition(limit)
                        break
                    }
                    val packetLength = buffer.readUnsignedShort()
                    buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength))
                }
            }
            // Records where this pack ended, which the -2 result uses when the window runs out.
            lastPackEnd = buffer.position
        }
        if (lastScr != -9223372036854775807L) {
            return TimestampSearchResult(-2, lastScr, position + lastPackEnd)
        }
        return TimestampSearchResult.NOT_FOUND
    }

    /**
     * Increments the counter and returns true unless the flag in secondary is set. Once the flag
     * is set, every attempt returns false without touching the counter. Each true result needs one
     * matching unblock2 call.
     */
    fun tryAcquire(): Boolean {
        synchronized(this) {
            if (!(secondary as AtomicBoolean).get()) {
                (primary as AtomicInteger).incrementAndGet()
                return true
            }
        }
        return false
    }

    /**
     * Returns read-only views tagged 12. They stay views of the live maps, so later
     * putBidirectional calls show through them.
     */
    fun toImmutableMaps(): MultiHolder {
        return MultiHolder(
            12,
            Collections.unmodifiableMap(primary as HashMap<*, *>),
            Collections.unmodifiableMap(secondary as HashMap<*, *>)
        )
    }

    /**
     * Creates an empty file, named by primary, in the store's files directory. An existing file is
     * left as it is, because createNewFile returns false for it. An IOException is only logged.
     */
    fun createMarker() {
        val markerName = primary as String
        try {
            val fileStore = secondary as FileStore
            File(fileStore.filesDir as File, markerName).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + markerName, e)
        }
    }

    /**
     * Submits the fetch to the fetcher's executor and blocks on get(), so an exception from the
     * fetch propagates from here. With null JSON, nothing is cached or published and the task
     * still completes with null. Otherwise the parsed expiry is written into the JSON as
     * expires_at, the JSON goes to the cache file, the instance id goes to shared preferences, and
     * the settings are published.
     */
    override fun then(result: Void?): Task<Any?> {
        val controller = secondary as SettingsController
        val settingsJson = (primary as SettingsFetcher).workers.executor.submit(IndexedCallable(this, 16)).get() as JSONObject?
        var writer: FileWriter? = null
        if (settingsJson != null) {
            val settings = (controller.parser as androidx.browser.customtabs.y_2).E(settingsJson)
            val cache = controller.cache as SettingsCache
            val expiresAt = settings.expiresAtMillis
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Writing settings to cache file...", null)
            }
            try {
                // A failed cache write is only logged, so the settings below are still applied.
                // The writer is closed in finally in every case.
                settingsJson.put("expires_at", expiresAt)
                writer = FileWriter(cache.cacheFile as File)
                writer.write(settingsJson.toString())
                writer.flush()
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Failed to cache settings", e)
            } finally {
                CloseUtils.closeQuietly(writer, "Failed to close settings writer.")
            }
            SettingsController.logSettings("Loaded settings: ", settingsJson)
            val instanceId = (controller.request as SettingsRequest).instanceId
            val editor = (controller.appContext as Context)
                .getSharedPreferences("com.google.firebase.crashlytics", 0).edit()
            editor.putString("existing_instance_identifier", instanceId)
            // apply saves the preference asynchronously. trySetResult afterward leaves an already
            // completed source unchanged instead of throwing.
            editor.apply()
            (controller.currentSettings as AtomicReference<Any?>).set(settings)
            ((controller.pendingResult as AtomicReference<*>).get() as TaskCompletionSource<Any?>).trySetResult(settings)
        }
        return Tasks.forResult<Any?>(null)
    }

    /**
     * For each format, in primary's order, a new id is generated and a track of type 3 is taken
     * from output. The format must be application/cea-608 or application/cea-708, or
     * checkArgumentWithMessage rejects it. The sink gets a new format that keeps only the listed
     * fields, and a null id is replaced by the generator's formatId.
     */
    fun createTracks(output: TrackProvider, idGenerator: TrackIdGenerator) {
        val trackSinks = secondary as Array<TrackSink?>
        for (i in trackSinks.indices) {
            idGenerator.generateNewId()
            idGenerator.ensureInitialized()
            val trackSink = output.track(idGenerator.trackId, 3)
            val format = (primary as List<*>)[i] as MediaFormat
            val mimeType = format.sampleMimeType
            Checks.checkArgumentWithMessage(
                "application/cea-608" == mimeType || "application/cea-708" == mimeType,
                "Invalid closed caption mime type provided: " + mimeType
            )
            var formatId = format.id
            if (formatId == null) {
                idGenerator.ensureInitialized()
                formatId = idGenerator.formatId
            }
            val builder = MediaFormatBuilder()
            builder.id = formatId
            builder.sampleMimeType = mimeType
            builder.selectionFlags = format.selectionFlags
            builder.language = format.language
            builder.accessibilityChannel = format.accessibilityChannel
            builder.initializationData = format.initializationData
            trackSink.format(MediaFormat(builder))
            trackSinks[i] = trackSink
        }
    }

    /**
     * Returns the value in secondary no matter which FrameInfo is passed. That value is null for
     * holders built with the tag-only constructor.
     */
    fun getStateValue(frameInfo: FrameInfo): Any? {
        return secondary as AnimatedValue?
    }

    /**
     * Overwrites every field of the single FrameInfo in primary. Any reference kept from an
     * earlier call therefore sees the new frame data. The method then returns getStateValue.
     */
    fun updateState(
        startFrame: Float,
        endFrame: Float,
        startValue: Any?,
        endValue: Any?,
        linearProgress: Float,
        interpolatedProgress: Float,
        overallProgress: Float
    ): Any? {
        val frameInfo = primary as FrameInfo
        frameInfo.startFrame = startFrame
        frameInfo.endFrame = endFrame
        frameInfo.startValue = startValue
        frameInfo.endValue = endValue
        frameInfo.linearProgress = linearProgress
        frameInfo.interpolatedProgress = interpolatedProgress
        frameInfo.overallProgress = overallProgress
        return getStateValue(frameInfo)
    }

    /**
     * A status of 0 delivers the result's typeface to the callback through TaggedRunnable 21. Any
     * other status goes to the callback through e_2(callback, status, 3). Both run on the
     * main-thread executor, never on the caller's thread.
     */
    fun applyFontResult(result: LoadResult) {
        val executor = secondary as MainThreadExecutor
        val callback = primary as FontCallback
        val status = result.status
        if (status == 0) {
            val typeface = result.typeface
            executor.execute(TaggedRunnable(21, callback, typeface))
            return
        }
        executor.execute(com.google.android.material.datepicker.e_2(callback, status, 3))
    }

    /**
     * Lazily creates the shared AttributionManager by checking, locking on its class and checking
     * again. Attribution then starts on the manager's executor, but only when the current process
     * name equals the package name. Without an application context it logs an error and stops.
     * Exceptions are logged, not rethrown.
     */
    fun startAttribution(enabled: Boolean) {
        val config = primary as AttributionConfig
        val callback = secondary as AttributionCallback
        if (AttributionManager.instance == null) {
            synchronized(AttributionManager::class.java) {
                if (AttributionManager.instance == null) {
                    AttributionManager.instance = AttributionManager()
                }
            }
        }
        val manager = AttributionManager.instance!!
        val logger = AttributionManager.logger
        try {
            val context = AppContextHolder.context
            if (context != null) {
                // Only the main process starts attribution
                if (context.packageName != ProcessInfo.currentProcessName(context)) {
                    return
                }
                manager.executor.execute(
                    com.applovin.impl.mediation.ads.h_2(2, manager, context, config, callback, enabled)
                )
                return
            }
            logger.error("Missing application context; stop request", null)
        } catch (e: Exception) {
            AttributionManager.logError("start attribution", e)
        }
    }

    /**
     * Creates a new ServiceClient on every call from the module holder's boxed context and the
     * config supplied by the provider in secondary, which must be a ServiceConfig.
     */
    override fun provide(): Any {
        val context = ((primary as ModuleHolder).value as ContextBox).context as Context
        val config = (secondary as ComponentProvider).provide()
        return ServiceClient(context, config as ServiceConfig)
    }
}
