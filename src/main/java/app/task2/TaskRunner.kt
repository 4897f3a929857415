/*
 * Runs one of many unrelated small jobs chosen by the integer opcode, each branch casting
 * container and arg to the types it needs, so a wrong pairing fails with a ClassCastException only
 * when run() executes. Some branches chain into others: opcode 0 builds a category list and posts
 * opcode 1 with it to the main thread, and opcode 2 reads a saved gender and posts opcode 3.
 * Opcode 11 either ends an ad waterfall early or starts loading the given ad unit. Every opcode
 * not listed, including negative ones and those above 28, falls to the native-ad branch at the
 * end.
 */
package app.task2

import actions.DeferredAction
import adapters.InitSettings
import aderrors.LoadError
import ads3.AdsMainTask as InitListener
import adevents.RevenueDispatcher
import adevents.RevenueListener
import adinit.InitAdaptersBlock
import ads.AdSourceUtil
import admob.adapter.RemainingAdaptersInitCallback as AdapterInitCallback
import admob.adapter.AdmobAdapter as AdmobInitializer
import admob.adapter.AdmobNativeAdPresenter
import admob.adapter.AdmobNativeAdProvider
import app.ads.preload.NativePreloaderRegistry
import ads.BannerAdController
import ads.PreloadController
import ads.PreloadManager
import ads_mobile_sdk.fb0
import ads_mobile_sdk.gt0
import ads_mobile_sdk.uc1
import adtype.AdType
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.Surface
import android.view.View
import banner.BannerView
import app.ads.util.ListenerBridge as SelectionListener
import com.telterel.core.ui.activity.PersonalizationActivity
import com.zenvovia.presenters.PersonalizationPresenter
import com.google.firebase.perf.metrics.AppStartTrace
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionGuideActivity
import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity
import com.zenvovia.activities.ChooseLanguageActivity
import app.drama.DramaRecommendationController as AppConfig
import app.drama.DramaDataController as CategoryRepository
import config.SetPredicate
import contract.PersonalizationView
import player.DecoderStats
import dispatch.ObjectExecutor
import errors.ErrorFactory
import executor.SerialQueue
import failures.Failure
import handlers.DefaultResultCallback
import compose.lambda.AsyncTimeoutQueue as CategoryHolder
import impression.BannerImpressionCallback
import io.bidmachine.TrackEventType
import io.bidmachine.protobuf.Waterfall
import jobs.JobKey
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import lambdas.SharedCallback
import listeners.PlayerListenerAdapter
import loading.LoadTask
import metrics.AppVisibilityState
import metrics.MetricRecord.Builder as MetricBuilder
import metrics.MetricRecord
import app.content.model.BlockLabel as CategoryItem
import app.content.model.BlockParseException as CategoryLoadException
import app.content.model.Gender
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId
import net.pubnative.lite.sdk.utils.PNBitmapDownloader
import net.pubnative.lite.sdk.views.endcard.HyBidEndCardView
import net.pubnative.lite.sdk.vpaid.CloseButtonListener
import outcomes.Outcome
import perf.PerfMonitor
import playback.PlaybackState
import player.FrameSizeEvent
import player.PlayerComponentListener
import player.StatsEvent
import preloadcallbacks.PreloadCallback
import preloadlisteners.PreloadListener
import prompts.PendingPrompt
import prompts.PromptController
import results.ErrorResult
import results.ResultCallback
import revenue.ImpressionData
import sdkutil.BackgroundRunner
import sdkutil.Threads
import sound.AudioHolder
import startup.StartupStep
import app.debug.StateHolder
import androidx.fragment.app.strictmode.Violation as PolicyViolation
import surface.SurfaceRelay
import app.deeplink.StartupDeepLinkManager
import timeline.PeriodId
import dispatch.MainThread
import player.FrameSize
import app.task2.PersonalizationTask as PresenterTask
import waterfall.LoadedUnit
import waterfall.LoaderAction
import waterfall.UnitAction
import waterfall.UnitLoadListener
import waterfall.WaterfallLoader
import work.JobListener
import work.JobRegistry
import you.drama.shorts.R
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.stream.Collectors

/**
 * Runs one of several small tasks selected by [opcode]; [container] is the task's owner and [arg] its input.
 */
class TaskRunner(
    val opcode: Int,
    val container: Any?,
    val arg: Any?,
) : Runnable {

    /**
     * Puts the Context into arg, the slot that branches 0, 2 and 20 read it from.
     */
    constructor(opcode: Int, context: Context, container: Any?) : this(opcode, container, context)

    // [extra] is not kept.
    constructor(container: Any?, arg: Any?, extra: Any?, opcode: Int) : this(opcode, container, arg)

    /**
     * Casts run inside each branch, so only the branch selected by opcode needs its container and
     * arg types to match.
     */
    override fun run() {
        when (opcode) {
            // Loads all tags, keeps those accepted by SetPredicate, marks the ones the user
            // already chose, and posts the list as opcode 1; a load failure or an empty tag list
            // goes to PresenterTask instead.
            0 -> {
                val presenter = container as PersonalizationPresenter
                val context = arg as Context
                try {
                    // getAllTags can throw CategoryLoadException, which is caught below and
                    // reported through PresenterTask(presenter, 1).
                    val categories = CategoryRepository.getInstance(context).getAllTags()
                    if (categories.isEmpty()) {
                        // With no tags nothing is filtered or built; PresenterTask code 0 handles
                        // that case.
                        MainThread.post(PresenterTask(presenter, 0))
                    } else {
                        // Tag ids of types 1, 2 and 3 are collected into names, which SetPredicate
                        // receives with mode 2; a null id from the lookup is skipped here.
                        val excludedTypes = intArrayOf(1, 2, 3)
                        val names = HashSet<String?>()
                        for (type in excludedTypes) {
                            CategoryRepository.getTagIdByTagType(type)?.let { names.add(it) }
                        }
                        // This adds the type-3 id once more without a null check, so names holds
                        // null when that lookup returns null; a repeated id leaves the HashSet
                        // unchanged.
                        names.add(CategoryRepository.getTagIdByTagType(3))
                        val filtered = categories.stream()
                            .filter(SetPredicate(names, 2))
                            .collect(Collectors.toList())
                        val data = ArrayList<CategoryItem>()
                        val selected = HashSet<String>()
                        // When getInterestedCategories returns null nothing is preselected;
                        // otherwise each category whose id appears here is built with its selected
                        // flag set.
                        AppConfig.getInstance(context).getInterestedCategories()?.let { selected.addAll(listOf(*it)) }
                        for (cat in filtered) {
                            data.add(CategoryItem(CategoryHolder(cat, 2, 3), selected.contains(cat.id)))
                        }
                        // Hands the built list and presenter to opcode 1 on the main thread.
                        MainThread.post(TaskRunner(1, presenter, data))
                    }
                } catch (e: CategoryLoadException) {
                    // The error is logged before the failure result is posted, so a load error
                    // still leaves the screen a defined state.
                    PersonalizationPresenter.logger.error(null, e)
                    MainThread.post(PresenterTask(presenter, 1))
                }
            }
            // Main-thread half of opcode 0: shows the list, hides the loading layout and fills the
            // adapter; it does nothing when the presenter has no view.
            1 -> {
                val presenter = container as PersonalizationPresenter
                @Suppress("UNCHECKED_CAST")
                val categories = arg as ArrayList<CategoryItem>?
                val act = presenter.view as PersonalizationView?
                if (act != null) {
                    val activity = act as PersonalizationActivity
                    // Show main content
                    activity.categoryList.setVisibility(View.VISIBLE)
                    activity.loadingLayout.setVisibility(View.GONE)
                    val adapter = activity.categoryAdapter
                    adapter.items = categories
                    // selectedCount is recomputed from the new items, so categories preselected in
                    // opcode 0 are counted.
                    adapter.selectedCount = adapter.getSelectedItems().size
                    val selectedCount = adapter.selectedCount
                    val selectionListener = adapter.host as SelectionListener?
                    if (selectionListener != null) {
                        val binding = selectionListener.delegate as PersonalizationActivity
                        // The text pairs the selected count with a fixed total of 5, for example 2
                        // and 5 when two categories are preselected.
                        binding.selectedCountView.setText(
                            binding.getString(R.string.selected_slash_total, selectedCount, 5)
                        )
                        // The save button is refreshed after the count changes so its state
                        // follows the new selection.
                        binding.updateSaveButton()
                    }
                    // Called after items and count are set so the list redraws with both.
                    adapter.notifyDataSetChanged()
                }
            }
            // Reads the saved gender from the drama_shorts_config preferences, using "unknown"
            // when preferences are null or the key is missing, and posts opcode 3 with the parsed
            // Gender.
            2 -> {
                val context = arg as Context
                val view = container as PersonalizationView?
                val config = AppConfig.getInstance(context)
                val prefs = config.context.getSharedPreferences("drama_shorts_config", Context.MODE_PRIVATE)
                val value = Gender.fromValue(
                    if (prefs != null) prefs.getString("user_gender_string", "unknown") else "unknown"
                )
                MainThread.post(TaskRunner(3, view, value))
            }
            // Restores the saved choice by clicking the matching container; any other value, null
            // included, clicks neither.
            3 -> {
                val view = container as PersonalizationView
                val gender = arg as Gender?
                val activity = view as PersonalizationActivity
                if (gender == Gender.MALE) {
                    activity.maleContainer.performClick()
                } else if (gender == Gender.FEMALE) {
                    activity.femaleContainer.performClick()
                }
            }
            4 -> {
                val trace = container as AppStartTrace
                val builder = arg as MetricBuilder
                trace.c.c(builder.build() as MetricRecord, AppVisibilityState.FOREGROUND_BACKGROUND)
            }
            // The action runs only while it is still in pendingMainRunnables, so one removed
            // before this task executes is skipped.
            5 -> {
                val tracker = container as StartupDeepLinkManager
                val action = arg as Runnable?
                if (tracker.pendingMainRunnables.contains(action)) action!!.run()
            }
            6 -> HyBidAdvertisingId.b(container as HyBidAdvertisingId?, arg as HyBidAdvertisingId.Listener?)
            7 -> PNBitmapDownloader.a(container as PNBitmapDownloader?, arg as Bitmap?)
            8 -> PNBitmapDownloader.b(container as PNBitmapDownloader?, arg as Exception?)
            9 -> HyBidEndCardView.b(container as HyBidEndCardView?, arg as CloseButtonListener?)
            // Opens RuntimePermissionGuideActivity with the permission list in the
            // permission_groups extra, after asking for no transition animation.
            10 -> {
                val view = container as RuntimePermissionRequestActivity
                val permissions = arg as ArrayList<*>?
                val intent = Intent(view, RuntimePermissionGuideActivity::class.java)
                intent.putExtra("permission_groups", permissions)
                view.overridePendingTransition(0, 0)
                view.startActivity(intent)
            }
            // Skips the rest of the waterfall when a stored ad is at least as valuable and the
            // cache is full; otherwise creates an ad for adUnit and starts loading it.
            11 -> {
                val loader = container as WaterfallLoader
                val adUnit = arg as Waterfall.Configuration.AdUnit
                val store = loader.adStore
                val format = loader.adsFormat
                // Newest stored ad of the same format that has not expired
                var cached: LoadedUnit? = null
                synchronized(store.lock) {
                    // Scans from the newest entry backward and stops at the first match; with ads
                    // [A, B, C] where C is expired and B matches the format, B is chosen. The lock
                    // keeps the list stable during the scan.
                    var index = store.ads.size - 1
                    while (cached == null && index >= 0) {
                        val candidate = store.ads[index] as LoadedUnit
                        if (candidate.format == format && !store.isExpired(candidate)) {
                            cached = candidate
                        }
                        index--
                    }
                }
                val found = cached
                // Example: cached price 2.0, unit price 1.5, 3 stored ads of this format and
                // cacheLimit 3 means skip; with only 2 stored, the unit is loaded even though a
                // pricier ad is cached.
                if (found != null && adUnit.price <= found.adUnit.price &&
                    loader.adStore.countFor(loader.adsFormat) >= loader.cacheLimit
                ) {
                    Threads.post(loader.handler, LoaderAction(loader, 2))
                    // This unit and then every unit still in pendingUnits is reported
                    // STATUS_SKIPPED before finish(), so each configured unit gets a result.
                    loader.reportResult(adUnit, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, null)
                    @Suppress("UNCHECKED_CAST")
                    for (unit in loader.pendingUnits as ConcurrentLinkedQueue<Waterfall.Configuration.AdUnit>) {
                        loader.reportResult(unit, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, null)
                    }
                    loader.finish()
                } else {
                    try {
                        // A null result is treated as a skip with an error, and loadNext(null)
                        // moves on to the following unit.
                        val internalAd = loader.adFactory.create(
                            loader.session, loader.requestParams, loader.adsFormat, adUnit,
                            SharedCallback(loader, 21)
                        )
                        if (internalAd == null) {
                            Threads.post(loader.handler, LoaderAction(loader, 3))
                            loader.reportResult(
                                adUnit, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED,
                                ErrorFactory.create("Can't create InternalAd")
                            )
                            loader.loadNext(null)
                        } else {
                            // Waterfall and ad unit ids are attached as extras only when
                            // waterfallId is not null or empty.
                            if (!TextUtils.isEmpty(loader.waterfallId)) {
                                internalAd.extras.put("gam_waterfall_id", loader.waterfallId)
                                internalAd.extras.put("gam_ad_unit_id", adUnit.adUnitId)
                            }
                            val context = loader.context
                            val listener = UnitLoadListener(loader)
                            // UnitAction(internalAd, 0) is posted to the ad's handler, while the
                            // load itself is submitted to BackgroundRunner with the application
                            // context and reports through UnitLoadListener.
                            Threads.post(internalAd.handler, UnitAction(internalAd, 0))
                            val app = context.applicationContext
                            BackgroundRunner.submit(LoadTask(internalAd, app, listener, 13))
                            loader.trackEvent(TrackEventType.AdUnitLoadStart, internalAd.adUnit, internalAd, null)
                        }
                    } catch (throwable: Throwable) {
                        // Any throwable from creating or starting the ad is logged, the unit is
                        // reported skipped, and loadNext keeps the waterfall moving.
                        Threads.logError(throwable)
                        loader.reportResult(
                            adUnit, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED,
                            ErrorFactory.fromException("Exception loading InternalAd object", throwable)
                        )
                        loader.loadNext(null)
                    }
                }
            }
            12 -> {
                val holder = container as StateHolder
                // Only verifies that the config is set
                (holder.state as PlaybackState).config.javaClass
            }
            // The frame size is stored on the player before event 25 is sent, so a listener
            // reading player.frameSize sees the same value as the event.
            13 -> {
                val adapter = container as PlayerListenerAdapter
                val size = arg as FrameSize?
                val listener = adapter.owner as PlayerComponentListener
                val player = listener.player
                player.frameSize = size
                player.eventHub.sendEvent(25, FrameSizeEvent(size))
            }
            14 -> {
                val adapter = container as PlayerListenerAdapter
                val stats = arg as DecoderStats
                // Entering the stats monitor waits until any thread holding it has released it
                // before the stats are read for sending.
                synchronized(stats) {
                }
                val listener = adapter.owner as PlayerComponentListener
                val collector = listener.player.statsCollector
                // The event time is taken for the queue's current period; the stats go out as
                // event 1020.
                val eventTime = collector.eventTimeFor(collector.periodQueue.currentPeriod as PeriodId?)
                collector.send(eventTime, 1020, StatsEvent(eventTime, stats, 6))
            }
            15 -> {
                val relay = container as SurfaceRelay
                val surfaceTexture = arg as SurfaceTexture
                val oldTexture = relay.surfaceTexture
                val oldSurface = relay.surface
                // The new Surface is installed and handed to every listener's player before the
                // old texture and surface are released, so no player is switched after its surface
                // is gone.
                val newSurface = Surface(surfaceTexture)
                relay.surfaceTexture = surfaceTexture
                relay.surface = newSurface

                @Suppress("UNCHECKED_CAST")
                for (listener in relay.listeners as CopyOnWriteArrayList<PlayerComponentListener>) {
                    listener.player.setOutputSurface(newSurface)
                }

                oldTexture?.release()
                oldSurface?.release()
            }
            16 -> {
                val msg = container as String?
                val violation = arg as PolicyViolation
                // Logs, then rethrows the violation, so the thread running this task ends with it.
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $msg", violation)
                throw violation
            }
            17 -> {
                val runnable = container as Runnable?
                val queue = arg as SerialQueue?
                try {
                    runnable!!.run()
                } finally {
                    // onTaskFinished is called whether the runnable returns or throws; a thrown
                    // exception still propagates after it.
                    queue!!.onTaskFinished()
                }
            }
            // Nothing to do beyond the type checks
            18 -> {
                val callback = container as ResultCallback<*>?
                val error = arg as Failure?
                callback as DefaultResultCallback
                error as ErrorResult
            }
            // As in opcode 18; a Void? cast succeeds only for null, since Void has no instances.
            19 -> {
                val callback = container as ResultCallback<*>?
                val outcome = arg as Outcome?
                callback as DefaultResultCallback
                outcome as Void?
            }
            // The AudioManager is cached in AudioHolder before proceed(), so the following step
            // can already read it.
            20 -> {
                val context = arg as Context
                val step = container as StartupStep?
                AudioHolder.audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
                step!!.proceed()
            }
            21 -> {
                val executor = container as ObjectExecutor?
                val task = arg
                try {
                    // Any throwable from execute, including one from a null executor, is caught
                    // and dropped, so this task never throws.
                    executor!!.execute(task)
                } catch (e: Throwable) {
                }
            }
            22 -> {
                val base = container as ChooseLanguageActivity
                val langCode = arg as String?
                base.applyLanguage(langCode)
                // DeferredAction(11) runs on the main looper 500 ms after the language is applied.
                Handler(Looper.getMainLooper()).postDelayed(DeferredAction(11), 500L)
            }
            23 -> {
                val controller = container as PromptController
                val prompt = arg as PendingPrompt?
                if (!controller.activity.isFinishing) {
                    prompt!!.show()
                }
            }
            24 -> {
                val registry = container as JobRegistry
                val jobKey = arg as JobKey?
                synchronized(registry.lock) {
                    val handlers = registry.listeners
                    val size = handlers.size
                    for (i in 0 until size) {
                        val handler = handlers[i] as JobListener
                        handler.onExecuted(jobKey, false)
                    }
                }
            }
            // Starts the remaining ad adapters with a 5 second timeout and empty sets, measured by
            // a trace named AdmobRemainingAdaptersInit; the callback receives the trace, start
            // time and listener.
            25 -> {
                val initializer = container as AdmobInitializer
                val listener = arg as InitListener?

                PerfMonitor.getInstance()
                val trace = PerfMonitor.createTrace("AdmobRemainingAdaptersInit")
                trace.start()
                // elapsedRealtime is monotonic, so the start time is not affected by wall-clock
                // changes.
                val startMs = SystemClock.elapsedRealtime()

                val timeout = 5000L.toDuration(DurationUnit.MILLISECONDS)
                val config = InitSettings(timeout, emptySet(), emptySet(), emptySet(), emptySet())
                val callback = AdapterInitCallback(initializer, trace, startMs, listener)
                // When gt0.b is set, the branch throws before any adapter work is scheduled.
                if (gt0.b) {
                    throw IllegalStateException(
                        "The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again."
                    )
                }
                @Suppress("UNCHECKED_CAST")
                ((gt0.a.a("MobileAds.initialize must be called before using the Google Mobile Ads SDK.") as fb0)
                    .T2.get() as uc1)
                    .a(InitAdaptersBlock(config, callback, null, 8) as Function1<Any?, Any?>)
            }
            // Logs the error code and message, then resets preloadStartTime to 0 on the
            // PreloadController.
            26 -> {
                val callback = container as PreloadCallback
                val error = arg as LoadError

                PreloadController.logger.error(
                    "==> onAdFailedToPreload, errorCode: ${error.code}, msg: ${error.message}",
                    null
                )

                (callback.preloader as PreloadController).preloadStartTime = 0L
            }
            // Logs the ad source name, then sends one Banner revenue event to each listener,
            // carrying the controller's placement.
            27 -> {
                val callback = container as BannerImpressionCallback

                net.pubnative.lite.sdk.a_2.q(
                    "==> onAdImpression, ad source name: ",
                    AdSourceUtil.getSourceName((arg as BannerView).responseInfo),
                    BannerAdController.logger
                )

                val listeners = RevenueDispatcher.instance.listeners
                if (listeners.isNotEmpty()) {
                    // The size is read once before the loop; an empty list sends nothing.
                    val size = listeners.size
                    for (i in 0 until size) {
                        (listeners[i] as RevenueListener).onRevenue(
                            AdType.Banner,
                            ImpressionData(false, "B_Test", (callback.controller as BannerAdController).placement, null)
                        )
                    }
                }
            }
            // Same handling as opcode 26, but for PreloadManager.
            28 -> {
                val callback = container as PreloadListener
                val error = arg as LoadError

                PreloadManager.logger.error(
                    "==> onAdFailedToPreload, errorCode: ${error.code}, msg: ${error.message}",
                    null
                )

                (callback.preloader as PreloadManager).preloadStartTime = 0L
            }
            else -> {
                // Takes one preloaded native ad for the provider's unit id and passes it to the
                // listener; a null unit id, no registered pool or an empty pool only logs.
                val consumer = container as AdmobNativeAdProvider
                val listener = arg as AdmobNativeAdPresenter?
                val adUnitId = consumer.adUnitId
                val pooled = if (adUnitId != null) NativePreloaderRegistry.get(adUnitId) else null
                val nativeAd = if (pooled != null) pooled.pollAd() else null
                if (nativeAd == null) {
                    AdmobNativeAdProvider.logger.debug("consumeAd: no preloaded native ad available")
                } else {
                    listener!!.onAdLoaded(consumer.fullScreen, nativeAd, null)
                }
            }
        }
    }

}
