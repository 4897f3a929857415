/*
 * Combines many unrelated roles in one class, and the constructor chosen decides which role an
 * instance plays. Each constructor sets a kind number and fills two untyped slots, primary and
 * secondary, and each method casts those slots to the types it expects. One instance may wrap a
 * MediaCodec, cache digests, queue DRM provisioning, build AES key parameters, merge pager insets,
 * create extractors, or forward fullscreen ad, renderer and SDK-initialization events. A method
 * called on an instance whose slots hold other types fails on its first cast. Methods shared by
 * several roles, such as a, c and onAdLoaded, branch on kind.
 */
package app.dispatch4

import actions.ActionEvent
import adevents.AdEventListener
import adloading.AdLoadListener
import adloading.LoadError
import adevents.BrokenCreativeEvent
import admodel.FailureInfo
import app.lambdas.PrivacySheetParams
import admodel.ScaleType
import analytics.AnalyticsEventReceiver
import android.content.Context
import android.graphics.Rect
import android.media.LoudnessCodecController
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.SystemClock
import android.util.Log
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.view.autofill.AutofillId
import android.view.contentcapture.ContentCaptureSession
import androidx.media3.exoplayer.source.y_2
import assets.AdResource
import app.drama.ServiceHolder
import bidding.AdCallbackAdapter
import breadcrumbs.BreadcrumbReceiver
import cache.BoundedCache
import cachekeys.CacheKey
import callbacks.FullscreenCallback
import capture.ContentCaptureHelper
import clicks.ClickData
import codec.CodecAdapter
import codec.FrameRenderedBridge
import com.google.ads.mediation.mintegral.MintegralMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.mbridge.msdk.out.SDKInitStatusListener
import com.moloco.sdk.internal.MolocoLogger
import coroutines.CoroutineBuilders
import counters.CodecCounters
import crypto.AesKeyParams
import crypto.KeyVariant
import di.Provider
import digest.DigestHolder
import drm.ProvisionedSession
import drm.RequestTask
import app.holder2.ExtractorTypeId
import extract.ContainerExtractor
import failures.AdFailure
import fullscreen.FullscreenAd
import hex.HexChars
import http.HttpClient
import inject.Factory
import inject.InstanceFactory
import insets.InsetsListener
import insets.ViewInsets
import insets.WindowInsetsWrapper
import io.bidmachine.AdProcessCallback
import io.bidmachine.c2_2
import io.bidmachine.f1_2
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.reflect.Constructor
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import app.collection.FlagDefaults
import adload.LoadedAd
import loader.AdLoaderHost
import loading.ResponseParser
import media.MediaUtil
import mediation.AdapterErrors
import network.NetworkIssue
import ads3.TaggedHolder
import platform.IntervalUtil
import platform.Preconditions2
import playlist.MasterPlaylist
import playlist.MediaPlaylist
import playlist.PlaylistParserFactory
import pool.ObjectPool
import pools.SyncPools
import app.events2.PrivacySheetLauncher
import refs.ReferenceBuffer
import render.FrameRenderedCallback
import errors.ErrorReporter
import samples.CryptoData
import analytics.events.AnimationController
import app.coroutines.dispatch.SuspendDispatchLambda
import tasks.AdResultTask
import app.core3.AppContextHolder
import tracking.ForegroundTracker
import wv.DialogContextFinder as DialogContexts

/**
 * Holds two untyped slots whose meaning depends on kind. The slots are vars because some
 * constructors, plus setKeySize, provisionRequired and failAll, reassign them after construction.
 */
class DispatchHolder(
    val kind: Int,
    var primary: Any?,
    var secondary: Any?
) : InsetsListener, Factory, com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.j_2,
    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2, PlaylistParserFactory, CodecAdapter,
    SDKInitStatusListener, AdEventListener,
    AdLoadListener {

    /**
     * Sets only kind and leaves both slots null. The Boolean argument is not stored.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null, null)

    /**
     * Kind 20 keeps the fullscreen callback in primary and the application context in secondary.
     * The fullscreen event methods cast primary to FullscreenCallback, and onPrivacySheetRequested
     * reads secondary as a Context.
     */
    constructor(context: Context, callback: FullscreenCallback) : this(
        20,
        callback,
        context.applicationContext
    )

    /**
     * Kind 0, the shape getInstance builds. A null client is replaced with a new default
     * HttpClient, so primary is never null for this kind.
     */
    constructor(client: HttpClient?) : this(0, client ?: HttpClient(), HttpDefaults.instance)

    constructor(scaleType: ScaleType, resource: AdResource) : this(24, scaleType, resource)

    /**
     * For kind 27 the lists are copied into primitive arrays. Each counts element must be an Int
     * and each timers element a Float, and timers must be at least as long as counts, or the loop
     * throws. For any other kind the lists are stored as they are.
     */
    constructor(counts: ArrayList<*>, timers: ArrayList<*>, kind: Int) : this(kind, null, null) {
        when (kind) {
            27 -> {
                val size = counts.size
                primary = IntArray(size)
                secondary = FloatArray(size)
                for (i in 0 until size) {
                    (primary as IntArray)[i] = counts[i] as Int
                    (secondary as FloatArray)[i] = timers[i] as Float
                }
            }

            else -> {
                // Any kind other than 27 keeps the original lists, including their element types.
                primary = counts
                secondary = timers
            }
        }
    }

    /**
     * Kind 11 stores the filters and the recorder. The errorReporter argument is not kept.
     */
    constructor(
        exceptionFilters: List<*>,
        errorReporter: ErrorReporter,
        metricsRecorder: com.moloco.sdk.acm.recorder.c_2
    ) : this(11, exceptionFilters, metricsRecorder)

    /**
     * Builds the slot contents that some kinds need before any method runs. Kinds not listed get a
     * reference buffer and queue.
     */
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            7 -> {
                // Writes made through the DataOutputStream in secondary accumulate in the byte
                // stream in primary, which starts with room for 512 bytes.
                val stream = ByteArrayOutputStream(512)
                primary = stream
                secondary = DataOutputStream(stream)
            }

            19 -> {
                // This is the cache and digest pool that computeDigest expects: a BoundedCache
                // with bound 1000 in primary and a pool created with size 10 in secondary.
                primary = BoundedCache(1000L)
                secondary = SyncPools.create(10, ItemFactory(13))
            }

            26 -> {
                // An empty set of the kind that provisionRequired and failAll cast primary to.
                primary = HashSet<Any>()
            }

            else -> {
                primary = ReferenceBuffer(arrayOfNulls<Reference<*>>(16))
                secondary = ReferenceQueue<Any>()
            }
        }
    }

    constructor(activity: Context) : this(8, activity, null)

    /**
     * Kind 17 wraps a codec for the CodecAdapter methods. On API 35 and above with a service
     * present, the codec is added to the service's codec set when the controller is absent or
     * accepts it. checkState requires that the set did not already hold this codec.
     */
    constructor(codec: MediaCodec, service: ServiceHolder?) : this(17, codec, service) {
        if (IntervalUtil.sdkInt >= 35 && service != null) {
            val loudnessCodecController = service.controller as LoudnessCodecController?
            if (loudnessCodecController == null || loudnessCodecController.addMediaCodec(codec)) {
                Preconditions2.checkState((service.codecs as HashSet<MediaCodec>).add(codec))
            }
        }
    }

    /**
     * Kind 21 keeps the label in primary, which the non-20 branch of onAdLoaded reads back as a
     * String.
     */
    constructor(host: AdLoaderHost, label: String) : this(21, label, host)

    /**
     * Kind 27 with two stops placed at fractions 0 and 1.
     */
    constructor(first: Int, last: Int) : this(
        27,
        intArrayOf(first, last),
        floatArrayOf(0.0f, 1.0f)
    )

    /**
     * Three stops placed at fractions 0, 0.5 and 1. The middle value sits halfway.
     */
    constructor(first: Int, middle: Int, last: Int) : this(
        27,
        intArrayOf(first, middle, last),
        floatArrayOf(0.0f, 0.5f, 1.0f)
    )

    /**
     * Kind 3 pairs a reusable Rect with the pager for onApplyWindowInsets. The Rect is overwritten
     * on every insets pass.
     */
    constructor(pager: androidx.viewpager.widget.ViewPager) : this(3, Rect(), pager)

    /**
     * Kind 29 pairs the extractor type with a flag that starts false and is set once the type's
     * class is found missing.
     */
    constructor(type: ExtractorTypeId) : this(29, type, AtomicBoolean(false))

    /**
     * Creates an empty file named by primary inside the root directory of the controller held in
     * secondary.
     */
    fun createMarkerFile() {
        val markerName = primary as String
        try {
            val files = secondary as AnimationController
            File(
                files.rootDir as File,
                markerName
            ).createNewFile()
        } catch (e: IOException) {
            // An IOException is only logged, so the caller cannot tell whether the marker exists.
            // Cast failures are not caught.
            Log.e("FirebaseCrashlytics", "Error creating marker: $markerName", e)
        }
    }

    fun postDecoderCounters(counters: CodecCounters) {
        // Takes the counters' lock so their latest values are visible before posting.
        synchronized(counters) {}
        // A null handler means nothing is posted and the counters are dropped.
        val handler = primary as Handler?
        handler?.post(c2_2(2, this, counters))
    }

    /**
     * Shows the privacy sheet using a context found from the stored application context and the
     * current foreground activity. The activity may be null if nothing is tracked or its reference
     * was cleared.
     */
    override fun onPrivacySheetRequested(fullScreenAd: Any, privacySheetParams: PrivacySheetParams) {
        val activityReference = ForegroundTracker.reference
        val context = DialogContexts.findDialogContext(secondary as Context, activityReference?.get())
        PrivacySheetLauncher.showPrivacySheet(context, privacySheetParams)
    }

    /**
     * Returns a new extractor built reflectively from args, or null when the extractor's class is
     * unavailable.
     */
    fun createExtractor(vararg args: Any?): ContainerExtractor? {
        val extensionMissing = secondary as AtomicBoolean
        // The lock on the flag keeps two threads from racing to look up the constructor and set
        // the flag.
        val constructor: Constructor<*>? = synchronized(extensionMissing) {
            if (!(secondary as AtomicBoolean).get()) {
                try {
                    (primary as ExtractorTypeId).getConstructor()
                } catch (e: ClassNotFoundException) {
                    (secondary as AtomicBoolean).set(true)
                    null
                } catch (e: Exception) {
                    // Any other lookup failure is rethrown rather than treated as a missing
                    // extension. The constructor is looked up afresh on every call while the flag
                    // is clear.
                    throw RuntimeException("Error instantiating extension", e)
                }
            } else {
                null
            }
        }
        if (constructor == null) {
            return null
        }
        try {
            // The args must match the constructor's parameters. A mismatch, or any exception from
            // the constructor, becomes an IllegalStateException.
            return constructor.newInstance(*args) as ContainerExtractor
        } catch (e: Exception) {
            throw IllegalStateException("Unexpected error creating extractor", e)
        }
    }

    /**
     * Returns the hex digest for a key, computing it on a cache miss. Cache reads and writes each
     * take the cache's lock, but the computation runs outside it, so two threads can compute the
     * same key.
     */
    fun computeDigest(spec: CacheKey): String {
        var digest: String?
        synchronized(primary as BoundedCache) {
            digest = (primary as BoundedCache).get(spec) as String?
        }
        if (digest == null) {
            // The digest object is borrowed from the pool and returned in the finally block, even
            // when hashing throws.
            val autoCloseableAlgorithm =
                (secondary as ObjectPool).acquire() as DigestHolder
            try {
                spec.updateDigest(autoCloseableAlgorithm.messageDigest)
                val digestBytes = autoCloseableAlgorithm.messageDigest.digest()
                val buffer = HexChars.buffer
                // The hex buffer is shared, so it is locked from the first write until the String
                // copy is made.
                synchronized(buffer) {
                    for (i in digestBytes.indices) {
                        // Each byte becomes two characters, the high nibble first. For example,
                        // byte -85 masks to 171, which gives digits[10] followed by digits[11].
                        val badByte = digestBytes[i].toInt() and 0xff
                        val c = 2 * i
                        buffer[c] = HexChars.digits[badByte ushr 4]
                        buffer[c + 1] = HexChars.digits[badByte and 0x0f]
                    }
                    digest = String(buffer)
                }
            } finally {
                (secondary as ObjectPool).release(autoCloseableAlgorithm)
            }
        }
        // The result is put into the cache even on a hit, so the entry for spec is written again.
        synchronized(primary as BoundedCache) {
            (primary as BoundedCache).put(spec, digest)
            return digest as String
        }
    }

    /**
     * When playback finished, processFinished is reported before processClosed. Otherwise only
     * processClosed is reported.
     */
    override fun onAdClosed(fullScreenAd: Any) {
        val ad = fullScreenAd as FullscreenAd
        val callback = primary as FullscreenCallback
        if ((ad.controller.playback.finished as AtomicBoolean).get()) {
            ((callback as f1_2).c as AdProcessCallback).processFinished()
        }
        ((callback as f1_2).c as AdProcessCallback).processClosed()
    }

    override fun onAdClicked(fullScreenAd: Any, click: ClickData) {
        (((primary as FullscreenCallback) as AdCallbackAdapter).callback as AdProcessCallback).processClicked(click)
    }

    /**
     * Returns null below API 29. Otherwise it builds an id under the stored view's autofill id,
     * using the stored capture session.
     */
    fun createAutofillId(virtualId: Long): AutofillId? {
        return if (Build.VERSION.SDK_INT >= 29) {
            ContentCaptureHelper.newAutofillId(
                primary as ContentCaptureSession,
                (secondary as View).autofillId,
                virtualId
            )
        } else null
    }

    /**
     * Routes an incoming analytics bundle to one of two receivers. Messages without a "name"
     * string are only logged.
     */
    fun onAnalyticsMessage(messageType: Int, message: Bundle) {
        val locale = Locale.US
        val logMessage = "Analytics listener received message. ID: $messageType, Extras: $message"
        if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", logMessage, null)
        }
        val eventName = message.getString("name")
        if (eventName != null) {
            // A message without params is treated as having an empty bundle, so it goes to the
            // breadcrumb receiver.
            val params = message.getBundle("params") ?: Bundle()
            // Events whose params carry "_o" equal to "clx" go to primary, and all others go to
            // secondary. A null receiver drops the event.
            val receiver: AnalyticsEventReceiver? = if ("clx" == params.getString("_o")) {
                primary as com.facebook.applinks.a_2?
            } else {
                secondary as BreadcrumbReceiver?
            }
            receiver?.onEvent(params, eventName)
        }
    }

    /**
     * Clears the in-progress session and empties the pending set before notifying. Sessions added
     * during a callback therefore start a fresh round instead of being failed. forceDispose
     * selects code 1, and false selects code 3.
     */
    fun failAll(forceDispose: Boolean, cause: Exception) {
        secondary = null
        val failTargets = primary as HashSet<*>
        val copy = FlagDefaults.copyOf(failTargets)
        failTargets.clear()
        val iterator = copy.listIterator(0)
        while (iterator.hasNext()) {
            val target = iterator.next() as ProvisionedSession
            target.onProvisionError(cause, if (forceDispose) 1 else 3)
        }
    }

    /**
     * Queues a session for provisioning. Only the first session, while none is in progress, sends
     * a request. Later sessions wait in the set until failAll or other code clears secondary.
     */
    fun provisionRequired(session: ProvisionedSession) {
        (primary as HashSet<ProvisionedSession>).add(session)
        if (secondary as ProvisionedSession? != null) {
            return
        }
        secondary = session
        val provisionRequest = session.mediaDrm.getProvisionRequest()
        // The request is stored on the session before it is sent, so the response handler can
        // match it.
        session.currentProvisionRequest = provisionRequest
        val requestHandler = session.requestHandler
        val deviceTag = MediaUtil.tag
        checkNotNull(provisionRequest)
        checkNotNull(requestHandler)
        // Message 1 carries a task with a fresh id from the shared counter, the true flag, the
        // current elapsed time and the request bytes.
        requestHandler.obtainMessage(
            1,
            RequestTask(
                y_2.g.getAndIncrement(),
                true,
                SystemClock.elapsedRealtime(),
                provisionRequest
            )
        ).sendToTarget()
    }

    /**
     * Accepts only 16 or 32. Any other size throws and leaves the stored size unchanged, so build
     * still sees the previous value.
     */
    @Throws(InvalidAlgorithmParameterException::class)
    fun setKeySize(keySize: Int) {
        if (keySize == 16 || keySize == 32) {
            primary = keySize
        } else {
            throw InvalidAlgorithmParameterException(
                java.lang.String.format(
                    "Invalid key size %d; only 16-byte and 32-byte AES keys are supported",
                    keySize
                )
            )
        }
    }

    /**
     * For kind 12, logs the event and invokes the two nullable handlers of the object in primary,
     * skipping any that are null. For other kinds, launches the display-event collection coroutine
     * on the renderer's scope and then forwards a() to the listener in secondary.
     */
    override fun a() {
        when (kind) {
            12 -> {
                MolocoLogger.info(
                    "TemplateFullscreenAd",
                    "Skip button shown, triggering listener callback"
                )
                val publisherAd = primary as com.moloco.sdk.internal.publisher.f1_2
                MolocoLogger.info(
                    "FullscreenAdImpl",
                    "Template ad skip button shown, triggering reward callback"
                )
                publisherAd.b.u?.invoke()
                publisherAd.c?.a()
            }

            else -> {
                MolocoLogger.info(
                    "WebviewAd",
                    "Ad load successful, start collecting playlist item displaying events"
                )
                val webViewAdAdapter =
                    primary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.ad.a_2
                val renderer = webViewAdAdapter.e
                val mraidCommunicationHub = webViewAdAdapter.d
                val template = webViewAdAdapter.b
                CoroutineBuilders.launch(
                    renderer.e,
                    null,
                    null,
                    SuspendDispatchLambda(renderer, mraidCommunicationHub, template, null, 13, false),
                    3
                )
                (secondary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2).a()
            }
        }
    }

    /**
     * Forwards to the object in primary with no kind check.
     */
    override fun b() {
        (primary as com.moloco.sdk.internal.publisher.f1_2).b()
    }

    /**
     * For kind 12, the error is passed on first and then the object in secondary is destroyed.
     * Other kinds only forward the error.
     */
    override fun c(internalError: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.c_2) {
        when (kind) {
            12 -> {
                (primary as com.moloco.sdk.internal.publisher.f1_2).c(internalError)
                (secondary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.k_2).destroy()
            }

            else -> {
                (secondary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2).c(internalError)
            }
        }
    }

    /**
     * Wraps the delegate's parser together with the list in secondary, using tag 21.
     * createMediaParser does the same.
     */
    override fun createPlaylistParser(): ResponseParser {
        return TaggedHolder(
            21,
            (primary as PlaylistParserFactory).createPlaylistParser(),
            secondary as List<*>
        )
    }

    /**
     * Releases the buffer to be rendered at the given system time in nanoseconds.
     */
    override fun renderOutputBuffer(index: Int, renderTimestampNs: Long) {
        (primary as MediaCodec).releaseOutputBuffer(index, renderTimestampNs)
    }

    /**
     * Polls without waiting, so the result can be INFO_TRY_AGAIN_LATER when no output is ready.
     * Callers must handle negative results.
     */
    override fun dequeueOutputBufferIndex(outBufferInfo: MediaCodec.BufferInfo): Int {
        var result: Int
        // Skips MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED (-3).
        do {
            result = (primary as MediaCodec).dequeueOutputBuffer(outBufferInfo, 0L)
        } while (result == -3)
        return result
    }

    override fun getOutputFormat(): MediaFormat {
        return (primary as MediaCodec).outputFormat
    }

    override fun flush() {
        (primary as MediaCodec).flush()
    }

    override fun getInputBuffer(index: Int): ByteBuffer? {
        return (primary as MediaCodec).getInputBuffer(index)
    }

    /**
     * Builds a new bundle on every call from a fresh config and backend.
     */
    override fun get(): Any {
        val config = (primary as Provider).get() as services.ServiceConfig
        val backend = (secondary as InstanceFactory).get() as services.ServiceBackend
        return services.ServiceBundle(config, backend)
    }

    /**
     * Polls without waiting, and returns a negative value when no input buffer is free.
     */
    override fun dequeueInputBufferIndex(): Int {
        return (primary as MediaCodec).dequeueInputBuffer(0L)
    }

    override fun getOutputBuffer(outputBufferId: Int): ByteBuffer? {
        return (primary as MediaCodec).getOutputBuffer(outputBufferId)
    }

    /**
     * Releases the buffer without rendering it, so the frame is discarded.
     */
    override fun dropOutputBuffer(index: Int) {
        (primary as MediaCodec).releaseOutputBuffer(index, false)
    }

    /**
     * Needs a size from setKeySize and a variant in secondary. The size is checked first, so a
     * builder missing both reports the size error.
     */
    @Throws(GeneralSecurityException::class)
    fun build(): AesKeyParams {
        val keySize = primary as Int?
        if (keySize == null) {
            throw GeneralSecurityException("Key size is not set")
        }
        if (secondary as KeyVariant? == null) {
            throw GeneralSecurityException("Variant is not set")
        }
        return AesKeyParams(
            keySize,
            secondary as KeyVariant
        )
    }

    override fun detachOutputSurface() {
        (primary as MediaCodec).detachOutputSurface()
    }

    /**
     * The sample always starts at offset 0 of the input buffer.
     */
    override fun queueSecureInputBuffer(index: Int, info: CryptoData, presentationTimeUs: Long, flags: Int) {
        (primary as MediaCodec).queueSecureInputBuffer(
            index,
            0,
            info.frameworkInfo,
            presentationTimeUs,
            flags
        )
    }

    override fun onAdShowStarted(fullScreenAd: Any) {
        // Nothing to do for this event.
    }

    override fun onAdExpired(fullScreenAd: Any) {
        ((primary as FullscreenCallback) as AdCallbackAdapter).notifyExpired()
    }

    /**
     * Posts the failure to the UI thread rather than handling it on the calling thread.
     */
    override fun onAdFailedToLoad(error: LoadError) {
        AppContextHolder.runOnUiThread(AdResultTask(17, this, error))
    }

    /**
     * Kind 20 reports success directly on the calling thread. Other kinds post the loaded ad and
     * the stored label to the UI thread.
     */
    override fun onAdLoaded(ad: Any) {
        when (kind) {
            20 -> {
                (((primary as FullscreenCallback) as f1_2).c as AdProcessCallback).processLoadSuccess()
            }

            else -> {
                val loadedAd = ad as LoadedAd
                val label = primary as String
                AppContextHolder.runOnUiThread(AdResultTask(this, loadedAd, label))
            }
        }
    }

    /**
     * Wraps the message in an adapter error with code 105, passes its message to the
     * initialization callback, and then logs the full error.
     */
    override fun onInitFail(errorMsg: String) {
        val adError: AdError = AdapterErrors.create(105, errorMsg)
        (secondary as InitializationCompleteCallback).onInitializationFailed(adError.message)
        Log.w(MintegralMediationAdapter.TAG, adError.toString())
    }

    /**
     * Applies the child-directed setting before reporting success. The flag is true only when the
     * request configuration's tag equals 1, the Mobile Ads value for true.
     */
    override fun onInitSuccess() {
        val context = primary as Context
        MintegralMediationAdapter.d.setCoppaStatus(
            context,
            MobileAds.getRequestConfiguration().tagForChildDirectedTreatment == 1
        )
        (secondary as InitializationCompleteCallback).onInitializationSucceeded()
    }

    override fun onAdShown(fullScreenAd: Any) {
        // Nothing to do for this event.
    }

    override fun onAdImpression(fullScreenAd: Any) {
        // Nothing to do for this event.
    }

    /**
     * Errors that cannot be mapped fall back to an internal unknown error. Load failures in
     * onAdLoadFailed fall back to no fill instead.
     */
    override fun onAdError(fullScreenAd: Any, error: FailureInfo) {
        val callback = primary as FullscreenCallback
        val defaultFailure = AdFailure.InternalUnknownError
        val failure = PrivacySheetLauncher.toFailure(error, defaultFailure)
        (callback as AdCallbackAdapter).notifyFailed(failure)
    }

    /**
     * Stops the codec only on API 30 to 32 before releasing it. The finally block still
     * unregisters the codec on API 35 and above and releases it, even if stop throws.
     */
    override fun release() {
        val holder = secondary as ServiceHolder?
        val codec = primary as MediaCodec
        try {
            if (IntervalUtil.sdkInt >= 30 && IntervalUtil.sdkInt < 33) {
                codec.stop()
            }
        } finally {
            if (IntervalUtil.sdkInt >= 35 && holder != null) {
                holder.removeCodec(codec)
            }
            codec.release()
        }
    }

    override fun onAdLoadFailed(fullScreenAd: Any, error: FailureInfo) {
        val callback = primary as FullscreenCallback
        val defaultFailure = AdFailure.NoFill
        val failure = PrivacySheetLauncher.toFailure(error, defaultFailure)
        (callback as AdCallbackAdapter).notifyLoadFailed(failure)
    }

    override fun setOutputSurface(surface: Surface) {
        (primary as MediaCodec).setOutputSurface(surface)
    }

    override fun setVideoScalingMode(mode: Int) {
        (primary as MediaCodec).setVideoScalingMode(mode)
    }

    /**
     * Converts the event to params and forwards them to the process callback.
     */
    override fun onBrokenCreative(fullScreenAd: Any, brokenCreativeEvent: BrokenCreativeEvent) {
        val callback = primary as FullscreenCallback
        val params = PrivacySheetLauncher.toParams(brokenCreativeEvent)
        ((callback as AdCallbackAdapter).callback as AdProcessCallback).onBrokenCreativeEvent(params)
    }

    /**
     * Forwards the timeout error to the listener in secondary for every kind.
     */
    override fun v(timeoutError: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.errors.a_2) {
        (secondary as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.h_2).v(timeoutError)
    }

    /**
     * The bridge receives this holder along with the listener, so render events arrive tagged with
     * this adapter.
     */
    override fun setOnFrameRenderedListener(listener: FrameRenderedCallback, handler: Handler) {
        (primary as MediaCodec).setOnFrameRenderedListener(
            FrameRenderedBridge(this, listener, 1),
            handler
        )
    }

    /**
     * A failure with code 108 is created only when a network issue is present. Otherwise the event
     * is forwarded with a null failure.
     */
    override fun onViewabilityEvent(
        fullScreenAd: Any,
        actionEvent: ActionEvent,
        nse: NetworkIssue?
    ) {
        val callback = primary as FullscreenCallback
        val failure = if (nse != null) {
            AdFailure(108, nse.description)
        } else {
            null
        }
        val adapter = callback as AdCallbackAdapter
        (adapter.callback as AdProcessCallback).onNetworkViewabilityEvent(actionEvent, failure)
    }

    override fun createMediaParser(masterPlaylist: MasterPlaylist, previousPlaylist: MediaPlaylist?): ResponseParser {
        return TaggedHolder(
            21,
            (primary as PlaylistParserFactory).createMediaParser(masterPlaylist, previousPlaylist),
            secondary as List<*>
        )
    }

    /**
     * Passes the insets to each pager child and returns the smallest value per side. For example,
     * with applied left 10 and children reporting 4 and 10, the result's left is 4. Already
     * consumed insets are returned unchanged and are not passed to the children.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        val pager: ViewGroup = secondary as androidx.viewpager.widget.ViewPager
        val applied = ViewInsets.onApply(view, insets)
        if (applied.impl.isConsumed()) {
            return applied
        }
        val rect = primary as Rect
        rect.left = applied.left()
        rect.top = applied.top()
        rect.right = applied.right()
        rect.bottom = applied.bottom()
        val childCount = pager.childCount
        for (i in 0 until childCount) {
            val childInsets = ViewInsets.dispatchApply(pager.getChildAt(i), applied)
            rect.left = Math.min(childInsets.left(), rect.left)
            rect.top = Math.min(childInsets.top(), rect.top)
            rect.right = Math.min(childInsets.right(), rect.right)
            rect.bottom = Math.min(childInsets.bottom(), rect.bottom)
        }
        return applied.replace(rect.left, rect.top, rect.right, rect.bottom)
    }

    /**
     * Reorders the arguments into MediaCodec's order (index, offset 0, size, time, flags), so
     * flags and time swap places.
     */
    override fun queueInputBuffer(index: Int, size: Int, flags: Int, presentationTimeUs: Long) {
        (primary as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }

    override fun setParameters(params: Bundle) {
        (primary as MediaCodec).setParameters(params)
    }

    companion object {

        /**
         * Volatile makes a holder published by one thread visible to others without locking.
         */
        @Volatile
        @JvmField
        var instance: DispatchHolder? = null

        // Get the instance of the singleton
        @JvmStatic
        fun getInstance(client: HttpClient?): DispatchHolder {
            // Double-check locking for thread safety
            if (instance == null) {
                synchronized(
                    DispatchHolder::class.java
                ) {
                    if (instance == null) {
                        // Only the first caller's client is used. Clients passed to later calls
                        // are ignored once an instance exists.
                        instance = DispatchHolder(client)
                    }
                }
            }
            return instance!!
        }
    }

}
