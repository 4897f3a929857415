// SuspendLambda is internal to the Kotlin standard library, so its visibility checks are suppressed here.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package androidx.lifecycle

import adapters.AdapterHandle
import adevents.AdEventHandler
import adviews.AdViewFactory
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.util.Base64
import android.webkit.WebView
import bridge.WebBridge
import bridgehost.BridgeHost
import callbacks.RequestCallback
import com.moloco.sdk.internal.MolocoLogger
import coroutines.JobHandle as CancellableTask
import coroutines.ScopeActions
import coroutines.StartMode
import coroutines.CoroutineScope as TaskScope
import results.ErrorResult as RequestError
import fullscreen.FullscreenCloser
import imagehandling.ImageTaskHandler
import imagetasks.ImageTask
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.zip.GZIPInputStream
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.text.Charsets
import app.ads.vast.MultiStateSuspendLambda as MergedSuspendLambda
import listeners.MessageListener
import androidx.media3.datasource.DataSpec as DataRange
import requests.PendingRequest
import results.ResultCallbacks
import revenue.RevenueEventCollector
import serialization.DecodingException
import taskqueue.TaskQueue

/**
 * Bundles many small tasks into one suspend lambda. taskKind picks the branch that create and
 * invokeSuspend take, and param1 and param2 carry that branch's two inputs. invoke never runs the
 * receiving instance. It asks create for a fresh instance and runs that one, so an instance made
 * by a caller serves as a template. No branch hands its continuation to another call, so each run
 * finishes within a single invokeSuspend call and returns the branch's value directly.
 */
class r_2 : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Picks the branch in both create and invokeSuspend. Kinds 0 to 28 have their own branches.
     * create turns any other value into 29, and invokeSuspend sends 29 to its final else branch.
     */
    @JvmField
    val taskKind: Int

    /**
     * Declared var because create assigns the coroutine argument to it after construction, for the
     * kinds in create's first branch. The other kinds copy it from the template.
     */
    @JvmField
    var param1: Any?

    @JvmField
    val param2: Any?

    constructor(param1: Any?, param2: Any?, completion: Continuation<*>?, taskKind: Int) :
        super(2, completion as Continuation<Any?>?) {
        this.taskKind = taskKind
        this.param1 = param1
        this.param2 = param2
    }

    // Takes the two values in reverse order; the flag only selects this overload.
    constructor(param2: Any?, param1: Any?, completion: Continuation<*>?, taskKind: Int, swapped: Boolean) :
        super(2, completion as Continuation<Any?>?) {
        this.taskKind = taskKind
        this.param2 = param2
        this.param1 = param1
    }

    /**
     * Leaves param1 null on purpose. The only caller shown here is create, which fills param1 with
     * the coroutine argument straight after this constructor returns.
     */
    constructor(param2: Any?, completion: Continuation<*>?, taskKind: Int) :
        super(2, completion as Continuation<Any?>?) {
        this.taskKind = taskKind
        this.param2 = param2
        this.param1 = null
    }

    /**
     * Builds the instance that actually runs. For the kinds in the first branch, the template's
     * param1 is ignored and value takes its place. For example, a kind-5 template holding a
     * collector in param2, given event E, yields an instance with param1 = E and param2 = the
     * collector. Every other kind copies both fields unchanged.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val task = when (taskKind) {
            0, 5, 8, 11, 12, 16, 17, 21, 22 -> {
                // These kinds receive their first value as the coroutine argument.
                val fresh = r_2(param2, completion, taskKind)
                fresh.param1 = value
                fresh
            }
            // The reversed constructor receives (param2, param1) in its own (param2, param1)
            // positions, so each field keeps the template's value. The false argument has no
            // effect on the result.
            23, 25, 27 -> r_2(param2, param1, completion, taskKind, false)
            1, 2, 3, 4, 6, 7, 9, 10, 13, 14, 15, 18, 19, 20, 24, 26, 28 ->
                r_2(param1, param2, completion, taskKind)
            else -> r_2(param1, param2, completion, 29)
        }
        // Every branch returns an r_2, so this cast cannot fail. It only narrows the type to what
        // the caller of create expects.
        return task as Continuation<Unit>
    }

    /**
     * p2 must be the caller's Continuation, or the cast throws ClassCastException. The fresh
     * instance is started with a success value of Unit, so the branches take all their inputs from
     * the fields.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1, p2 as Continuation<*>) as r_2).invokeSuspend(Result.success(Unit))
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows the exception if the coroutine is resumed with a failure. Through invoke the
        // result is always success(Unit), so this line only matters when the coroutine is resumed
        // from elsewhere.
        result.getOrThrow()
        val param1Casted = param1
        val param2Casted = param2
        return when (taskKind) {
            0 -> {
                // If observer.b's b() value compares at or above p_2.INITIALIZED, the observer is
                // passed to that object's a method. Otherwise the context of the scope held in
                // param1 is cancelled, which cancels the running scope rather than this
                // registration alone.
                val source = param1Casted as TaskScope
                val observer = param2Casted as s_2
                val lifecycle = observer.b
                if (lifecycle.b().compareTo(p_2.INITIALIZED) >= 0) {
                    lifecycle.a(observer)
                } else {
                    ScopeActions.cancelContext(source.coroutineContext, null)
                }
                Unit
            }
            1 -> {
                // Only null counts as empty. Any other value, including false, 0 or an empty
                // string, goes to onValue.
                val scope = param2Casted as ResultCallbacks
                val callback = param1Casted
                if (callback != null) {
                    (scope.onValue as Function1<Any?, Any?>).invoke(callback)
                } else {
                    (scope.onEmpty as Function0<Any?>).invoke()
                }
                Unit
            }
            2 -> {
                val transactionId = param1Casted as String
                val iterator = com.moloco.sdk.acm.services.c_2.c.iterator()
                // An empty registry is the only path through this branch that returns normally.
                if (!iterator.hasNext()) {
                    return Unit
                }
                // Any registered entry ends in an exception: null fails after notifying, anything else fails the cast.
                if (iterator.next() == null) {
                    com.moloco.sdk.acm.services.c_2.f(transactionId)
                    throw NullPointerException()
                }
                throw ClassCastException()
            }
            3 -> {
                val listener = param1Casted as q_2
                val value = param2Casted as com.moloco.sdk.internal.ilrd.f_2
                listener.a(value)
                Unit
            }
            4 -> {
                // The value built from service.i and the revenue string is the coroutine's result,
                // not Unit.
                val service = param1Casted as com.moloco.sdk.internal.ilrd.f_2
                val revenue = param2Casted as String
                com.moloco.sdk.internal.ilrd.k_2(service.i, revenue)
            }
            5 -> {
                // Logs the event, then launches a separate async task on the scope held in
                // service.b_4. EmptyCoroutineContext adds nothing, so the task uses that scope's
                // own context. This branch does not wait for the task and returns Unit at once.
                val event = param1Casted as com.moloco.sdk.internal.ilrd.o
                val sessionId = "IlrdService"
                MolocoLogger.info(sessionId, "Revenue event: $event")
                val context = param2Casted as RevenueEventCollector
                val service = context.service as com.moloco.sdk.internal.ilrd.f_2
                val newScope = service.b_4
                val asyncBlock = com.moloco.sdk.internal.ilrd.a_2(service, event, null)
                ScopeActions.startAsync(newScope, EmptyCoroutineContext, StartMode.DEFAULT, asyncBlock)
                Unit
            }
            6 -> {
                // Turns the input string into a result wrapper: l_2 on success, k_2 on failure.
                // CancellationException is caught and rethrown before the general Exception
                // handler, so cancellation still spreads instead of becoming a failure result. A
                // DecodingException keeps only its reason, while any other exception is kept
                // whole.
                val processor = param1Casted as com.moloco.sdk.internal.ortb.d_2
                val value = param2Casted as String
                try {
                    val decoder = processor.a
                    val data = decoder.decode(
                        value,
                        com.moloco.sdk.internal.ortb.model.c0_2.Companion.serializer()
                    ) as com.moloco.sdk.internal.ortb.model.c0_2
                    val encBidResponse = com.moloco.sdk.internal.ortb.f_2.a(data)
                    com.moloco.sdk.internal.l0_2(encBidResponse)
                } catch (error: DecodingException) {
                    com.moloco.sdk.internal.k0_2(com.moloco.sdk.internal.ortb.b_2(error.reason))
                } catch (error: CancellationException) {
                    throw error
                } catch (error: Exception) {
                    com.moloco.sdk.internal.k0_2(com.moloco.sdk.internal.ortb.a_2(error))
                }
            }
            7 -> {
                // Returns the decompressed text as UTF-8, or null if any step fails. The result
                // stays null unless the read loop reaches the end of the stream, so a payload that
                // fails partway yields null even if some bytes were already copied.
                val valueArg = param2Casted as String
                val sessionId = "Base64GzippedBidProcessor"
                val message = "Starting bid response pre-process with base64 decode and gunzip"
                MolocoLogger.debug(sessionId, message)
                var result: String? = null
                try {
                    // Flag 0 is Base64.DEFAULT. Input that is not valid base64 throws
                    // IllegalArgumentException, which the outer catch handles.
                    val decodedBytes = Base64.decode(valueArg, 0)
                    MolocoLogger.debug("Base64GzippedBidProcessor", "Base64 decoded bidresponse: $decodedBytes")
                    val byteArrayInputStream: ByteArrayInputStream = decodedBytes.inputStream()
                    val closeableInputStream = byteArrayInputStream
                    // GZIPInputStream reads the gzip header in its constructor. Input that is
                    // valid base64 but has no gzip header therefore throws here, and the outer
                    // catch handles it rather than the inner one.
                    val gzipInputStream = GZIPInputStream(closeableInputStream, 2048)
                    val decompressed = ByteArrayOutputStream()
                    var decompressedBson: ByteArray
                    var numBytesReadFromBuffer: Int
                    try {
                        // Each read returns at most 2048 bytes, which are appended to
                        // decompressed. For example, 5,000 decompressed bytes might arrive as
                        // reads of 2048, 2048 and 904, followed by -1. Only that -1 sets result.
                        decompressedBson = ByteArray(2048)
                        val c = decompressedBson
                        try {
                            while (true) {
                                numBytesReadFromBuffer = gzipInputStream.read(c)
                                if (numBytesReadFromBuffer == -1) {
                                    result = String(decompressed.toByteArray(), Charsets.UTF_8)
                                    break
                                }
                                decompressed.write(c, 0, numBytesReadFromBuffer)
                            }
                        } catch (e: Exception) {
                            MolocoLogger.warn(
                                "Base64GzippedBidProcessor",
                                "Failed to unzip bidresponse, perhaps a non-gzipped response"
                            )
                        }
                    } finally {
                        // Runs whether or not the read loop finished, so both streams are closed
                        // on every path that got past stream creation.
                        closeableInputStream.close()
                        gzipInputStream.close()
                    }
                } catch (e: Exception) {
                    MolocoLogger.warn(
                        "Base64GzippedBidProcessor",
                        "Failed to base64 decode bidresponse, perhpas a non-base64 encoded response"
                    )
                }
                val processedResult = result
                MolocoLogger.debug("Base64GzippedBidProcessor", "Processed bidresponse: $processedResult")
                processedResult
            }
            8 -> {
                // Starts two jobs in the given scope, made from e_2 with last arguments 0 and 1.
                // It then builds a layout from videoAdView.h and videoAdView.j, passes it to the
                // watermark's a method, and installs it with setAdView. The two jobs are only
                // started here, and this branch does not wait for them.
                val coroutineScope = param1Casted as TaskScope
                val videoAdView = param2Casted as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.f_2
                ScopeActions.startJob(
                    coroutineScope, null, null,
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.e_2(videoAdView, null, 0), 3
                )
                ScopeActions.startJob(
                    coroutineScope, null, null,
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.e_2(videoAdView, null, 1), 3
                )
                val userDataData = videoAdView.h
                val windowSizeData = videoAdView.j
                val context = userDataData
                val viewSize = windowSizeData
                val ensureWatermarkContainer = AdViewFactory.createLayout(context, viewSize)
                (videoAdView.watermark as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.c_2)
                    .a(ensureWatermarkContainer)
                videoAdView.setAdView(ensureWatermarkContainer)
                Unit
            }
            9 -> {
                // Cancels every job in the list before logging and calling close(). It then posts
                // f_2 to the main thread's Handler, so that runnable runs on the main thread 1,000
                // ms later, whichever thread runs this branch.
                val scope = param1Casted as List<*>
                val it = scope.iterator()
                while (it.hasNext()) {
                    val childJob = it.next() as CancellableTask
                    childJob.cancel(null)
                }
                val sessionId = "TemplateFullscreenAd"
                val message = "Calling close()"
                MolocoLogger.info(sessionId, message)
                FullscreenCloser.close()
                val mainLooper = Looper.getMainLooper()
                Handler(mainLooper).postDelayed(
                    com.moloco.sdk.acm.eventprocessing.f_2(
                        param2Casted as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.k_2,
                        1
                    ),
                    1_000L
                )
                Unit
            }
            10 -> {
                val vastAdApi = param1Casted as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.n
                val adMediaFileData =
                    param2Casted as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a_2
                // StatFs is built on the parent directory of filesDir, or on filesDir itself when
                // it has no parent. Any exception, for example from a path that does not exist,
                // leaves stats null, and then the rating is null too.
                val filesDir = adMediaFileData.a.b_4
                val stats = try {
                    val statFs = StatFs(filesDir.parent ?: filesDir.absolutePath)
                    com.moloco.sdk.internal.utils.d_2(statFs.availableBytes, statFs.totalBytes)
                } catch (e: Exception) {
                    null
                }
                // Rates how full the storage holding the media file is.
                val rating = when {
                    stats == null || stats.b <= 0 -> null
                    else -> {
                        // Uses integer arithmetic, and the check above keeps stats.b from being
                        // zero. For example, b = 200 and a = 60 give (140 × 100) / 200 = 70, which
                        // rates "medium". Below 50 rates "low", and 75 or more rates "high".
                        val percentageUsed = ((stats.b - stats.a) * 100 / stats.b).toInt()
                        if (percentageUsed < 50) "low" else if (percentageUsed < 75) "medium" else "high"
                    }
                }
                vastAdApi.m = rating
                Unit
            }
            11 -> {
                // Maps each event to a call on adShowListener, and does nothing when the listener
                // is null. b_2.g calls a(true), b_2.b calls a(false), a_2.a calls b(), and a c_2
                // calls c with its a value. b_2.h and the five listed b_2 values do nothing. Any
                // other event throws NoWhenBranchMatchedException, so each new event value needs
                // its own case here.
                val playerApi = param2Casted as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.o
                val adEvent =
                    param1Casted as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.d_2
                if (adEvent == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.g) {
                    val listener = playerApi.adShowListener as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.s_2?
                    listener?.a(true)
                } else if (adEvent == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.h) {
                    Unit
                } else if (adEvent == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.b) {
                    val listener = playerApi.adShowListener as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.s_2?
                    listener?.a(false)
                } else if (adEvent == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.a_2.a) {
                    val listener = playerApi.adShowListener as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.s_2?
                    listener?.b()
                } else if (adEvent is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.c_2) {
                    val listener = playerApi.adShowListener as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.s_2?
                    listener?.c(adEvent.a)
                } else if (adEvent == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.e ||
                    adEvent == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.a ||
                    adEvent == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.c ||
                    adEvent == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.f ||
                    adEvent == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.b_2.d
                ) {
                    Unit
                } else {
                    throw NoWhenBranchMatchedException()
                }
                Unit
            }
            12 -> {
                val interactions =
                    param1Casted as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.mraid.d0_2
                ((param2Casted as BridgeHost).bridge as WebBridge).dispatch(interactions.a)
                Unit
            }
            13 -> {
                // The string is appended to "javascript:" as it is, so it must already be valid
                // script. WebView calls have to be made on the WebView's own thread, so the
                // dispatcher that runs this branch matters.
                val bridge = param1Casted as app.bridge.MultiBridge
                val jsString = param2Casted as String
                (bridge.delegate as WebView).loadUrl("javascript:$jsString")
                Unit
            }
            14 -> {
                val webView: WebView =
                    param1Casted as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.g_2
                val settings = webView.settings
                val settingsProperty =
                    param2Casted as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.EventHandlerType
                // The enum is mapped through the compiler's switch table; anything else keeps the current setting.
                val requiresUserGesture = when (
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.RendererSwitchMaps
                        .`$SwitchMap$com$moloco$sdk$xenoss$sdkdevkit$android$adrenderer$internal$templates$renderer$events$handlers$EventHandlerType`[settingsProperty.ordinal]
                ) {
                    1 -> true
                    2 -> false
                    else -> webView.settings.mediaPlaybackRequiresUserGesture
                }
                // In the else case the current value is written back, so the setting stays as it
                // was.
                settings.mediaPlaybackRequiresUserGesture = requiresUserGesture
                Unit
            }
            15 -> {
                val event =
                    param1Casted as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.e_2
                val param = param2Casted as String
                event.a.a(param)
                Unit
            }
            16 -> {
                val adEvent =
                    param1Casted as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.d_2
                (param2Casted as AdEventHandler).invoke(adEvent)
                Unit
            }
            17 -> {
                // Returns a Boolean: true for a c_2 or d_2 status, false otherwise. An e_2 status
                // only logs its two counters and still returns false.
                val streamStatus =
                    param1Casted as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.g_2
                if (streamStatus is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.e_2) {
                    val statInfo = streamStatus.b
                    val sessionId = "VastAdLoaderImpl"
                    val message = "Stream status: ${statInfo.a}/${statInfo.b} bytes downloaded"
                    MolocoLogger.info(sessionId, message)
                }
                streamStatus is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c_2 ||
                    streamStatus is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.d_2
            }
            18 -> {
                val player = param1Casted as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.l_2
                val playState =
                    param2Casted as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.y_2
                // Throws ClassCastException if playState.a is not a Boolean.
                if (playState.a as Boolean) {
                    player.play()
                } else {
                    player.pause()
                }
                Unit
            }
            19 -> {
                // Opens the cached file for reading at requestSpec.position. It stores the
                // RandomAccessFile in streaming.d and the number of readable bytes in streaming.e,
                // and returns that number.
                val requestSpec = param2Casted as DataRange
                val streaming =
                    param1Casted as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.g_2
                val argSpec = streaming.b
                try {
                    val cacheEntryResult = streaming.b(argSpec)
                    // Only c_2 and e_2 results supply a file. Any other result sets streaming.g
                    // before the IOException is thrown.
                    val cacheEntry: File = when (cacheEntryResult) {
                        is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.c_2 -> cacheEntryResult.a
                        is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.e_2 -> cacheEntryResult.a
                        else -> {
                            streaming.g = true
                            MolocoLogger.error("ProgressiveMediaFileDataSource", "Failed to download file: $argSpec")
                            throw IOException("Cannot read file: $argSpec")
                        }
                    }
                    if (!cacheEntry.exists()) {
                        throw IOException("Cannot read file, does not exist yet: $argSpec")
                    }
                    val raf = RandomAccessFile(cacheEntry, "r")
                    raf.seek(requestSpec.position)
                    streaming.d = raf
                    var length = requestSpec.length
                    // -1 is the media3 value for an unset length, so the rest of the file is used.
                    // For example, a 10,000-byte file read from position 4,000 gives 6,000.
                    if (length == -1L) {
                        length = cacheEntry.length() - requestSpec.position
                    }
                    streaming.e = length
                    // With zero bytes left, streaming.f set, and an e_2 result whose b is h_2.a,
                    // the branch only sets streaming.g and still returns 0 instead of throwing.
                    if (length == 0L && streaming.f &&
                        cacheEntryResult is com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.e_2 &&
                        cacheEntryResult.b == com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.media.stream.h_2.a
                    ) {
                        MolocoLogger.info("ProgressiveMediaFileDataSource", "Streaming error likely detected")
                        streaming.g = true
                    }
                    streaming.e
                } catch (e: IOException) {
                    // Every IOException from the steps above is logged here with its spec and then
                    // rethrown unchanged.
                    MolocoLogger.error("ProgressiveMediaFileDataSource", "Failed to open file: $argSpec", e)
                    throw e
                }
            }
            20 -> {
                val dataSource =
                    param1Casted as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.g_2
                val requestSpec = param2Casted as String
                // Returns whatever dataSource.c.a gives for the string.
                dataSource.c.a(requestSpec)
            }
            21 -> {
                val playerDelegate =
                    param1Casted as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.f_2
                val delegateCallbackData =
                    param2Casted as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.i_2
                // When playerDelegate.a is true, any job already held in w is cancelled before a
                // new one replaces it, so w holds one job at a time. When it is false, the job is
                // cancelled but w keeps the reference to it.
                if (playerDelegate.a) {
                    val progressCollectJob = delegateCallbackData.w
                    progressCollectJob?.cancel(null)
                    delegateCallbackData.w = ScopeActions.startJob(
                        delegateCallbackData.f, null, null,
                        MergedSuspendLambda(delegateCallbackData, null, 23), 3
                    )
                } else {
                    val progressCollectJob = delegateCallbackData.w
                    progressCollectJob?.cancel(null)
                }
                Unit
            }
            22 -> {
                val event = param1Casted as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.f_2
                val callbackData =
                    param2Casted as com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.n
                callbackData.e.j(event)
                Unit
            }
            23 -> {
                val messageObject = param1Casted
                val adapterHandle = param2Casted as AdapterHandle
                // The listener is read when this runs. If none is set at that moment, the message
                // is dropped.
                val listener = adapterHandle.listenerState.value as MessageListener?
                listener?.onMessage(messageObject)
                Unit
            }
            24 -> {
                // The failure kinds, 24 and 26, hold the listener in param1 and the error in
                // param2. The success kinds, 25 and 27, hold the value in param1 and the listener
                // in param2.
                val listener = param1Casted as PendingRequest
                (listener.callback as WebBridge).onFailure(param2Casted as RequestError)
                Unit
            }
            25 -> {
                val listener = param2Casted as PendingRequest
                (listener.callback as WebBridge).onSuccess(param1Casted)
                Unit
            }
            26 -> {
                val listener = param1Casted as RequestCallback
                listener.onFailure(param2Casted as RequestError)
                Unit
            }
            27 -> {
                val listener = param2Casted as RequestCallback
                listener.onSuccess(param1Casted)
                Unit
            }
            28 -> {
                val file = param1Casted as File?
                val decodeBitmapArgsData = param2Casted as BitmapFactory.Options
                // Returns a Bitmap or null. It gives null for a null file, a file that fails the k
                // check, or an empty file. Exceptions thrown by decodeFile also become null
                // through runCatching, and decodeFile itself returns null when it cannot decode
                // the file. The options are passed straight through, so inJustDecodeBounds still
                // fills in only the bounds.
                if (file != null && com.facebook.appevents.o.k(file) && file.length() > 0L) {
                    runCatching {
                        BitmapFactory.decodeFile(file.path, decodeBitmapArgsData)
                    }.getOrNull()
                } else {
                    null
                }
            }
            else -> {
                // Handles kind 29 and every unknown kind. onResult runs first, so if it throws,
                // the request stays in pending and runNext is not called. remove takes out only
                // the first entry equal to the request.
                val request = param1Casted as ImageTask
                val response = request.handler as ImageTaskHandler
                val imagePath = param2Casted as Uri
                (response.onResult as Function1<Any?, Any?>).invoke(imagePath)
                val queue = response.queue as TaskQueue
                (queue.pending as CopyOnWriteArrayList<Any?>).remove(request)
                queue.runNext()
                Unit
            }
        }
    }
}
