/*
 * Runs one of many suspendable task bodies from a single state-machine class: caseIndex picks the
 * body, and label records which suspension point a resumed call continues from. A lambda is built
 * through one of the constructors, with its captured values in secondArg and thirdArg. invoke
 * calls create, which copies those captures into a fresh instance and, for some cases, stores the
 * call's first argument in firstArg, and then runs invokeSuspend on that copy. A body that
 * suspends saves the locals it needs later in firstArg, sets label and returns
 * COROUTINE_SUSPENDED; on resume it reads result and finishes. The bodies cover event and state
 * flow collection, data store updates, completing deferred values, media caching and downloads,
 * starting background work, network constraint tracking, channel sends and request timeouts.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST", "EXPOSED_SUPER_CLASS")

package app.ripple

import app.compose.TaskRunner as CallbackRemoval
import app.ads.AdCoroutineLambda
import ads.AdInterface
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Build
import callbacks.CallbackUnregistration
import callbacks.CloseAction
import callbacks.ConstraintStateCallback
import client.CapabilityRegistry
import channel.EventChannelHolder
import channels.ChannelProducer
import channels.ChannelResult
import channels.ChannelSenderImpl
import channels.ClosedResult
import channels.Logger2
import channels.Producers
import app.android.Base64Decoder
import completer.DeferredValue
import constraints.ConstraintLog
import constraints.ConstraintsListener
import constraints.ConstraintsMet
import constraints.ConstraintsNotMetEvent
import constraints.NetworkConstraintController
import constraints.SharedNetworkCallback
import controllers.ConstraintController
import coroutines.AsyncJob
import coroutines.CompletableValue
import coroutines.CoroutineBuilders
import coroutines.CoroutineScope
import coroutines.DelayUtils
import coroutines.JobCancellation
import coroutines.JobHandle
import datastore.DataStoreEditorHolder
import runnables.dispatch.DownloadManagerSpec
import downloads.ActiveDownload
import downloads.DownloadKey
import downloads.DownloadedFile
import downloads.Downloader
import downloadtasks.DownloadLambda
import flowabort.AbortFlowException
import flows.FlowSink
import flows.FlowSource
import flows.Flows
import flows.SharedEventFlow
import flows.TransformingCollector
import foreground.ForegroundNotifier
import foreground.ForegroundTags
import httprequest.RequestData
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.CancellationException
import jobs.ReceiverJob
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlin.time.Duration
import mappers.MappingFunction
import mediacache.CacheConfig
import mediacache.CacheLogMessages
import app.cache2.MediaCache
import app.cache2.MediaFileMetadata
import app.cache2.CacheEntryStore as MediaMetadataStore
import app.cache2.RemoteMediaFileInfo
import ad.mraid.LogMessage
import netcallbacks.RequestNetworkCallback
import app.enums.EditRequest
import app.enums.PlaybackRequest
import sdklog.SdkLogger
import state.BlockInput
import state.ProducerStateScope
import state.StateCollectLambda
import state.StateCollector
import state.SuspendBlock
import app.tasks.SuspendDispatchLambda
import text.Concat
import timeout.RequestTimeoutException
import timeout.TimeoutCapability
import timeout.TimeoutConfig
import timeout.TimeoutLog
import tracking.ConstraintsTracker
import app.util3.AppUtils
import work.BackgroundWorker
import work.WorkConstraints
import work.WorkLogger
import workimpl.WorkWrapper as WorkerRunner
import workrunner.WorkerRunnerSupport
import workspec.WorkSpecRecord as WorkDefinition

/**
 * Suspend lambda that runs one of several task bodies, selected by caseIndex.
 */
class TaskLambda : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * Suspension state: 0 before the first run, then the number of the suspension point the body
     * last stopped at. Any value a case does not expect makes that case throw
     * IllegalStateException on resume.
     */
    @JvmField
    var label: Int = 0

    /**
     * Selects both the body in invokeSuspend and the copy rule in create. The typed constructors
     * fix it at 4, 8 and 17, and any value above 16 runs the flow-transform body in the else
     * branches.
     */
    @JvmField
    val caseIndex: Int

    /**
     * Holds the receiver passed to invoke for cases whose create stores it, or a value given at
     * construction for the others. Afterwards it holds whatever a body must keep across a
     * suspension, such as the CompletableValue in case 8 or the CacheConfig in case 7.
     */
    @JvmField
    var firstArg: Any? = null

    /**
     * First captured value; its type depends on caseIndex, for example a MediaCache in cases 5 and
     * 6, a url list in case 7 or a FlowSource in the transform body.
     */
    @JvmField
    val secondArg: Any?

    @JvmField
    val thirdArg: Any?

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        continuation: Continuation<Any?>?,
        caseIndex: Int,
    ) : super(2, continuation) {
        // Keeps all three values, so firstArg comes from the caller rather than from invoke's
        // argument; create uses this form for cases 1, 9, 10, 11, 13 and 15.
        this.caseIndex = caseIndex
        firstArg = first
        secondArg = second
        thirdArg = third
    }

    constructor(
        second: Any?,
        third: Any?,
        continuation: Continuation<Any?>?,
        caseIndex: Int,
    ) : super(2, continuation) {
        // Leaves firstArg null. For cases 0, 2, 3, 6, 12, 14 and 16, create then fills it with the
        // invoke argument; cases 5 and 7 keep it null until they save state there.
        this.caseIndex = caseIndex
        secondArg = second
        thirdArg = third
    }

    constructor(
        block: Function2<*, *, *>,
        completer: DeferredValue,
        continuation: Continuation<Any?>?,
    ) : super(2, continuation) {
        // Typed form for case 4, which runs block and settles completer with its value, a
        // cancellation or its failure.
        caseIndex = 4
        secondArg = block as SuspendLambda
        thirdArg = completer
    }

    constructor(
        completable: CompletableValue,
        block: Function2<*, *, *>,
        continuation: Continuation<Any?>?,
    ) : super(2, continuation) {
        // Typed form for case 8, which runs block and completes completable with its value or its
        // exception.
        caseIndex = 8
        secondArg = completable
        thirdArg = block as SuspendLambda
    }

    constructor(
        flow: FlowSource,
        transform: Function3<*, *, *, *>,
        continuation: Continuation<Any?>?,
    ) : super(2, continuation) {
        // Typed form for the flow-transform body, which create and invokeSuspend both reach
        // through their else branches.
        caseIndex = 17
        secondArg = flow
        thirdArg = transform as SuspendLambda
    }

    /**
     * Case 15 waits firstArg milliseconds, then cancels the job in thirdArg with a
     * RequestTimeoutException naming the request url and its configured timeout. If the delay
     * returns without suspending, control falls through to the same cancel path directly. On
     * resume, result.getOrThrow rethrows any failure of the delay itself, so the cancel step is
     * skipped in that case.
     */
    private fun timeoutRequest(result: Result<Any?>): Any? {
        val request = secondArg as RequestData
        val suspended = COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            result.getOrThrow()
        } else {
            result.getOrThrow()
            // The wait length is the Long fixed in firstArg at construction, not a value from the
            // request. For example, 5000L suspends once at label 1 and cancels after five seconds.
            val timeoutMillis = firstArg as Long
            label = 1
            if (DelayUtils.delay(timeoutMillis, this) === suspended) {
                return suspended
            }
        }
        // delay completed — build timeout exception from request metadata
        val url = request.url
        url.normalize()
        val builder = StringBuilder(256)
        AppUtils.appendUrl(url, builder)
        val urlString = builder.toString()
        // The timeout shown in the exception comes from the engine capabilities map in the request
        // attributes; it is null when either the map or its TimeoutConfig entry is absent.
        val capabilityMap = request.attributes.getOrNull(CapabilityRegistry.engineCapabilities) as Map<*, *>?
        val timeoutConfig = capabilityMap?.get(TimeoutCapability.INSTANCE) as TimeoutConfig?
        val timeoutMillis = timeoutConfig?.requestTimeoutMillis
        val exception: Throwable = RequestTimeoutException(urlString, timeoutMillis, null)
        val logger = TimeoutLog.LOGGER
        if (logger.isTraceEnabled()) {
            logger.trace("Request timeout: ${request.url}")
        }
        val job = thirdArg as JobHandle
        // The cancellation message is taken from the exception just built, so the job's cancel
        // reason and its cause carry the same text.
        val message = exception.message!!
        CoroutineBuilders.cancel(job, message, exception)
        return Unit
    }

    /**
     * Case 16 sends thirdArg to the channel in secondArg and reports the outcome as a
     * ChannelResult instead of throwing: Unit on success, or a ClosedResult carrying the exception
     * on failure. Failures are captured both from a send that throws at once and from one that
     * fails after suspending, because the resumed branch wraps result.getOrThrow the same way.
     */
    private fun sendElement(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        val outcome: Result<Any?>
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            outcome = try {
                result.getOrThrow()
                Result.success(Unit)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        } else {
            result.getOrThrow()
            val channel = secondArg as Logger2
            val element = thirdArg
            outcome = try {
                label = 1
                if (channel.send(element, this) === suspended) {
                    return suspended
                }
                Result.success(Unit)
            } catch (e: Throwable) {
                Result.failure(e)
            }
        }
        val channelValue: Any? = if (outcome.isSuccess) {
            Unit
        } else {
            ClosedResult(outcome.exceptionOrNull())
        }
        return ChannelResult(channelValue)
    }

    /**
     * Builds the instance that actually runs, so each invoke works on its own label and firstArg
     * rather than on this instance's. The branch chosen decides whether value becomes firstArg;
     * cases 1, 5, 7, 9, 10, 11, 13 and 15 ignore value.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val continuation = completion as Continuation<Any?>
        val lambda = when (caseIndex) {
            0, 2, 3, 6, 12, 14, 16 -> {
                val created = TaskLambda(secondArg, thirdArg, continuation, caseIndex)
                created.firstArg = value
                created
            }
            // These cases carry a firstArg fixed at construction, so it is copied along rather
            // than replaced by value.
            1, 9, 10, 11, 13, 15 -> TaskLambda(firstArg, secondArg, thirdArg, continuation, caseIndex)
            4 -> {
                val created = TaskLambda(secondArg as Function2<*, *, *>, thirdArg as DeferredValue, continuation)
                created.firstArg = value
                created
            }
            // Cases 5 and 7 take no receiver; firstArg starts null and is used only for state
            // saved across suspensions.
            5, 7 -> TaskLambda(secondArg, thirdArg, continuation, caseIndex)
            8 -> {
                val created = TaskLambda(secondArg as CompletableValue, thirdArg as Function2<*, *, *>, continuation)
                created.firstArg = value
                created
            }
            else -> {
                val created = TaskLambda(secondArg as FlowSource, thirdArg as Function3<*, *, *, *>, continuation)
                created.firstArg = value
                created
            }
        }
        return lambda as Continuation<Unit>
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Creates a fresh instance and starts it with a successful Unit result, so the label 0
        // branches see no prior failure. The return is either the body's value or
        // COROUTINE_SUSPENDED.
        return (create(p1, p2 as Continuation<*>) as TaskLambda).invokeSuspend(Result.success(Unit))
    }

    /**
     * The bodies share one pattern. On label 0 they check the incoming result and set label before
     * the suspending call, so that a later resume lands in the right branch, and they pass
     * COROUTINE_SUSPENDED up when the callee returned it. On resume they rethrow any failure
     * carried by result and continue from that point.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseIndex) {
            // Case 0 collects the event flow from the holder in secondArg, using a collector built
            // from the ad in thirdArg and the scope in firstArg. It returns Unit only when that
            // collection ends.
            0 -> {
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = firstArg as CoroutineScope
                    val events = (secondArg as EventChannelHolder).events
                    val ad = thirdArg as AdInterface
                    val collector = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.l_2(
                        3,
                        ad,
                        scope,
                    )
                    label = 1
                    if (SharedEventFlow.collect(events, collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Case 1 updates the data store held by firstArg with an edit built from the playback
            // request and the optional position. It returns the store's result both when the
            // update completes at once and after it resumes.
            1 -> {
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    return result.getOrThrow()
                }
                result.getOrThrow()
                val dataStore = (firstArg as DataStoreEditorHolder).dataStore
                val request = secondArg as PlaybackRequest
                val position = thirdArg as Long?
                val transform = AdCoroutineLambda(request, position, null, 11)
                label = 1
                val updated = dataStore.update(EditRequest(transform, null, 1), this)
                if (updated === suspended) {
                    return suspended
                }
                return updated
            }
            // Case 2 runs the SuspendBlock from secondArg with the scope and the input, and
            // discards the block's value.
            2 -> {
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val scope = firstArg as CoroutineScope
                    val block = secondArg as SuspendBlock
                    val input = thirdArg as BlockInput
                    label = 1
                    if (block.invoke(scope, input, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Case 3 forwards a flow into a producer state scope. Label 1 marks direct collection
            // and label 2 marks collection under another context; both resume to the same Unit
            // return.
            3 -> {
                val flow = thirdArg as FlowSource
                val context = secondArg as CoroutineContext
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1 && label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val stateScope = firstArg as ProducerStateScope
                    // An empty context needs no switch, so the flow is collected in place; any
                    // other context runs the collection inside withContext.
                    if (context == EmptyCoroutineContext) {
                        val collector = StateCollector(stateScope, 0)
                        label = 1
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    } else {
                        val block = StateCollectLambda(flow, stateScope, null, 0)
                        label = 2
                        if (CoroutineBuilders.withContext(context, block, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return Unit
            }
            // Case 4 runs block and settles completer with the outcome. scope stays null on resume
            // because it is only needed for the first call of block.
            4 -> {
                val completer = thirdArg as DeferredValue
                val suspended = COROUTINE_SUSPENDED
                val resumed = label != 0
                var scope: CoroutineScope? = null
                if (resumed) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    result.getOrThrow()
                    scope = firstArg as CoroutineScope
                }
                // The try covers both the first run and the resumed result, so a failure raised
                // after suspension reaches completer the same way as one thrown directly.
                try {
                    val value: Any?
                    if (resumed) {
                        value = result.getOrThrow()
                    } else {
                        val block = secondArg as SuspendLambda
                        label = 1
                        value = (block as Function2<Any?, Any?, Any?>).invoke(scope, this)
                        if (value === suspended) {
                            return suspended
                        }
                    }
                    completer.set(value)
                } catch (e: CancellationException) {
                    completer.attemptedSetting = true
                    val future = completer.future
                    if (future != null && future.delegate.cancel(true)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellationListener = null
                    }
                } catch (e: Throwable) {
                    completer.setException(e)
                }
                return Unit
            }
            // Case 5 fetches a media file for the url list in thirdArg and returns the fetch
            // Result. When a file comes back, a check on that file decides between invalidating
            // its store entry and running a dispatched store task for it on the store's io
            // dispatcher. Label 2 resumes after that task and returns the Result saved in
            // firstArg.
            5 -> {
                val cache = secondArg as MediaCache
                val metadataStore = cache.metadataStore
                val suspended = COROUTINE_SUSPENDED
                val fetched: Result<Any?>
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        val saved = firstArg
                        result.getOrThrow()
                        return saved
                    }
                    // On resume the fetch value arrives already as a Result object and is cast
                    // directly.
                    fetched = result.getOrThrow() as Result<Any?>
                } else {
                    result.getOrThrow()
                    val urls = thirdArg as List<Any?>
                    label = 1
                    val returned = MediaCache.fetchMediaFile(cache, urls, this)
                    if (returned === suspended) {
                        return suspended
                    }
                    // without suspending, the callee hands back the Result unboxed
                    fetched = Result<Any?>(returned)
                }
                // A failed fetch or a null file skips all store work, and the Result is returned
                // unchanged.
                val file = fetched.getOrNull() as File?
                if (file != null) {
                    if (!com.facebook.appevents.o.k(file)) {
                        (metadataStore.value as MediaMetadataStore).invalidate(file)
                    } else {
                        val store = metadataStore.value as MediaMetadataStore
                        // The Result is saved before suspending because the label 2 branch returns
                        // it without fetching again.
                        firstArg = fetched
                        label = 2
                        val touch: suspend kotlinx.coroutines.CoroutineScope.() -> Any? = { SuspendDispatchLambda(7, store, file).run() }
                        val written = CoroutineBuilders.withContext(
                            store.dispatchers.io(),
                            touch,
                            this,
                        )
                        if (written === suspended) {
                            return suspended
                        }
                    }
                }
                return fetched
            }
            // Case 6 runs after a download: it reads the stored metadata for the downloaded file
            // and writes it back with a mime type, the remote ping time and the download duration.
            // Case 7 passes it to awaitDownload as the follow-up, and firstArg, filled by create
            // from the invoke argument, is read as the DownloadedFile.
            6 -> {
                val metadataStore = (secondArg as MediaCache).metadataStore
                val remote = thirdArg as RemoteMediaFileInfo
                var mimeType: String? = remote.contentType
                val suspended = COROUTINE_SUSPENDED
                val downloaded: DownloadedFile
                val read: Any?
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    downloaded = firstArg as DownloadedFile
                    read = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    downloaded = firstArg as DownloadedFile
                    val store = metadataStore.value as MediaMetadataStore
                    val file = downloaded.file
                    // Stored again so the resumed branch can recover the DownloadedFile after the
                    // read suspends.
                    firstArg = downloaded
                    label = 1
                    read = store.read(file, this)
                    if (read === suspended) {
                        return suspended
                    }
                }
                // No stored metadata means there is nothing to update, so the body ends without
                // writing.
                val metadata = read as MediaFileMetadata? ?: return Unit
                var storedType: String? = metadata.mimeType
                val storedSlash = storedType?.indexOf('/') ?: -1
                val storedCategory = if (storedSlash != -1) storedType?.substring(0, storedSlash) else null
                // The stored type is kept when its part before the slash is video or image.
                // Otherwise the server's content type is tried, and only when that also lacks such
                // a category is the file content sniffed. For example, stored text/html with
                // content type video/mp4 gives video/mp4, while stored image/png is kept as is; a
                // type with no slash counts as having no category.
                if ("video" != storedCategory && "image" != storedCategory) {
                    val remoteSlash = mimeType?.indexOf('/') ?: -1
                    val remoteCategory = if (remoteSlash != -1) mimeType?.substring(0, remoteSlash) else null
                    if ("video" != remoteCategory && "image" != remoteCategory) {
                        // read first 16 bytes of file to sniff magic bytes
                        val file = downloaded.file
                        // At most 16 bytes are read. bytesRead stays -1 when the file cannot be
                        // opened or read, and read itself returns -1 for an empty file.
                        var header = ByteArray(16)
                        var bytesRead = -1
                        try {
                            bytesRead = FileInputStream(file).use { stream -> stream.read(header) }
                        } catch (e: Exception) {
                            // an unreadable file is reported as octet-stream below
                        }
                        // Fewer than 4 bytes gives octet-stream. Otherwise the header is trimmed
                        // to the bytes actually read, so unused zero padding never takes part in
                        // the prefix checks, and the checks run top to bottom with the first match
                        // winning. For example, 10 bytes read leaves a 10-byte header.
                        mimeType = if (bytesRead >= 4) {
                            if (bytesRead < 16) {
                                header = header.copyOf(bytesRead)
                            }
                            when {
                                Base64Decoder.startsWith(header, 255, 216, 255) -> "image/jpeg"
                                Base64Decoder.startsWith(header, 137, 80, 78, 71) -> "image/png"
                                Base64Decoder.startsWith(header, 71, 73, 70) -> "image/gif"
                                Base64Decoder.startsWith(header, 82, 73, 70, 70) &&
                                    Base64Decoder.hasFormType(header, 87, 69, 66, 80) -> "image/webp"
                                Base64Decoder.startsWith(header, 0, 0, 0, 24, 102, 116, 121, 112, 109, 112, 52) ||
                                    Base64Decoder.startsWith(header, 0, 0, 0, 32, 102, 116, 121, 112, 109, 112, 52) -> "video/mp4"
                                Base64Decoder.startsWith(header, 26, 69, 223, 163) -> "video/webm"
                                Base64Decoder.startsWith(header, 82, 73, 70, 70) &&
                                    Base64Decoder.hasFormType(header, 65, 86, 73, 32) -> "video/avi"
                                Base64Decoder.startsWith(header, 73, 68, 51) ||
                                    Base64Decoder.startsWith(header, 255, 251) ||
                                    Base64Decoder.startsWith(header, 255, 243) -> "audio/mpeg"
                                Base64Decoder.startsWith(header, 37, 80, 68, 70) -> "application/pdf"
                                Base64Decoder.startsWith(header, 80, 75, 3, 4) ||
                                    Base64Decoder.startsWith(header, 80, 75, 5, 6) ||
                                    Base64Decoder.startsWith(header, 80, 75, 7, 8) -> "application/zip"
                                else -> "application/octet-stream"
                            }
                        } else {
                            "application/octet-stream"
                        }
                    }
                    // The resolved type replaces the stored one before the write below.
                    storedType = mimeType
                }
                (metadataStore.value as MediaMetadataStore).write(
                    metadata.copy(mimeType = storedType ?: "", pingTime = remote.pingTime, downloadTime = downloaded.details as Duration),
                )
                // Whenever metadata exists it is written back, so the ping time and download time
                // are refreshed even when the mime type was kept.
                return Unit
            }
            // Case 7 returns a Result holding a cached or downloaded media file. It first returns
            // an existing non-empty cached file, then joins a download already running for one of
            // the urls. Failing both, it runs cleanup if enabled, resolves the remote file info on
            // the io dispatcher, and starts or reuses a download keyed by url and path. Labels 1
            // and 4 return the awaited download result; labels 2 and 3 resume part-way, with the
            // config restored from firstArg.
            7 -> {
                val suspended = COROUTINE_SUSPENDED
                val cache = thirdArg as MediaCache
                val urls = secondArg as List<String>
                val config: CacheConfig
                val resumedResolution: Boolean
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // An empty list returns a failed Result rather than throwing.
                        if (urls.isEmpty()) {
                            return Result.failure<Any?>(Exception("Url list is empty"))
                        }
                        config = cache.config
                        // Urls are mapped lazily to pairs whose second value is a File, and the
                        // search stops at the first file that exists and has a length above zero;
                        // a zero-length file does not count as cached.
                        val cached = urls.asSequence()
                            .mapNotNull(MappingFunction(cache, 26) as (Any?) -> Pair<*, *>?)
                            .firstOrNull { (it.second as File).exists() && (it.second as File).length() > 0L }
                        if (cached != null) {
                            cache.logger.debug("MediaFileCacheManager", MessageSupplier(cached, 6))
                            return Result.success(cached.second)
                        }
                        var active: ActiveDownload? = null
                        // Only the first url with an active download is joined, and urls for which
                        // no file can be derived are skipped. The map is read under the manager
                        // lock because the start path below writes it under the same lock.
                        for (url in urls) {
                            val file = cache.fileForUrl(url) ?: continue
                            val manager = cache.downloadManager
                            active = synchronized(manager.lock) {
                                val downloads = manager.activeDownloads as LinkedHashMap<Any?, Any?>
                                val path = file.path
                                downloads[DownloadKey(url, path)] as ActiveDownload?
                            }
                            if (active != null) {
                                break
                            }
                        }
                        if (active != null) {
                            label = 1
                            // Unlike the new-download path, which passes the case 6 lambda as the
                            // follow-up, this join passes null.
                            val awaited = cache.awaitDownload(active, null, this)
                            if (awaited === suspended) {
                                return suspended
                            }
                            return Result<Any?>(awaited)
                        }
                        // The config is saved and label set to 2 before the optional cleanup, so a
                        // suspended cleanup resumes in the label 2 branch and then goes on to
                        // resolution.
                        firstArg = config
                        label = 2
                        val cleanupConfig = cache.config
                        if (cleanupConfig.cleanup.enabled) {
                            cache.logger.debug("MediaFileCacheManager", CacheLogMessages.CLEANUP)
                            if (cache.cleanup(cleanupConfig, this) === suspended) {
                                return suspended
                            }
                        }
                        resumedResolution = false
                    }
                    1 -> return result.getOrThrow() as Result<Any?>
                    2 -> {
                        config = firstArg as CacheConfig
                        result.getOrThrow()
                        resumedResolution = false
                    }
                    3 -> {
                        config = firstArg as CacheConfig
                        result.getOrThrow()
                        resumedResolution = true
                    }
                    4 -> return result.getOrThrow() as Result<Any?>
                    else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                }
                val resolved: Any?
                if (resumedResolution) {
                    resolved = result.getOrThrow()
                } else {
                    firstArg = config
                    label = 3
                    resolved = CoroutineBuilders.withContext(
                        cache.dispatchers.io(),
                        com.moloco.sdk.acm.eventprocessing.c_2(cache, config, urls, null),
                        this,
                    )
                    if (resolved === suspended) {
                        return suspended
                    }
                }
                val remote = resolved as RemoteMediaFileInfo
                val url = remote.url
                val file = cache.fileForUrl(url)
                if (file != null) {
                    // Parent directories are created before the download writes the file.
                    file.parentFile?.mkdirs()
                }
                if (file == null) {
                    // A url for which the cache cannot derive a file ends with a failed Result
                    // whose message names that url.
                    val message = Concat.wrap(')', "Can't create file for media file by url (", url)
                    return Result.failure<Any?>(Exception(message))
                }
                val manager = cache.downloadManager
                val timeout = Duration(config.download.timeout)
                // The lookup and the insert happen under one lock, so concurrent callers for the
                // same url and path share a single download job instead of starting two.
                val active = synchronized(manager.lock) {
                    val path = file.path
                    val key = DownloadKey(url, path)
                    var existing = (manager.activeDownloads as LinkedHashMap<Any?, Any?>)[key] as ActiveDownload?
                    if (existing != null) {
                        (manager.logger as SdkLogger).debug("DownloadManager", LogMessage(url, 8))
                    } else {
                        // The download runs as an async job in the manager's lazily created scope,
                        // and its ActiveDownload is put in the map before the lock is released.
                        val job = CoroutineBuilders.async(
                            (manager.scope as Lazy<*>).value as CoroutineScope,
                            null,
                            DownloadLambda(manager, url, file, timeout, key, null, 9),
                            3,
                        )
                        existing = ActiveDownload(url, job)
                        (manager.activeDownloads as LinkedHashMap<Any?, Any?>)[key] = existing
                    }
                    existing
                }
                // The case 6 lambda becomes the follow-up for awaitDownload, and firstArg is
                // cleared because the config is not needed after this point.
                val afterDownload = TaskLambda(cache, remote, null, 6)
                firstArg = null
                label = 4
                val downloaded = cache.awaitDownload(active, afterDownload, this)
                if (downloaded === suspended) {
                    return suspended
                }
                return Result<Any?>(downloaded)
            }
            // Case 8 runs block with the scope and completes completable with the value or the
            // exception; unlike case 4, it gives cancellation no special handling. completable
            // replaces the scope in firstArg so the resumed branch can still reach it.
            8 -> {
                val suspended = COROUTINE_SUSPENDED
                val completable: CompletableValue
                val outcome: Result<Any?>
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    completable = firstArg as CompletableValue
                    outcome = try {
                        Result.success(result.getOrThrow())
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                } else {
                    result.getOrThrow()
                    val scope = firstArg as CoroutineScope
                    completable = secondArg as CompletableValue
                    val block = thirdArg as SuspendLambda
                    outcome = try {
                        firstArg = completable
                        label = 1
                        val value = (block as Function2<Any?, Any?, Any?>).invoke(scope, this)
                        if (value === suspended) {
                            return suspended
                        }
                        Result.success(value)
                    } catch (e: Throwable) {
                        Result.failure(e)
                    }
                }
                val failure = outcome.exceptionOrNull()
                if (failure == null) {
                    completable.complete(outcome.getOrNull())
                } else {
                    completable.completeExceptionally(failure)
                }
                return Unit
            }
            // Case 9 starts a background worker. For expedited work below API level 31, it first
            // runs a step on the main-thread executor with the worker, spec, notifier and context.
            // It then logs, calls startWork and hands the started work to awaitStart, whose
            // resumed value the label 2 branch returns.
            9 -> {
                val worker = secondArg as BackgroundWorker
                val runner = firstArg as WorkerRunner
                val spec = runner.workSpec
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        return result.getOrThrow()
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val appContext = runner.appContext
                    val notifier = thirdArg as ForegroundNotifier
                    val taskExecutor = runner.taskExecutor
                    // label is set to 1 even when the main-thread step is skipped; the value only
                    // matters if that step suspends.
                    label = 1
                    val foregroundTag = ForegroundTags.TAG
                    if (spec.expedited && Build.VERSION.SDK_INT < 31) {
                        val mainExecutor = taskExecutor.mainThreadExecutor
                        val updated = CoroutineBuilders.withContext(
                            CoroutineBuilders.asDispatcher(mainExecutor),
                            androidx.lifecycle.o0_2(worker, spec, notifier, appContext, null, 17),
                            this,
                        )
                        if (updated === suspended) {
                            return suspended
                        }
                    }
                }
                WorkLogger.get().debug(WorkerRunnerSupport.TAG, "Starting work for " + spec.workerClassName)
                val started = worker.startWork()
                // label is set to 2 before awaitStart, so its resumed value is returned directly,
                // and a suspended call passes COROUTINE_SUSPENDED straight up.
                label = 2
                return WorkerRunnerSupport.awaitStart(started, worker, this)
            }
            // Case 10 forwards a flow into a state scope like case 3, but with the context in
            // firstArg, the flow in secondArg and the scope in thirdArg, and with different
            // StateCollector and StateCollectLambda variants.
            10 -> {
                val stateScope = thirdArg as ProducerStateScope
                val flow = secondArg as FlowSource
                val context = firstArg as CoroutineContext
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1 && label != 2) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    if (context == EmptyCoroutineContext) {
                        val collector = StateCollector(stateScope, 2)
                        label = 1
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    } else {
                        val block = StateCollectLambda(flow, stateScope, null, 1)
                        label = 2
                        if (CoroutineBuilders.withContext(context, block, this) === suspended) {
                            return suspended
                        }
                    }
                }
                return Unit
            }
            // Case 11 waits for the manager's init job, then downloads the url in secondArg with
            // the optional timeout in thirdArg, using the lazily created downloader, and returns
            // the download Result. Because of the join, no download starts before the init job has
            // completed.
            11 -> {
                val manager = firstArg as DownloadManagerSpec
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        if (label != 2) {
                            throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        }
                        return result.getOrThrow() as Result<Any?>
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    label = 1
                    if ((manager.initJob as AsyncJob).join(this) === suspended) {
                        return suspended
                    }
                }
                val downloader = (manager.downloader as Lazy<*>).value as Downloader
                val url = secondArg as String
                val timeout = thirdArg as Duration?
                label = 2
                val downloaded = downloader.download(url, timeout, this)
                if (downloaded === suspended) {
                    return suspended
                }
                return Result<Any?>(downloaded)
            }
            // Case 12 feeds network constraint state into a channel producer until the producer
            // closes. Without a required network request, it closes the producer at once.
            // Otherwise it launches a helper job in the producer, wraps that job and the producer
            // in a state callback, registers the callback, sends an initial state and then waits
            // in awaitClose.
            12 -> {
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val producer = firstArg as ChannelProducer
                    val request: NetworkRequest? = (secondArg as WorkConstraints).requiredNetworkRequest()
                    if (request == null) {
                        (producer as ChannelSenderImpl).close(null)
                        return Unit
                    }
                    val controller = thirdArg as NetworkConstraintController
                    val notMetLater: suspend kotlinx.coroutines.CoroutineScope.() -> Any? = { SuspendDispatchLambda(11, controller, producer).run() }
                    val job = CoroutineBuilders.launch(
                        producer,
                        null,
                        null,
                        notMetLater,
                        3,
                    )
                    val onConstraintState = ConstraintStateCallback(17, job, producer)
                    val unregister: Function0<*>
                    // From API level 30, one shared default-network callback serves all requests.
                    // The first entry added to the map registers it, later entries only join the
                    // map, and each new entry gets an immediate state from cached or freshly
                    // queried capabilities.
                    if (Build.VERSION.SDK_INT >= 30) {
                        val sharedCallback = SharedNetworkCallback.INSTANCE
                        val connectivityManager = controller.connectivityManager
                        // The lock keeps the map update, the one-time registration and the
                        // capabilities cache consistent when several controllers start at once.
                        synchronized(SharedNetworkCallback.LOCK) {
                            val requests = SharedNetworkCallback.requests as MutableMap<Any?, Any?>
                            val wasEmpty = requests.isEmpty()
                            requests[onConstraintState] = request
                            if (wasEmpty) {
                                WorkLogger.get().debug(
                                    ConstraintLog.TAG,
                                    "NetworkRequestConstraintController register shared callback",
                                )
                                connectivityManager.registerDefaultNetworkCallback(sharedCallback)
                            }
                            WorkLogger.get().debug(
                                ConstraintLog.TAG,
                                "NetworkRequestConstraintController send initial capabilities",
                            )
                            val capabilities: NetworkCapabilities?
                            if (SharedNetworkCallback.capabilitiesKnown) {
                                capabilities = SharedNetworkCallback.capabilities
                            } else {
                                capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                                SharedNetworkCallback.capabilities = capabilities
                                SharedNetworkCallback.capabilitiesKnown = true
                            }
                            onConstraintState.invoke(
                                if (request.canBeSatisfiedBy(capabilities)) ConstraintsMet.INSTANCE else ConstraintsNotMetEvent(7),
                            )
                        }
                        unregister = CallbackRemoval(21, onConstraintState, connectivityManager)
                    } else {
                        // Below API level 30, each request registers its own callback; registered
                        // records whether registration succeeded and is handed to the unregister
                        // step.
                        val flags = RequestNetworkCallback.FLAGS
                        val connectivityManager = controller.connectivityManager
                        val callback = RequestNetworkCallback(onConstraintState)
                        val registered = Ref.BooleanRef()
                        try {
                            WorkLogger.get().debug(ConstraintLog.TAG, "NetworkRequestConstraintController register callback")
                            connectivityManager.registerNetworkCallback(request, callback)
                            registered.element = true
                        } catch (e: RuntimeException) {
                            val name = e.javaClass.name
                            // Only an exception whose class name ends in TooManyRequestsException
                            // is tolerated: it is logged, and constraints are reported as not met.
                            // Any other RuntimeException propagates out of the body.
                            if (!name.endsWith("TooManyRequestsException")) {
                                throw e
                            }
                            WorkLogger.get().warning(
                                ConstraintLog.TAG,
                                "NetworkRequestConstraintController couldn't register callback",
                                e,
                            )
                            onConstraintState.invoke(ConstraintsNotMetEvent(7))
                        }
                        unregister = CallbackUnregistration(registered, connectivityManager, callback, 10)
                    }
                    // awaitClose keeps this body suspended until the producer closes, and then
                    // runs the close action built from the unregister step.
                    val closeAction = CloseAction(6, unregister)
                    label = 1
                    if (Producers.awaitClose(producer, closeAction, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Case 13 tracks the constraints of a work spec. It takes tracking flows only from
            // controllers that report having a constraint for the spec, passes them as an array to
            // a builder, drops repeated equal values from that result, and collects it with a
            // collector built from the listener and the spec.
            13 -> {
                val spec = secondArg as WorkDefinition
                val suspended = COROUTINE_SUSPENDED
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val tracker = firstArg as ConstraintsTracker
                    val controllers = tracker.controllers as Iterable<*>
                    val matching = controllers.filter { (it as ConstraintController).hasConstraint(spec) }
                    val flows = matching.map { (it as ConstraintController).track(spec.constraints) }
                    val flowArray = flows.toList().toTypedArray()
                    val combined = Flows.distinctUntilChanged(
                        com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.ui.q_2(flowArray, 2),
                    )
                    val listener = thirdArg as ConstraintsListener
                    val collector = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.ad.l_2(
                        4,
                        listener,
                        spec,
                    )
                    label = 1
                    if (combined.collect(collector, this) === suspended) {
                        return suspended
                    }
                }
                return Unit
            }
            // Case 14 passes the source in secondArg, the writer's channel and Long.MAX_VALUE to a
            // suspending call. Any failure cancels the job in thirdArg before being rethrown: a
            // cancellation is passed on as is, and any other error is wrapped in a cancellation
            // with the message "Receive failed".
            14 -> {
                val job = thirdArg as ReceiverJob
                val suspended = COROUTINE_SUSPENDED
                val resumed = label != 0
                if (resumed) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    result.getOrThrow()
                }
                try {
                    if (resumed) {
                        result.getOrThrow()
                    } else {
                        val writer = firstArg as io.ktor.utils.io.b1_2
                        val source = secondArg as io.ktor.utils.io.t_2
                        val channel = writer.b
                        label = 1
                        if (io.ktor.utils.io.f0_2.b(source, channel, Long.MAX_VALUE, this) === suspended) {
                            return suspended
                        }
                    }
                } catch (e: CancellationException) {
                    JobCancellation.cancel(job, e)
                    throw e
                } catch (e: Throwable) {
                    JobCancellation.cancel(job, CoroutineBuilders.cancellationException("Receive failed", e))
                    throw e
                }
                return Unit
            }
            // Cases 15 and 16 keep their own label handling inside their helpers.
            15 -> return timeoutRequest(result)
            16 -> return sendElement(result)
            else -> {
                // The flow-transform body, for caseIndex 17 and above, collects the flow in
                // secondArg into a TransformingCollector that wraps the transform from thirdArg
                // and the sink from firstArg.
                val suspended = COROUTINE_SUSPENDED
                val collector: TransformingCollector
                if (label != 0) {
                    if (label != 1) {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                    }
                    // On resume the collector is read back from firstArg, so the abort check below
                    // compares against the same instance that did the collecting.
                    collector = firstArg as TransformingCollector
                } else {
                    result.getOrThrow()
                    val sink = firstArg as FlowSink
                    val transform = thirdArg as SuspendLambda
                    collector = TransformingCollector(transform as Function3<Any?, Any?, Any?, Any?>, sink)
                }
                try {
                    if (label != 0) {
                        result.getOrThrow()
                    } else {
                        val flow = secondArg as FlowSource
                        // firstArg switches from the sink to the collector before the collection
                        // suspends.
                        firstArg = collector
                        label = 1
                        if (flow.collect(collector, this) === suspended) {
                            return suspended
                        }
                    }
                } catch (e: AbortFlowException) {
                    // only an abort raised by this collector ends the flow quietly
                    if (e.owner !== collector) {
                        throw e
                    }
                    // After an abort owned by this collector, the body checks that its own
                    // coroutine context is still active before returning Unit.
                    CoroutineBuilders.ensureActive(context)
                }
                return Unit
            }
        }
    }
}
