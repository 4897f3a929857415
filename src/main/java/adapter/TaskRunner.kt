/*
 * Runs one of many unrelated deferred jobs, picked by taskType, after casting target, payload and
 * extra to the types that branch expects; a mismatched triple fails with a ClassCastException.
 * Type 20 starts a work item under the processor's lock and registers a type 19 runner as its
 * completion listener, which later unregisters the wrapper and notifies listeners under that same
 * lock. Other branches run database edits and then post results through MainThreadPoster, start
 * WebView, load or show ads while turning thrown errors into failure callbacks, relay ad events to
 * every ListenerRegistry listener, or build metric records for a transport. The two secondary
 * constructors only reorder their arguments into the 27 and 26 layouts and drop their second
 * argument.
 */
package adapter

import actions.ActionEvent
import adapterinit.AdapterInitConfig
import adapterinit.AdapterInitRequest
import app.drama.feed.AdCallbackAdapter
import adevents.AdEventInfo
import admob.adapter.AdmobAdapter
import admob.adapter.AdmobAppOpenAdProvider
import admob.adapter.AdmobInterstitialAdProvider
import admob.adapter.AdmobNativeAdPresenter
import admob.AdmobNetworkHelper
import admob.adapter.AdmobRewardedAdProvider
import admob.adapter.AdmobUtils
import admob.adapter.BannerAdCallback
import admob.adapter.InitCompleteCallback
import ads3.BannerAdListener as AdClickSource
import ads3.AdsEventListener
import ads3.AdsManager
import ads3.FullScreenAdListener
import ads3.ListenerRegistry
import adsupport.InternalAdError
import adsupport.StartUpCallbackAdapter
import adtype.AdType
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.webkit.WebSettings
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpConfig
import appopen.AppOpenAdHandle
import audio.AudioTrackReleaser
import app.feed.host.HomeTabFragment
import ads5.AdShowCallback
import com.velvotra.director.activity.AdsDebugActivity
import com.bumptech.glide.e_2
import com.bumptech.glide.f_2
import com.telterel.presenters.DRFavoritesPresenter
import com.telterel.presenters.DRHistoryPresenter
import com.telterel.presenters.ViewPagerShortsPresenter as TelteRelListPresenter
import com.google.firebase.perf.session.PerfSession
import com.google.firebase.perf.session.SessionManager
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.a0_2
import common.ItemMapper
import common.WorkExtras
import core.MainThreadPoster
import core.StartUpSupport
import coroutines.Jobs
import app.database.DatabaseHelper
import app.drama.db.DramaFavoritesDao
import app.drama.db.DramaHistoryDao
import app.content.model.ScaledContent
import app.content.model.IndexedContent
import app.push3.EmojiInitializer
import emojifont.EventPayload
import emojifont.FontLoader
import emojifont.FontResultCallback
import errors.ErrorReporter
import eventhosts.EventListenerHost
import events.EventHost
import futures.LaunchedFuture
import app.task2.HistoryUiTask
import holders.HolderEventListener
import holders.HolderPair
import holders.HolderValue
import app.storage.InitCompleteTask
import interstitialads.InterstitialAdHandle
import ads.dynamic.AdCallbackBase
import ads.dynamic.FullscreenAd
import ads.dynamic.FullscreenCallback
import internalads.InternalAd
import internalads.LoadRequest
import io.bidmachine.TrackEventType
import io.bidmachine.protobuf.Waterfall
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.stream.Collectors
import kotlin.time.Duration
import metrics.MetricRecord
import metrics.ProcessState
import metrics.RequestMetric
import metrics.TraceMetric
import adrequest.AdRequestMode
import adrequest.ChildDirectedTreatment
import mobileads.FullScreenContentError
import adrequest.MaxAdContentRating
import adrequest.MaxAdRequestConfig
import mobileads.ResponseDetails
import adrequest.UnderAgeOfConsent
import app.ads3.MobileAdsInitializer
import net.pubnative.lite.sdk.UserAgentProvider
import perf.PerfTracer
import playback.TaskCallback
import app.holder.MultiTypeHolder
import app.ads.preload.AppOpenPreloaderRegistry
import app.ads.preload.InterstitialPreloaderRegistry
import preloadhosts.ProviderHolder
import requests.RequestExecutor
import requests.RequestListener
import requests.Requests
import results.Pending
import results.ResultHandler
import results.TaskResult
import rewarded.RewardedAd2 as RewardedAdHandle
import ads4.ProgressDialogHelper as RewardedAdSession
import contract.ShortsListView
import app.drama.background.TelteRelListFragment
import app.drama.background.TaskDispatcher
import states.AdStates
import tasks.DispatchRunnable
import transport.MetricTransport
import uitasks.PresenterResultRunnable
import urls.UrlFormatter
import app.text.StringBuilders
import util.WorkSpecQuery
import webfeatures.WebViewFeatures
import webfeatures.WebViewGlue
import webstartup.StartUpCallback
import webstartup.StartUpTask
import workimpl.RunWorkBlock
import workimpl.WorkExecutionListener
import workimpl.WorkProcessor
import workimpl.WorkToken
import workimpl.WorkWrapper
import worklog.FutureLaunchers
import worklog.WorkLogger
import workspec.WorkSpecRecord
import workspecs.WorkIds
import workstart.WorkStarter

/**
 * Runnable that performs one of several deferred tasks, selected by [taskType],
 * on the objects it was created with.
 */
class TaskRunner(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val extra: Any?,
    @JvmField val taskType: Int,
) : Runnable {

    /** Creates the task that runs when a rewarded ad is dismissed. */
    constructor(
        rewarded: AtomicBoolean?,
        session: RewardedAdSession?,
        adUnitId: String?,
        ad: RewardedAdHandle?,
    ) : this(rewarded, adUnitId, ad, 27)

    /** Creates the task that runs when an ad is clicked. */
    constructor(
        callback: BannerAdCallback?,
        adType: AdType?,
        scene: String?,
        source: AdClickSource?,
    ) : this(callback, adType, scene, 26)

    /**
     * Starts the work named by the token, unless the work is unknown, already
     * enqueued, or belongs to another generation.
     */
    private fun processWork() {
        // For type 20 the three slots hold the starter, the token being started and optional
        // extras for the wrapper builder.
        val starter = target as WorkStarter
        val token = payload as WorkToken
        val workExtras = extra as WorkExtras?
        val processor = starter.processor as WorkProcessor
        // The id carries both the workSpecId and a generation, and the checks below compare that
        // generation against the enqueued tokens and the stored spec.
        val id = token.id
        val workSpecId = id.workSpecId
        // The same tags list goes to both the query and the wrapper builder, so it must exist
        // before the transaction runs.
        val tags = ArrayList<Any?>()
        // The spec lookup runs inside a database transaction; a null result means no spec row
        // exists for this id.
        val workSpec = processor.workDatabase.runInTransaction(
            WorkSpecQuery(processor, tags, workSpecId, 1)
        ) as WorkSpecRecord?
        if (workSpec == null) {
            // A missing spec ends the request through finishUnstartedWork and returns before
            // enqueuedWork or workRuns are touched.
            WorkLogger.get().warning(WorkProcessor.TAG, "Didn't find WorkSpec for id $id")
            processor.finishUnstartedWork(id)
            return
        }

        // The enqueued check, the generation checks and the insertion into enqueuedWork and
        // workRuns all happen under processor.lock. This stops two concurrent starts for one
        // workSpecId from both passing the check, and it is the same lock the type 19 completion
        // branch takes.
        synchronized(processor.lock) {
            // JVM monitors are reentrant, so taking processor.lock again inside the outer block
            // does not deadlock.
            val isEnqueued = synchronized(processor.lock) {
                processor.getWorkWrapper(workSpecId) != null
            }
            if (isEnqueued) {
                // Only the first token's generation is compared, because tokens are added to this
                // set only when their generation matches. For example, if the running work is
                // generation 2, a new generation 2 token joins the set, while a generation 3 token
                // is finished unstarted.
                val tokens = processor.workRuns[workSpecId] as MutableSet<Any?>
                if ((tokens.iterator().next() as WorkToken).id.generation == id.generation) {
                    tokens.add(token)
                    WorkLogger.get().debug(WorkProcessor.TAG, "Work $id is already enqueued for processing")
                } else {
                    processor.finishUnstartedWork(id)
                }
                // Returning in both cases keeps a second wrapper from being created for work that
                // already has one.
                return
            }

            // A token whose generation differs from the stored spec is stale: with the spec at
            // generation 5 and the token at 4, the request is finished without running.
            if (workSpec.generation != id.generation) {
                processor.finishUnstartedWork(id)
                return
            }

            // The builder receives the processor's context, configuration, task executor, the
            // processor itself, the database, the resolved spec and the shared tags list.
            val wrapperBuilder = a0_2(
                processor.context,
                processor.configuration,
                processor.taskExecutor,
                processor,
                processor.workDatabase,
                workSpec,
                tags
            )
            // Extras are optional; when they are null the builder's field keeps whatever value the
            // builder set.
            if (workExtras != null) {
                wrapperBuilder.i = workExtras
            }
            val workWrapper = WorkWrapper(wrapperBuilder)
            // The work block is launched on the executor's dispatcher combined with a freshly
            // created Job.
            val future = FutureLaunchers.launch(
                workWrapper.taskExecutor.dispatcher.plus(Jobs.newJob()),
                RunWorkBlock(workWrapper, null, 1)
            )
            // The completion handler is another TaskRunner of type 19 that carries the processor,
            // the future and this wrapper.
            val runnable = TaskRunner(processor, future, workWrapper, 19)
            val mainExecutor = processor.taskExecutor.mainThreadExecutor
            // If the future has already finished, the listener can be dispatched at once. Its
            // branch then waits on processor.lock until this block has stored the wrapper, so the
            // identity check in type 19 still finds it.
            future.future.addListener(runnable, mainExecutor)
            // The wrapper is registered under its workSpecId, and a new token set starting with
            // just this token is recorded alongside it.
            processor.enqueuedWork.put(workSpecId, workWrapper)
            val tokens = HashSet<Any?>()
            tokens.add(token)
            processor.workRuns.put(workSpecId, tokens)
        }

        // The progress message is logged only after the lock has been released.
        WorkLogger.get().debug(
            WorkProcessor.TAG,
            WorkProcessor::class.java.simpleName + ": processing " + id
        )
    }

    /**
     * Each run executes exactly one branch; the slots are read-only fields, so running the same
     * instance twice repeats the same job.
     */
    override fun run() {
        // Values 0 to 28 have their own branches, and every other value, including negatives,
        // falls to the trace-metric branch at the end.
        when (taskType) {
            0 -> {
                // The ad's state is set to 4 before show is called, so the state is already
                // changed if show throws.
                val ad = target as InternalGamAd
                val callback = extra as GamShowCallback
                try {
                    ad.state = 4
                    ad.show(callback)
                } catch (th: Throwable) {
                    // Any Throwable, Errors included, is reported, wrapped as an InternalAdError
                    // and delivered to onShowFailed through the callback's inner callback. It is
                    // not rethrown.
                    ErrorReporter.report(th)
                    val error = InternalAdError.create("Exception showing InternalGAM object", th)
                    ((callback as GamShowCallbackImpl).callback as AdShowCallback).onShowFailed(error)
                }
            }

            1 -> {
                // Types 1 and 3 share this shape for different host types. If the host's
                // actionHandler is null, nothing happens.
                val eventHost = target as EventHost
                val event = payload as ActionEvent
                val extras = extra as EventPayload?
                eventHost.actionHandler?.onAction(eventHost, event, extras)
            }

            2 -> {
                val audioTrack = target as AudioTrack
                val handler = payload as Handler
                val task = extra as TaskCallback?
                try {
                    // The track is flushed before it is released.
                    audioTrack.flush()
                    audioTrack.release()
                } finally {
                    // This sits in finally, so posting the callback and decrementing the counter
                    // happen even if flush or release throws. Posting is skipped when the
                    // handler's looper thread has already died.
                    if (handler.looper.thread.isAlive) {
                        handler.post(DispatchRunnable(task, 18))
                    }
                    // The counter changes only under releaseLock. For example, with 2 pending this
                    // run leaves 1 and keeps the executor, and the next run reaches 0, shuts the
                    // executor down and clears it. The non-null assertion relies on the executor
                    // being set whenever a release is pending.
                    synchronized(AudioTrackReleaser.releaseLock) {
                        AudioTrackReleaser.pendingReleases--
                        if (AudioTrackReleaser.pendingReleases == 0) {
                            val executor = AudioTrackReleaser.releaseExecutor!!
                            executor.shutdown()
                            AudioTrackReleaser.releaseExecutor = null
                        }
                    }
                }
            }

            3 -> {
                val eventListenerHost = target as EventListenerHost
                val event = payload as ActionEvent
                val extras = extra as EventPayload?
                eventListenerHost.actionHandler?.onAction(eventListenerHost, event, extras)
            }

            4 -> {
                val emojiInitializer = target as EmojiInitializer
                val dependencyProvider = payload as f_2
                val threadPoolExecutor = extra as ThreadPoolExecutor
                try {
                    // A missing font provider is turned into a RuntimeException so that it takes
                    // the same catch path as any other failure.
                    val provider = e_2.i(emojiInitializer.appContext)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val loader = provider.loader as FontLoader
                    // The pool is assigned under the loader's lock before load is called.
                    synchronized(loader.lock) { loader.executor = threadPoolExecutor }
                    provider.loader.load(FontResultCallback(dependencyProvider, threadPoolExecutor))
                } catch (th: Throwable) {
                    // On any failure the throwable is passed to the dependency provider and the
                    // thread pool is shut down.
                    dependencyProvider.x(th)
                    threadPoolExecutor.shutdown()
                }
            }

            5 -> {
                // Types 5 and 6 unpack the same Pending pair and call onFailure or onSuccess,
                // where the exception or result may be null.
                val pending = target as Pending
                val resultHandler = payload as ResultHandler
                val exception = extra as Exception?
                resultHandler.onFailure(pending.first, pending.second, exception)
            }

            6 -> {
                val pending = target as Pending
                val resultHandler = payload as ResultHandler
                val result = extra as TaskResult?
                resultHandler.onSuccess(pending.first, pending.second, result)
            }

            7 -> {
                // Both halves of the pair go to the listener along with the optional value.
                val pair = target as HolderPair
                val dispatcher = payload as HolderEventListener
                val holderValue = extra as HolderValue?
                dispatcher.dispatch(pair.first, pair.second, holderValue)
            }

            8 -> {
                val presenter = target as DRFavoritesPresenter
                val context = payload as Context
                val deletedItems = extra as ArrayList<Any?>
                // The DAO is created per run from the given context, and its helper supplies the
                // writable database.
                val dao = DramaFavoritesDao(context)

                // Each deleted item is mapped with ItemMapper(3), and each mapped value is later
                // cast to String and used as the drama_id argument.
                val deletedIdList = deletedItems.stream()
                    .map(ItemMapper(3))
                    .collect(Collectors.toList())

                val db = (dao.b as DatabaseHelper).writableDatabase
                // All deletes share one transaction. count stays -1 unless
                // setTransactionSuccessful is reached, so any exception, a bad cast included,
                // gives -1, and endTransaction then discards the earlier deletes.
                db.beginTransaction()
                var count = -1
                try {
                    for (id in deletedIdList) {
                        db.delete(
                            "drama_favorites",
                            "drama_id = ? ",
                            arrayOf(id as String)
                        )
                    }
                    db.setTransactionSuccessful()
                    // count is the number of ids processed, not the number of rows deleted,
                    // because db.delete's return value is ignored. For example, 3 ids give 3 even
                    // if one matched no row.
                    count = deletedIdList.size
                } catch (e: Exception) {
                    DramaFavoritesDao.logger.error(null, e)
                } finally {
                    db.endTransaction()
                }

                // The count is posted whether the deletes succeeded or not, so the presenter has
                // to handle -1.
                MainThreadPoster.post(
                    PresenterResultRunnable(presenter, count, 13)
                )
            }

            9 -> {
                val presenter = target as DRHistoryPresenter
                val context = payload as Context
                val dramaId = extra as String?
                val whereArgs = arrayOf(dramaId)
                val db = (DramaHistoryDao(context).b as DatabaseHelper).writableDatabase
                // The history row is kept and flagged with deleted = 1, which is a soft delete;
                // drama_id is rewritten with the value it already matched.
                val values = ContentValues()
                values.put("deleted", 1)
                values.put("drama_id", dramaId)
                db.update(
                    "drama_history",
                    values,
                    "drama_id = ? ",
                    whereArgs
                )

                // The update's row count is ignored, and the UI task is posted in every case.
                MainThreadPoster.post(
                    HistoryUiTask(presenter, 1)
                )
            }

            10 -> {
                val presenter = target as TelteRelListPresenter
                val mostTrendingList = payload as List<*>
                val topRatedList = extra as List<*>
                // Nothing is done when the view is gone or has no context.
                val view = presenter.view as ShortsListView?
                if (view == null || view.context == null) {
                    return
                }

                // If either list is empty, the failure views are shown. Past this point both lists
                // are non-empty.
                if (mostTrendingList.isEmpty() || topRatedList.isEmpty()) {
                    (view as TelteRelListFragment).showRequestFailedViews()
                    return
                }

                val fragView = view as TelteRelListFragment
                val logger = TelteRelListFragment.LOG
                val builder = StringBuilder("onRequestRankingsSuccess, mostTrendingList size: ")
                    .append(mostTrendingList.size).append(", topRatedList: ")
                    .append(topRatedList.size).append(", mCurrGroup id: ")
                // The log line ends with the current category's block id, or the text null when no
                // category is set.
                val group = fragView.currentCategory
                net.pubnative.lite.sdk.a_2.s(
                    builder,
                    if (group == null) "null" else group.block.getId(),
                    logger
                )

                val currGroup = fragView.currentCategory
                // Results are applied only when no category is selected or the selected block's
                // type is 3. Otherwise they are dropped without refreshing.
                if (currGroup != null && currGroup.block.type != 3) {
                    logger.debug("currently rankings is not selected, shouldn't refresh data")
                    return
                }

                val isEmpty = mostTrendingList.isEmpty() && topRatedList.isEmpty()
                fragView.showContentViews(isEmpty)

                // The header image uses the first trending item's cover and falls back to the
                // first top-rated cover. It is set only when a header binding exists.
                val header = fragView.headerBinding
                if (header != null) {
                    val url: String? = if (mostTrendingList.isNotEmpty()) {
                        (mostTrendingList[0] as IndexedContent).item.coverUrl
                    } else if (topRatedList.isNotEmpty()) {
                        (topRatedList[0] as ScaledContent).item.coverUrl
                    } else {
                        null
                    }
                    (header.existingTracks as HomeTabFragment).topPopularView.setImage(url)
                }

                // The adapter always receives both lists together.
                fragView.dramaAdapter.setRankings(mostTrendingList, topRatedList)
            }

            11 -> {
                // Passes the provider, context and preferences straight to the static helper.
                UserAgentProvider.a(
                    target as UserAgentProvider,
                    payload as Context,
                    extra as SharedPreferences
                )
            }

            12 -> {
                // Forwards target, payload and extra unchanged to the static helper, with payload
                // passed as a nullable String.
                com.mbridge.msdk.config.dynamic.binddata.wrapper.a_2.c(
                    target as com.mbridge.msdk.config.dynamic.binddata.wrapper.d_2,
                    payload as String?,
                    extra
                )
            }

            13 -> {
                val ad = target as InternalAd
                val context = payload as Context
                val request = extra as LoadRequest
                try {
                    // The state is set to 2 before load is called, so it is already changed if
                    // load throws.
                    ad.state = 2
                    ad.load(context, request)
                } catch (th: Throwable) {
                    ErrorReporter.report(th)
                    val error = InternalAdError.create("Exception loading InternalAd object", th)
                    val unit = ad.adUnit
                    val controller = request.controller
                    controller.trackEvent(TrackEventType.AdUnitLoadFinish, unit, ad, error)
                    controller.trackEvent(TrackEventType.AdUnitLoss, ad.adUnit, ad, null)
                    controller.reportResult(unit, Waterfall.Result.AdUnit.Status.STATUS_ERROR, error)
                    // The state is read again after the failure, since load may have changed it.
                    // finishLoad gets true only when the state is non-zero and its
                    // AdStates.ordinal is at least 4.
                    val state = ad.state
                    ad.finishLoad(state != 0 && AdStates.ordinal(state) >= 4)
                    // The controller's sleep time is the unit's sleepTimeAfter value when one is
                    // set; a unit without it gives setSleepTime(0).
                    val sleepTime = if (unit.hasSleepTimeAfter()) unit.sleepTimeAfter else null
                    controller.setSleepTime(if (sleepTime != null) sleepTime.value.toLong() else 0L)
                }
            }

            14 -> {
                val ad = target as FullscreenAd
                val callback = extra as FullscreenCallback
                try {
                    // Same pattern as type 0: the state is set before showing, and a throw is
                    // reported and routed to onShowFailed through the callback's wrapped callback.
                    ad.state = 4
                    ad.showFullscreen(callback)
                } catch (th: Throwable) {
                    ErrorReporter.report(th)
                    val error = InternalAdError.create("Exception showing InternalAd object", th)
                    ((callback as AdCallbackBase).callback as AdShowCallback).onShowFailed(error)
                }
            }

            15 -> {
                val config = target as WebViewStartUpConfig
                val callback = payload as StartUpCallback
                val context = extra as Context
                // prepare runs before any start-up path is chosen.
                StartUpSupport.prepare()
                // The config-based start-up is preferred, then async start-up with the callback
                // wrapped in StartUpCallbackAdapter, then the manual fallback below.
                if (WebViewFeatures.configStartUp.isSupported()) {
                    WebViewGlue.PROVIDER.startUp(config, callback)
                } else if (WebViewFeatures.asyncStartUp.isSupported()) {
                    val provider = WebViewGlue.PROVIDER
                    provider.startUpAsync(config, StartUpCallbackAdapter(callback, 29))
                } else {
                    // In the fallback, getDefaultUserAgent is called only for its side effects and
                    // its result is discarded. This happens only when the config asks for
                    // UI-thread start-up tasks. The callback is then posted to the main looper.
                    if (config.shouldRunUiThreadStartUpTasks()) {
                        WebSettings.getDefaultUserAgent(context.applicationContext)
                    }
                    Handler(Looper.getMainLooper()).post(TaskDispatcher(callback, 18))
                }
            }

            16 -> {
                val config = target as WebViewStartUpConfig
                val callback = payload as WebViewCompat.WebViewStartUpCallback
                val context = extra as Context
                // Type 16 mirrors type 15 for the WebViewCompat callback, but without the
                // config-based tier, and it uses StartUpTask and a different TaskDispatcher mode.
                StartUpSupport.prepare()
                if (WebViewFeatures.asyncStartUp.isSupported()) {
                    WebViewGlue.PROVIDER.startUpAsync(config, StartUpTask(callback, 0))
                } else {
                    if (config.shouldRunUiThreadStartUpTasks()) {
                        WebSettings.getDefaultUserAgent(context.applicationContext)
                    }
                    Handler(Looper.getMainLooper()).post(TaskDispatcher(callback, 17))
                }
            }

            17 -> {
                // Passes the session manager, context and session straight to the static helper.
                SessionManager.b(
                    target as SessionManager,
                    payload as Context,
                    extra as PerfSession
                )
            }

            18 -> {
                val context = target as Context
                val url = payload as String?
                val listener = extra as RequestListener?
                val formattedUrl = UrlFormatter.format(url)
                RequestExecutor.enqueue(Requests.create(context, formattedUrl), listener)
            }

            19 -> {
                val processor = target as WorkProcessor
                val launchedFuture = payload as LaunchedFuture
                val workWrapper = extra as WorkWrapper
                // get is called from the completion listener, after the future has finished. An
                // interruption or a failed execution is treated as a reschedule: work that throws
                // gives an ExecutionException and therefore true.
                val needsReschedule = try {
                    launchedFuture.future.get() as Boolean
                } catch (e: InterruptedException) {
                    true
                } catch (e: ExecutionException) {
                    true
                }
                // This is the same lock processWork holds while registering the wrapper.
                synchronized(processor.lock) {
                    val id = WorkIds.generationalIdOf(workWrapper.workSpec)
                    val workSpecId = id.workSpecId
                    // The entry is compared by identity, so it is removed only while the map still
                    // holds this exact wrapper; a different wrapper registered for the same id
                    // stays.
                    if (processor.getWorkWrapper(workSpecId) === workWrapper) {
                        processor.removeWorkWrapper(workSpecId)
                    }
                    WorkLogger.get().debug(
                        WorkProcessor.TAG,
                        WorkProcessor::class.java.simpleName +
                                " " + workSpecId +
                                " executed; reschedule = " + needsReschedule
                    )
                    // Every listener gets the generational id and the reschedule flag while the
                    // lock is still held.
                    for (listener in processor.listeners) {
                        (listener as WorkExecutionListener).onExecuted(id, needsReschedule)
                    }
                }
            }

            20 -> processWork()

            21 -> {
                val adapter = target as AdmobAdapter
                val appId = payload as String
                val initCompleteTask = extra as InitCompleteTask?
                PerfTracer.getInstance()
                // The trace is started and the start time taken before initialization. Both are
                // handed to InitCompleteCallback.
                val trace = PerfTracer.newTrace("AdmobMediationInit")
                trace.start()
                val startTimeMs = SystemClock.elapsedRealtime()

                // The extras bundle is empty, and the child-directed, under-age and content-rating
                // tags are all left unspecified.
                val extrasBundle = Bundle()
                val childDirectedTreatment = ChildDirectedTreatment.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED
                val underAgeOfConsent = UnderAgeOfConsent.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED
                val maxAdContentRating = MaxAdContentRating.MAX_AD_CONTENT_RATING_UNSPECIFIED
                val requestConfig = MaxAdRequestConfig(
                    maxAdContentRating,
                    arrayListOf("B3EEABB8EE11C2BE770B684D95219ECB"),
                    AdRequestMode.DEFAULT
                )

                val adsConfig = AdsManager.getInstance().adConfig
                val adapterConfig: AdapterInitConfig?
                if (adsConfig == null || TextUtils.isEmpty(adsConfig.mediationAppId)) {
                    adapterConfig = null
                    adapter.remainingAdaptersStarted = true
                } else {
                    adapterConfig = AdapterInitConfig(
                        Duration.ZERO,
                        emptySet(),
                        emptySet(),
                        setOf(
                            "com.google.android.libraries.ads.mobile.sdk.MobileAds"
                        ),
                        emptySet()
                    )
                }

                // adapterConfig may be null here, depending on the check above.
                val initRequest = AdapterInitRequest(
                    appId, requestConfig, extrasBundle, adapterConfig
                )
                // Completion is reported through InitCompleteCallback, which holds the adapter,
                // the trace, the start time and the optional task.
                MobileAdsInitializer.initialize(
                    adapter.appContext, initRequest,
                    InitCompleteCallback(adapter, trace, startTimeMs, initCompleteTask)
                )
            }

            22 -> {
                val holder = target as MultiTypeHolder
                val responseInfo = payload as ResponseDetails
                val adUnitId = extra as String?
                val adSourceName = AdmobUtils.getAdSourceName(responseInfo)
                val logger = AdmobAppOpenAdProvider.LOG
                val builder = StringBuilders.of("==> onAdPreloaded, adSourceName: ", adSourceName, ", responseId: ")
                    .append(responseInfo.getResponseId()).append(", network: ")
                    .append(AdmobNetworkHelper.getNetwork(responseInfo)).append(", numAdsAvailable: ")
                // numAdsAvailable is logged as 0 when no preloader is registered for the ad unit.
                val preloader = AppOpenPreloaderRegistry.get(adUnitId)
                net.pubnative.lite.sdk.a_2.r(
                    builder,
                    if (preloader == null) 0 else preloader.getAvailableCount(),
                    logger
                )
                val provider = holder.target as AdmobAppOpenAdProvider
                // A positive lastLoadTimeMillis marks a recorded load start, and the elapsed time
                // is logged. For example, a start at 10000 ms and a current time of 10850 ms gives
                // 850ms. Resetting the value to 0 keeps later preloads from logging again until a
                // new start is recorded.
                if (provider.lastLoadTimeMillis > 0L) {
                    logger.debug(
                        "first ad loadTime: ${SystemClock.elapsedRealtime() - provider.lastLoadTimeMillis}ms"
                    )
                }
                provider.lastLoadTimeMillis = 0L
                // Every registered listener is told that an AppOpen ad loaded.
                for (listener in ListenerRegistry.INSTANCE.listeners) {
                    (listener as AdsEventListener).onAdLoaded(AdType.AppOpen)
                }
                // The load trace is stopped at most once because it is cleared right after
                // stopping.
                provider.loadTrace?.let {
                    it.stop()
                    provider.loadTrace = null
                }
            }

            23 -> {
                val error = target as FullScreenContentError
                val adListener = payload as AdCallbackAdapter
                val ad = extra as AppOpenAdHandle
                // The error code and message are logged before the listener is told.
                AdmobAppOpenAdProvider.LOG.error(
                    "==> onAdFailedToShowFullScreenContent, errCode: ${error.code}, msg: ${error.message}",
                    null
                )
                // The listener is notified before the ad is destroyed.
                adListener.onShowFailed()
                ad.destroy()
            }

            24 -> {
                val holder = target as ProviderHolder
                val responseInfo = payload as ResponseDetails
                val adUnitId = extra as String?
                val adSourceName = AdmobUtils.getAdSourceName(responseInfo)
                val logger = AdmobInterstitialAdProvider.LOG
                val builder = StringBuilders.of("==> onAdPreloaded, adSourceName: ", adSourceName, ", responseId: ")
                    .append(responseInfo.getResponseId()).append(", network: ")
                    .append(AdmobNetworkHelper.getNetwork(responseInfo)).append(", numAdsAvailable: ")
                // This mirrors type 22 for interstitials, using the interstitial preloader
                // registry, lastLoadTimeMs and AdType.Interstitial.
                val preloader = InterstitialPreloaderRegistry.get(adUnitId)
                net.pubnative.lite.sdk.a_2.r(
                    builder,
                    if (preloader == null) 0 else preloader.getAvailableCount(),
                    logger
                )
                val provider = holder.provider as AdmobInterstitialAdProvider
                if (provider.lastLoadTimeMs > 0L) {
                    logger.debug(
                        "first ad loadTime: ${SystemClock.elapsedRealtime() - provider.lastLoadTimeMs}ms"
                    )
                }
                provider.lastLoadTimeMs = 0L
                for (listener in ListenerRegistry.INSTANCE.listeners) {
                    (listener as AdsEventListener).onAdLoaded(AdType.Interstitial)
                }
                provider.loadTrace?.let {
                    it.stop()
                    provider.loadTrace = null
                }
            }

            25 -> {
                val error = target as FullScreenContentError
                val adListener = payload as FullScreenAdListener
                val ad = extra as InterstitialAdHandle
                AdmobInterstitialAdProvider.LOG.debug(
                    "==> onAdFailedToShowFullScreenContent, errorCode: ${error.code}, msg: ${error.message}"
                )
                AdmobNetworkHelper.getNetwork(ad.responseInfo)
                // As in type 23, the listener hears about the failure first and the ad is
                // destroyed afterwards.
                adListener.onAdFailedToShow()
                ad.destroy()
            }

            26 -> {
                val callback = target as BannerAdCallback
                val adType = payload as AdType?
                val scene = extra as String?
                AdmobNativeAdPresenter.logger.debug("==> onAdClicked")
                // Each listener gets the click with an AdEventInfo built from the scene and the
                // callback's adUnitId.
                for (listener in ListenerRegistry.INSTANCE.listeners) {
                    (listener as AdsEventListener).onAdClicked(
                        adType,
                        AdEventInfo(false, scene, callback.adUnitId, null)
                    )
                }
            }

            27 -> {
                val rewarded = target as AtomicBoolean
                val adUnitId = payload as String?
                val ad = extra as RewardedAdHandle
                AdmobRewardedAdProvider.LOG.debug("==> onAdDismissedFullScreenContent")
                // The rewarded flag is only logged. Every listener is told the ad closed
                // regardless of its value, always with the scene R_Test.
                val isRewarded = rewarded.get()
                AdsDebugActivity.LOG2.debug("onAdClosed, rewarded: $isRewarded")
                for (listener in ListenerRegistry.INSTANCE.listeners) {
                    (listener as AdsEventListener).onAdClosed(
                        AdType.Rewarded,
                        AdEventInfo(false, "R_Test", adUnitId, null)
                    )
                }
                // The ad is destroyed only after all listeners have been notified.
                ad.destroy()
            }

            28 -> {
                val transport = target as MetricTransport
                val requestMetric = payload as RequestMetric?
                val processState = extra as ProcessState?
                val record = MetricRecord.newBuilder()
                record.setRequestMetric(requestMetric)
                transport.log(record, processState)
            }

            else -> {
                // Reached by every taskType not matched above; it wraps a trace metric the same
                // way type 28 wraps a request metric.
                val transport = target as MetricTransport
                val traceMetric = payload as TraceMetric?
                val processState = extra as ProcessState?
                val record = MetricRecord.newBuilder()
                record.setTraceMetric(traceMetric)
                transport.log(record, processState)
            }
        }
    }
}
