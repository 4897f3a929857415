/*
 * Dispatches one of 30 small jobs, picked by taskId, each casting target and payload to the types
 * that job expects, so a wrong pairing fails with a ClassCastException. The jobs cover SDK
 * startup, copying device fields into an init request, player analytics and listener fan-out,
 * audio-route changes, ad-controller callbacks, media source setup, report upload, queue chaining
 * and drama-list screens. Several jobs post a new DispatchRunnable with another id to hand their
 * result to a different thread. Examples are 4 to 5 on the routing listener's handler, 20 to 21,
 * 22 to 23 and 25 to 26 on the main thread. Each instance holds no state besides its three
 * constructor values, so the same object can be posted and run again.
 */
package io.bidmachine

import ad.AdController
import adapters.GroupAdapter
import adformat.AdFormat
import ads3.AdsManager
import adtypes.BrokenCreativeEvent
import adtypes.PrivacySheetParams
import analytics.AnalyticsEventTask
import android.content.Context
import android.database.Cursor
import android.graphics.Typeface
import android.media.AudioDeviceInfo
import android.media.AudioRouting
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import async.CoroutineLauncher
import audio.AudioRoutingListener
import audiosink.AudioCapabilitySet
import audiosink.AudioOutput
import audiosink.AudioSinkController
import base.MainThread
import com.telterel.core.model.DramaFavoritesInfo
import com.telterel.core.ui.activity.DramaFavoritesActivity
import com.telterel.core.ui.activity.DramaHistoryActivity
import com.telterel.core.ui.activity.DramaSearchActivity
import com.telterel.core.ui.presenter.DramaFavoritesPresenter
import com.telterel.core.ui.presenter.DramaGroupPresenter
import com.telterel.presenters.DRHistoryPresenter as DramaHistoryPresenter
import com.telterel.core.ui.presenter.DramaSearchPresenter
import com.telterel.presenters.ViewPagerShortsPresenter as TelteRelListPresenter
import common.AdSignal
import common.LocalStorage
import common.ValueUtils
import compat.ReceiverCompat
import coordination.GuardedRunner
import core.SdkScope
import app.drama.db.DramaFavoritesDao
import app.drama.db.EpisodeProgressDao
import app.drama.DramaDataController
import app.drama.DramaRecommendationController
import database.DatabaseHelper
import dispatch.EventSupport
import drm.PreacquiredSession
import events.EventRelay
import execution.ExecutorTaskExecutor
import extractor.SeekIndex
import extractor.UnseekableIndex
import fonts.TypefaceCallback
import io.bidmachine.protobuf.InitRequest
import jobs.SdkInitJob
import layout.GridUtils
import loading.ItemListLoader
import locking.LockState
import logging.SdkLog
import app.content.model.BlockParseException
import app.content.model.BlockType
import model.DramaItem
import app.content.model.Orientation
import perf.PerfPrefsCache
import playback.DecoderCounter
import playback.PlaybackEvent
import playback.PlayerListener
import playback.TrackGroupInfo
import priority.DeliveryPriority
import progressive.ProgressiveSource
import queue.TaskQueue
import app.crashreport.ReportTransport
import restrictions.PrefsRestrictionsDataSource
import runtime.TransportContextInfo
import runtime.TransportRuntimeHolder
import app.task2.SearchTask
import selection.SelectionController
import selection.SelectionTracker
import sinks.SinkHolder
import compose.lambda.AsyncTimeoutQueue
import app.drama.background.DramaGroupBottomSheetFragment
import ui.ShortsListFragment
import app.drama.background.TaskDispatcher
import views.FavoritesView
import views.HistoryView
import views.SearchScreenView
import views.ShortsListView
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Runs one of several small tasks, chosen by [taskId], on [target] with [payload].
 */
class DispatchRunnable(
    val taskId: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {
    /**
     * Casts are unchecked, so each branch trusts the caller to pass the target and payload types
     * it expects for that id.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Ids 0 to 28 have their own branches, and any other value, negative ones included, falls
        // to the else branch.
        when (taskId) {
            // SDK startup, with target as the SDK and payload as a Context. Every step sits in one
            // try, so the first throw is logged and the steps after it are skipped.
            0 -> {
                val sdk = target as BidMachineSdk
                val context = payload as Context
                try {
                    // Debugger setup runs first, before any privacy or preference state is read.
                    Debugger.setup(context)
                    val privacyState = sdk.privacyState
                    val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                    // Privacy restrictions read from the app's default shared preferences.
                    privacyState.restrictionsDataSource = PrefsRestrictionsDataSource(defaultSharedPreferences)
                    val watcher = sdk.preferencesWatcher
                    val preferences = PreferenceManager.getDefaultSharedPreferences(context)
                    // The watcher is registered before the replay below, so changes made during or
                    // after the replay still reach it.
                    preferences.registerOnSharedPreferenceChangeListener(watcher.listener as PreferenceChangeListener)
                    val keys = SharedPreferencesWatcher.KEYS
                    // Replays the first seven watched keys once, so values already stored are
                    // applied without waiting for a change event.
                    for (index in 0 until 7) {
                        watcher.onPreferenceChanged(preferences, keys[index])
                    }
                    val guard = sdk.startupGuard
                    // compareAndSet lets only the first run per guard submit InitTask. Later runs,
                    // or concurrent ones, skip it.
                    if ((guard.started as AtomicBoolean).compareAndSet(false, true)) {
                        val executor = ExecutorProvider.backgroundExecutor()
                        val task = InitTask(1, context, guard)
                        // A start task the executor rejects is dropped, and startup goes on
                        // without it.
                        try {
                            (executor as ExecutorTaskExecutor).executor.execute(task)
                        } catch (e: Throwable) {
                            // a rejected start task is ignored
                        }
                    }
                    val configProvider = sdk.configProvider
                    val store = configProvider.store
                    // Queues a config task on the provider's own store before the fetch further
                    // down.
                    configProvider.enqueue(ConfigTask(store, 0))
                    // A zero lastSessionTime means not yet set. The stored first-launch time is
                    // reused, or the current time is stored, so the value stays the same across
                    // runs.
                    if (sdk.lastSessionTime == 0L) {
                        val prefs = com.bumptech.glide.e_2.b(context)
                        var l1 = LocalStorage.longFor(prefs, "first_app_launch_ms", 0L)
                        if (l1 == 0L) {
                            l1 = System.currentTimeMillis()
                            LocalStorage.putLong(prefs, "first_app_launch_ms", l1)
                        }
                        sdk.lastSessionTime = l1
                    }
                    sdk.installInfoProvider.initialize(context)
                    NetworkRegistry.registerCoreNetworks()
                    NetworkRegistry.initializeNetworksAsync(context, null)
                    // Reported as finished before the config fetch and the coroutine job are
                    // started.
                    sdk.notifyInitializationFinished()
                    sdk.configProvider.fetch()
                    SdkLog.log("BidMachine", "Init Kt")
                    // Starts SdkInitJob in SdkScope after the synchronous steps above have all
                    // returned.
                    CoroutineLauncher.launch(SdkScope.scope, null, null, SdkInitJob(2, null, 7), 3)
                } catch (e1: Throwable) {
                    SdkLog.error(e1)
                }
            }
            // Copies device model and hardware version into the init request builder through
            // ValueUtils.ifPresent, with a DeviceFieldSetter that is told apart by index 0 or 1.
            1 -> {
                val deviceInfo = target as DeviceInfo
                val builder = payload as InitRequest.Builder
                ValueUtils.ifPresent(deviceInfo.getModel(), DeviceFieldSetter(builder, 0))
                ValueUtils.ifPresent(deviceInfo.getHWV(), DeviceFieldSetter(builder, 1))
            }
            // Player analytics job: target is an EventRelay and payload a DecoderCounter.
            2 -> {
                val relay = target as EventRelay
                // The empty synchronized block takes and releases the counter's monitor. It waits
                // for any thread holding it and makes that thread's writes visible here before the
                // event is sent.
                synchronized(payload as DecoderCounter) {}
                val listener = relay.listener as PlayerListener
                val analytics = listener.player.analytics
                // Event 1013 is stamped with the event time of the period the player is reading.
                analytics.sendEvent(
                    analytics.createEventTime(analytics.periodQueue.readingPeriodId as androidx.media3.exoplayer.source.h0_2),
                    1013,
                    AnalyticsEventTask(21)
                )
            }
            // Fans a PlaybackEvent out to every listener of the relay's player through
            // EventSupport.notifyAll.
            3 -> {
                val relay = target as EventRelay
                val event = payload as PlaybackEvent
                val listener = relay.listener as PlayerListener
                EventSupport.notifyAll(listener.player.listeners, event)
            }
            // Audio-route callback: a null routed device is ignored. Otherwise the work is
            // reposted as job 5 on the listener's handler thread.
            4 -> {
                val routingListener = target as AudioRoutingListener
                val audioRouting = payload as AudioRouting
                val routedDevice = audioRouting.routedDevice
                if (routedDevice != null) {
                    val handler = routingListener.handler as Handler
                    handler.post(DispatchRunnable(5, routingListener, routedDevice))
                }
            }
            // Runs on the routing listener's handler. It does nothing when there is no output or
            // no capabilities receiver.
            5 -> {
                val routingListener = target as AudioRoutingListener
                val audioDeviceInfo = payload as AudioDeviceInfo
                if (routingListener.output as AudioOutput? != null) {
                    val receiver = ((routingListener.sinkHolder as SinkHolder).sink as AudioSinkController).capabilitiesReceiver
                    // Compares with the device already stored so that repeat callbacks for the
                    // same device do not recompute capabilities.
                    if (receiver != null && audioDeviceInfo != receiver.routedDevice) {
                        // The new device is stored before the recompute, so a later job 5 for the
                        // same device is skipped.
                        receiver.routedDevice = audioDeviceInfo
                        val receiverContext = receiver.context
                        val attributes = receiver.attributes
                        val devices = receiver.devices()
                        // Capabilities are rebuilt from the context, the sticky HDMI audio plug
                        // broadcast, the current attributes, the routed device and the device
                        // list.
                        receiver.onCapabilitiesChanged(
                            AudioCapabilitySet.from(
                                receiverContext,
                                ReceiverCompat.registerStickyReceiver("android.media.action.HDMI_AUDIO_PLUG", receiverContext, null),
                                attributes,
                                audioDeviceInfo,
                                devices
                            )
                        )
                    }
                }
            }
            // Lazily opens the performance preferences once. A null context leaves prefs null, so
            // a later run can still open them.
            6 -> {
                val cache = target as PerfPrefsCache
                val context = payload as Context?
                if (cache.prefs == null && context != null) {
                    cache.prefs = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }
            // Hands a nullable string and a nullable string callback straight to a library helper.
            7 -> com.vungle.ads.internal.util.p_2.a(target as String?, payload as Function1<String, Unit>?)
            // Forwards an ad signal to the controller's listener. The signal is dropped when no
            // listener is set.
            8 -> {
                val controller = target as AdController
                val signal = payload as AdSignal
                val listener = controller.listener
                if (listener != null) {
                    listener.onSignal(controller, signal)
                }
            }
            // Same pattern for a broken-creative event: it is dropped without a listener.
            9 -> {
                val controller = target as AdController
                val brokenCreativeEvent = payload as BrokenCreativeEvent
                val listener = controller.listener
                if (listener != null) {
                    listener.onBrokenCreative(controller, brokenCreativeEvent)
                }
            }
            // Same pattern for privacy-sheet parameters.
            10 -> {
                val controller = target as AdController
                val privacySheetParams = payload as PrivacySheetParams
                val listener = controller.listener
                if (listener != null) {
                    listener.onPrivacySheet(controller, privacySheetParams)
                }
            }
            // Pre-acquires a DRM session for a format. It only does this while the provider has a
            // non-zero prepare count and the reference has not been released.
            11 -> {
                val reference = target as PreacquiredSession
                val format = payload as androidx.media3.common.b_2
                val provider = reference.provider
                if (provider.prepareCount != 0 && !reference.isReleased) {
                    val looper: Looper = provider.playbackLooper
                    // The session is acquired on the provider's playback looper with the
                    // reference's event dispatcher. The false flag is passed as it stands.
                    reference.session = provider.acquireSession(looper, reference.eventDispatcher, format, false)
                    // Recording the reference lets the provider find the pre-acquired session
                    // later.
                    provider.preacquiredSessions.add(reference)
                }
            }
            // Applies a seek index to a progressive source once its extractor has produced one.
            12 -> {
                val source = target as ProgressiveSource
                val seekIndex = payload as SeekIndex
                // With ICY headers present, the source keeps an unseekable index instead. The
                // duration below still comes from the original index.
                source.seekIndex = if (source.icyHeaders == null) seekIndex else UnseekableIndex(-9223372036854775807L)
                source.durationUs = seekIndex.getDurationUs()
                // a stream of unknown length without a duration is treated as live
                val unknownLength = !source.isLengthKnown && seekIndex.getDurationUs() == -9223372036854775807L
                source.isLive = unknownLength
                // 7 when the stream is treated as live, otherwise 1.
                source.dataType = if (unknownLength) 7 else 1
                // The listener gets the duration, the original index's seekability and the live
                // flag.
                source.listener.onSourceInfoRefreshed(source.durationUs, seekIndex.isSeekable(), source.isLive)
                // Loading starts only on the first call, and a source already prepared is not
                // restarted.
                if (!source.prepared) {
                    source.startLoading()
                }
            }
            // Hands both nullable objects to a library pipeline helper unchanged.
            13 -> com.mbridge.msdk.config.component.pipeline.a_2.c(
                target as com.mbridge.msdk.config.component.pipeline.a_2?,
                payload as com.mbridge.msdk.config.component.base.b_2?
            )
            // Delivers a possibly null Typeface to the callback.
            14 -> (target as TypefaceCallback).deliver(payload as Typeface?)
            // Uploads pending reports at HIGHEST priority on the current thread, then releases a
            // waiting thread.
            15 -> {
                val reportTransport = target as ReportTransport
                val latch = payload as CountDownLatch
                try {
                    val holder = reportTransport.transport
                    val priority = DeliveryPriority.HIGHEST
                    val transportContext = (holder.transportContext as TransportContextInfo).withPriority(priority)
                    TransportRuntimeHolder.getInstance().uploader.upload(transportContext, 1)
                } catch (e: Exception) {
                    // upload failures are ignored
                }
                // Placed after the try, so a caught upload exception still counts the latch down
                // and does not leave the waiting thread blocked.
                latch.countDown()
            }
            16 -> {
                val loader = target as ItemListLoader
                val items = payload as List<*>
                // The loader gets a fresh ArrayList copy, not the list that was passed in.
                loader.onLoaded(ArrayList(items))
            }
            // Runs one queued task and always schedules the next. If the task throws, the queue
            // still moves on and the exception still propagates.
            17 -> {
                val queue = target as TaskQueue
                val task = payload as Runnable
                try {
                    task.run()
                } finally {
                    queue.scheduleNext()
                }
            }
            // Checks the tracker state first, then runs the wrapped job while holding the lock
            // state's lock, right after prepare().
            18 -> {
                val runner = target as GuardedRunner
                val next = payload as DispatchRunnable
                (runner.tracker as SelectionTracker).checkState()
                val state = runner.state as LockState
                synchronized(state.lock) {
                    state.prepare()
                    next.run()
                }
            }
            19 -> {
                // Runs a selection on the track group with the controller's parameters and 0, then
                // stores the result in currentSelection.
                val controller = target as SelectionController
                val group = payload as TrackGroupInfo
                controller.currentSelection.set(controller.select(group, controller.parameters, 0))
            }
            // Loads favorites for the favorites screen. It is meant to run off the main thread
            // because it queries the database, and it posts the result back as job 21.
            20 -> {
                val presenter = target as DramaFavoritesPresenter
                val context = payload as Context
                val dao = DramaFavoritesDao(context)
                val favorites = ArrayList<DramaFavoritesInfo>()
                // Sorting by _id DESC puts the most recently inserted favorite first.
                val cursor: Cursor = (dao.b as DatabaseHelper).readableDatabase.query(
                    "drama_favorites",
                    null as Array<String?>?,
                    null as String?,
                    null as Array<String?>?,
                    null as String?,
                    null as String?,
                    "_id DESC",
                    null as String?
                )
                // The cursor is closed in finally, even when a column is missing and
                // getColumnIndexOrThrow throws.
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            val info = DramaFavoritesInfo()
                            info.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"))
                            info.dramaId = cursor.getString(cursor.getColumnIndexOrThrow("drama_id"))
                            favorites.add(info)
                        } while (cursor.moveToNext())
                    }
                } finally {
                    cursor.close()
                }
                // Collects drama ids in the same newest-first order for both lookups below.
                val dramaIds = ArrayList<String>()
                var index = 0
                while (index < favorites.size) {
                    dramaIds.add(favorites[index].dramaId)
                    index++
                }
                // Maps drama id to the episode number saved in progress.
                val episodeMap = EpisodeProgressDao(context, 2).getEpNumberMap(dramaIds)
                try {
                    // Only BlockParseException from the drama lookup is caught here. Other
                    // failures propagate out of run().
                    val dramas = DramaDataController.getInstance(context).getDramaByIdList(dramaIds)
                    var position = 0
                    val size = dramas.size
                    while (position < size) {
                        val item = dramas[position] as DramaItem
                        position++
                        val episode = episodeMap[item.id] as Int?
                        item.rank = episode ?: 1
                    }
                    MainThread.post(DispatchRunnable(21, presenter, dramas))
                } catch (e: BlockParseException) {
                    DramaFavoritesPresenter.LOG.error(null, e)
                    // On a parse failure the presenter is handed a TaskDispatcher with code 6 on
                    // the main thread instead of the list.
                    MainThread.post(TaskDispatcher(presenter, 6))
                }
            }
            // Main-thread update of the favorites screen. It does nothing if the view has already
            // been detached.
            21 -> {
                val presenter = target as DramaFavoritesPresenter
                val dramas = payload as ArrayList<*>
                val view = presenter.view as FavoritesView?
                if (view != null) {
                    val activity = view as DramaFavoritesActivity
                    // Ad readiness is checked once per update, before the list is bound.
                    val showAds = AdsManager.getInstance().isAdReady(AdFormat.Native, "N_Favorite")
                    if (dramas.isEmpty()) {
                        // 0 and 8 are View.VISIBLE and View.GONE: an empty list shows the empty
                        // view and hides the list.
                        activity.emptyView.setVisibility(0)
                        activity.recyclerView.setVisibility(8)
                    } else {
                        activity.emptyView.setVisibility(8)
                        activity.recyclerView.setVisibility(0)
                        val adapter = activity.adapter
                        val orientation = Orientation.VERTICAL
                        val columns = GridUtils.columnCount(activity)
                        adapter.items = dramas
                        adapter.orientation = orientation
                        if (showAds) {
                            // Ad arguments grow with the grid width. With 3 columns the call gets
                            // 6 and 20, and with 2 columns it gets 4 and 13.
                            adapter.enableNativeAds(columns * 2, columns * 7 - 1, "N_Favorite")
                        } else {
                            // Without a ready ad, the position is set to -1 and the count to 0,
                            // which clears any ad settings from an earlier bind.
                            adapter.adPosition = -1
                            adapter.adCount = 0
                        }
                        adapter.notifyDataSetChanged()
                    }
                }
            }
            // Builds the home categories, then posts them to the main thread as job 23. On a parse
            // failure it only logs, so the view is never updated.
            22 -> {
                val presenter = target as DramaGroupPresenter
                val context = payload as Context
                val log = DramaGroupPresenter.LOG
                try {
                    val groups = DramaRecommendationController.getInstance(context).buildHomeCategories()
                    log.debug("requestDramaGroups, groupList.size: " + groups.size)
                    MainThread.post(DispatchRunnable(23, presenter, groups))
                } catch (e: BlockParseException) {
                    log.error(null, e)
                }
            }
            // The list is bound only while the fragment exists and still has a context, which
            // means it is attached.
            23 -> {
                val presenter = target as DramaGroupPresenter
                val groups = payload as ArrayList<*>
                val fragment = presenter.view as DramaGroupBottomSheetFragment?
                if (fragment != null && fragment.context != null) {
                    val adapter: GroupAdapter = fragment.adapter
                    adapter.items = groups
                    adapter.notifyDataSetChanged()
                    val selected = fragment.selectedIndex
                    // A selectedIndex of -1 means nothing is selected. Any other value is
                    // re-selected after the data reload.
                    if (selected != -1) {
                        fragment.adapter.selectItem(selected)
                    }
                }
            }
            // Main-thread update of the history screen, and it mirrors job 21 with fixed ad
            // arguments.
            24 -> {
                val presenter = target as DramaHistoryPresenter
                val dramas = payload as ArrayList<*>
                val view = presenter.view as HistoryView?
                if (view != null) {
                    val activity = view as DramaHistoryActivity
                    if (dramas.isEmpty()) {
                        activity.emptyView.setVisibility(0)
                        activity.recyclerView.setVisibility(8)
                        val configure = activity.refreshLayout.getConfigure()
                        // The refresh layout gets state 0 for an empty list and state 1 otherwise.
                        // The value is applied at once.
                        configure.setState(0)
                        configure.apply()
                    } else {
                        activity.emptyView.setVisibility(8)
                        activity.recyclerView.setVisibility(0)
                        val adapter = activity.adapter
                        val showAds = AdsManager.getInstance().isAdReady(AdFormat.Native, "N_History")
                        val orientation = Orientation.VERTICAL
                        adapter.items = dramas
                        adapter.orientation = orientation
                        if (showAds) {
                            // Fixed ad arguments 2 and 6, which do not depend on column count.
                            adapter.enableNativeAds(2, 6, "N_History")
                        } else {
                            adapter.adPosition = -1
                            adapter.adCount = 0
                        }
                        adapter.notifyDataSetChanged()
                        val configure = activity.refreshLayout.getConfigure()
                        configure.setState(1)
                        configure.apply()
                    }
                }
            }
            // Loads HOT dramas for the trending row off the main thread.
            25 -> {
                val presenter = target as DramaSearchPresenter
                val context = payload as Context
                val log = DramaSearchPresenter.LOG
                try {
                    log.debug("requestTrendingData, count: 6")
                    val dramas = DramaDataController.getInstance(context).getDramaByBlockType(BlockType.HOT)
                    // At least six are needed, because job 26 takes subList(0, 6), which would
                    // throw on a shorter list. Fewer dramas post SearchTask code 0 instead.
                    if (dramas.size >= 6) {
                        MainThread.post(DispatchRunnable(26, presenter, dramas))
                    } else {
                        MainThread.post(SearchTask(presenter, 0))
                    }
                } catch (e: BlockParseException) {
                    log.error(null, e)
                    // A parse failure posts SearchTask code 1, so the screen can tell a failure
                    // apart from too few items.
                    MainThread.post(SearchTask(presenter, 1))
                }
            }
            26 -> {
                val presenter = target as DramaSearchPresenter
                val dramas = payload as List<*>
                val view = presenter.view as SearchScreenView?
                if (view != null) {
                    val activity = view as DramaSearchActivity
                    // Exactly the first six items, which job 25's size check guarantees. The view
                    // keeps the list the sublist is backed by.
                    val trending = dramas.subList(0, 6)
                    val adapter = activity.trendingAdapter
                    // Loading is cleared together with the data, before the adapter is notified.
                    adapter.loading = false
                    adapter.items = trending
                    adapter.notifyDataSetChanged()
                }
            }
            // Logs the error code of a failed last-played request, but only while the shorts view
            // is still attached.
            27 -> {
                val presenter = target as TelteRelListPresenter
                val error = payload as BlockParseException
                val view = presenter.view as ShortsListView?
                if (view != null && view.getContext() != null) {
                    val errorCode = error.errorCode
                    ShortsListFragment.LOG.error("request last played drama failed, errorCode: $errorCode", null)
                }
            }
            // Shows the loaded dramas only while the view still has a context.
            28 -> {
                val presenter = target as TelteRelListPresenter
                val dramas = payload as ArrayList<*>
                val view = presenter.view as ShortsListView?
                if (view != null && view.getContext() != null) {
                    view.showDramas(dramas)
                }
            }
            else -> {
                // Any id not matched above lands here. It shows the queue's items as last played,
                // with two empty lists for the other arguments.
                val presenter = target as TelteRelListPresenter
                val queue = payload as AsyncTimeoutQueue
                val view = presenter.view as ShortsListView?
                if (view != null && view.getContext() != null) {
                    view.showLastPlayed(queue.items(), ArrayList(), ArrayList())
                }
            }
        }
    }
}
