/*
 * Packs a target, an int argument, a payload and a kind code into one Runnable, so a single class
 * can be posted to executors, views or the UI thread for many unrelated jobs. run() casts the
 * fields according to type and performs that job. Several kinds chain into each other: kind 4
 * resets a preview loader and queues kind 7 on a background pool, kind 7 builds preview states and
 * posts kind 8 to the UI thread, and kind 8 commits them only if its sequence number is still
 * current. Kinds 6, 7, 19 and the default kind hand their results back through runOnUiThread. A
 * target or payload of the wrong class fails with a ClassCastException.
 */
package dispatch

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.util.Pair
import android.view.TouchDelegate
import android.view.View

import androidx.browser.customtabs.EngagementSignalsCallback as x_2
import androidx.media3.exoplayer.source.h0_2

import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.telterel.core.model.PlayProgressInfo
import com.telterel.presenters.ViewPagerShortsPresenter as TelteRelListPresenter
import com.inmobi.media.a2_2
import com.inmobi.media.pi_2
import com.inmobi.media.qa_2
import com.welvelix.common.ui.torvetor.ThinkToggleButton
import com.welvelix.common.ui.view.AspectRatioImageView
import com.unity3d.ads.InitializationListener
import com.unity3d.services.core.properties.SdkProperties
import com.vungle.ads.internal.util.i_2
import com.vungle.ads.internal.util.j_2
import com.cytevel.ui.activities.DramaPlayActivity
import com.cytevel.ui.presenters.DramaPlayerPresenter

import activity.ActivityResultDispatcher
import analytics.EventCollector
import callbacks.PresenterCallback
import app.carousel.DelayedActionRunnable as CarouselRunnable
import app.carousel.BaseCarouselView as PreviewCarousel
import channel.EventChannel
import clicks.ClickAction
import config.PreviewConfig
import contract.ResultHolder
import app.core3.AppContextHolder as AppContext
import app.core3.ThreadPools
import app.drama.db.EpisodeProgressDao as DramaDao
import app.drama.db.DramaDatabase as DramaDatabaseHelper
import app.drama.background.TelteRelListFragment
import history.PlayHistoryRunnable
import imageloader.CoverLoader
import dispatch.ListenerEvent as ListenerAction
import dispatch.ListenerHolder
import dispatch.ListenerEvent
import dispatch.ListenerHolder as ListenerEntry
import dispatch.ListenerEvent as MediaListenerEvent
import dispatch.ListenerHolder as MediaListenerHolder
import messaging.EventReceiver
import model.CoverOrientation
import model.DramaItem
import app.carousel2.CarouselPreviewCoordinator
import app.content.model.ContentItem
import app.content.model.BlockParseException as PlayDataException
import playback.SourceEventForwarder
import plugin.MeasureState
import plugin.PluginHost
import preview.PreviewDataLoader
import preview.PreviewState
import remoteconfig.PreviewConfigStore
import app.remoteconfig.LifecycleListener
import app.remoteconfig.RemoteConfig
import app.drama.DramaDataController as DramaRepository
import repository.LastPlayConfig
import androidx.activity.result.ActivityResultCallback as ResultCallback
import result.ResultRegistry
import app.util.LocaleUtils as DisplayUtils
import video.VideoSize
import video.VideoSizeListener
import views.DramaShortsListView

import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet

import you.drama.shorts.R

/**
 * Runnable that performs one of several actions, chosen by [type], on [target]
 * with [argument] and [payload].
 */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val argument: Int,
    @JvmField val payload: Any?,
    @JvmField val type: Int,
) : Runnable {

    /**
     * Same fields, with payload given before argument. Overload resolution picks this constructor
     * when the second value is not an Int, as in the kind 7 task built by kind 4, so both call
     * orders fill the same fields.
     */
    constructor(target: Any?, payload: Any?, argument: Int, type: Int) : this(target, argument, payload, type)

    /** Target and type only (DramaActionTask's type 29). */
    constructor(target: Any?, type: Int) : this(target, 0, null, type)

    /**
     * The generic casts below cannot be checked at runtime, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any type not listed, including 22 through 28, goes to the else branch, which expects a
        // DramaPlayerPresenter target.
        when (type) {
            // Broadcasts one event to every holder in the set. Iterating a CopyOnWriteArraySet
            // walks a snapshot, so listeners that add or remove holders while handling the event
            // do not disturb this loop. Kinds 5 and 18 repeat the same loop.
            0 -> {
                val holders = target as CopyOnWriteArraySet<ListenerHolder<Any?>>
                val eventFlag = argument
                val event = payload as ListenerEvent<Any?>
                for (holder in holders) {
                    // Released holders are skipped completely: they get no flag, no mark and no
                    // event.
                    if (!holder.released) {
                        // An argument of -1 means no flag is recorded; any other value is added to
                        // each live holder's flags.
                        if (eventFlag != -1) {
                            holder.flags.add(eventFlag)
                        }
                        holder.needsIterationFinished = true
                        event.invoke(holder.listener)
                    }
                }
            }
            // Engagement-signals callback: argument is the scroll percentage and payload is the
            // extras Bundle.
            1 -> (target as x_2).onGreatestScrollPercentageIncreased(argument, payload as Bundle)
            // Kinds 2, 3, 9, 10 and 14 only cast target and payload and pass them, with argument,
            // to a static method in the order that method's signature takes.
            2 -> a2_2.a(target as a2_2, payload as pi_2, argument)
            3 -> qa_2.a(target as pi_2, payload as qa_2, argument)
            4 -> {
                val carousel = target as PreviewCarousel
                val items = payload as List<*>
                val position = argument
                // With an empty adapter nothing happens at all: no position change, no loader
                // reset and no onItemsUpdated call.
                if (carousel.adapter.itemCount > 0) {
                    val start = carousel.resolvePendingPosition(position, items)
                    carousel.selectedPosition = start
                    // Passing false jumps straight to the start page without a smooth-scroll
                    // animation.
                    carousel.viewPager.setCurrentItem(start, false)
                    carousel.updateIndicators()
                    // Posting queues the follow-up on the pager's message queue, so it runs after
                    // this method returns rather than inside it.
                    carousel.viewPager.post(CarouselRunnable(carousel, 1))
                    carousel.viewPager.invalidate()
                    val loader = carousel.previewLoader
                    // The loader is reset and marked not loaded before the sequence is bumped. Any
                    // kind 8 result still in flight carries the old number and will be dropped.
                    // For example, requestSeq goes from 3 to 4, and a pending kind 8 with seq 3
                    // then fails its check.
                    loader.reset()
                    loader.loaded = false
                    val seq = ++loader.requestSeq
                    // With no items no background task is queued, so loaded stays false until a
                    // later update brings items.
                    if (items.isNotEmpty()) {
                        val task = DispatchRunnable(loader, items, seq, 7)
                        ThreadPools.mediumExecutor.execute(task)
                    }
                    carousel.onItemsUpdated()
                }
            }
            5 -> {
                val holders = target as CopyOnWriteArraySet<MediaListenerHolder<Any?>>
                val eventFlag = argument
                val event = payload as MediaListenerEvent<Any?>
                for (holder in holders) {
                    if (!holder.released) {
                        if (eventFlag != -1) {
                            holder.flags.add(eventFlag)
                        }
                        holder.needsIterationFinished = true
                        event.invoke(holder.listener)
                    }
                }
            }
            6 -> {
                // The carousel's coordinator posts this kind with a ContentItem; its play data goes
                // to the carousel adapter's cache under the same dramaId#episode key.
                if (target is CarouselPreviewCoordinator) {
                    val drama = payload as ContentItem
                    // Fetching is skipped when there is no application or the state is already
                    // cached. Only PlayDataException is caught; any other exception escapes run().
                    if (AppContext.application != null && target.cache.getCachedState(argument, drama.id) == null) {
                        try {
                            val playData = DramaRepository.getDramaPlayData(argument, drama.id)
                            (target.cache.cache as ConcurrentHashMap<String, Any>)[drama.id + "#" + argument] = playData
                        } catch (e: PlayDataException) {
                            PreviewDataLoader.LOG.error("preloadPreviewPlayData failed, dramaId=" + drama.id, e)
                        }
                    }
                    // Returns so the coordinator case never reaches the PreviewDataLoader casts
                    // below.
                    return
                }
                val loader = target as PreviewDataLoader
                val item = payload as DramaItem
                val episode = argument
                val cache = loader.cache
                val application = AppContext.application
                // Same guard as the coordinator case: no application or an existing cache entry
                // means no fetch.
                if (application != null && cache.find(episode, item.dramaId) == null) {
                    try {
                        DramaRepository.getInstance(application)
                        val playData = DramaRepository.getDramaPlayData(episode, item.dramaId)
                        val dramaId = item.dramaId
                        // Empty play data is not cached, so a later task for the same dramaId and
                        // episode tries the fetch again. For dramaId "d7" and episode 2 the key is
                        // "d7#2".
                        if (!playData.isEmpty()) {
                            (cache.playDataCache as ConcurrentHashMap<String, Any>)[dramaId + "#" + episode] = playData
                        }
                    } catch (e: PlayDataException) {
                        PreviewDataLoader.LOG.error(
                            "preloadPreviewPlayData failed, dramaId=" + item.dramaId + ", previewEp=" + episode, e
                        )
                    }
                }
            }
            // Runs on the medium executor, queued by kind 4. It builds one PreviewState per drama
            // and posts them, tagged with the sequence number, to kind 8.
            7 -> {
                val loader = target as PreviewDataLoader
                val items = payload as List<DramaItem?>
                val seq = argument
                val application = AppContext.application
                // With no application nothing is posted, and the loader stays not loaded.
                if (application != null) {
                    val states: Map<*, *>
                    // An empty list still posts kind 8, which clears the loader's states and marks
                    // it loaded.
                    if (items.isEmpty()) {
                        states = Collections.EMPTY_MAP
                    } else {
                        // Ids are deduplicated so the DAO is queried once for the whole list.
                        val ids = HashSet<String>()
                        for (item in items) {
                            if (item != null) {
                                ids.add(item.dramaId)
                            }
                        }
                        val idList = ArrayList(ids)
                        val watchedCounts = DramaDao(application, 2).getEpNumberMap(idList)
                        val result = HashMap<String, PreviewState>()
                        // Null items are skipped. A repeated dramaId overwrites its entry with an
                        // identical state.
                        for (item in items) {
                            if (item == null) {
                                continue
                            }
                            val dramaId = item.dramaId
                            val config = PreviewConfigStore.getAll()[dramaId] as PreviewConfig?
                            val episode = if (config == null || config.episode < 1) 1 else config.episode
                            val offset = if (config == null || config.offset < 0) 0 else config.offset
                            // A missing or negative watched count becomes 0. The last flag is true
                            // only for a positive count, so a count of 3 gives
                            // PreviewState(episode, offset, 3, true).
                            val watched = Math.max(0, watchedCounts.getOrDefault(dramaId, 0) as Int)
                            result[dramaId] = PreviewState(episode, offset, watched, watched > 0)
                        }
                        states = result
                    }
                    AppContext.runOnUiThread(DispatchRunnable(loader, seq, states, 8))
                }
            }
            // Runs on the UI thread, posted by kind 7.
            8 -> {
                val loader = target as PreviewDataLoader
                val seq = argument
                val states = payload as Map<Any, Any>
                // Only apply results of the latest request.
                if (seq == loader.requestSeq) {
                    // The states are replaced wholesale rather than merged, so dramas absent from
                    // the latest list lose their entries.
                    val previewStates = loader.cache.previewStates as ConcurrentHashMap<Any, Any>
                    previewStates.clear()
                    previewStates.putAll(states)
                    loader.loaded = true
                    loader.notifyDataChanged()
                }
            }
            9 -> MaxAdPlacer.b(target as MaxAdPlacer, argument, payload as Collection<Int>)
            10 -> SdkProperties.d(target as InitializationListener, argument, payload as String?)
            // Delivers an activity result for a request code. An unknown code has no key and is
            // dropped.
            11 -> {
                val registry: ResultRegistry = target as ActivityResultDispatcher
                val requestCode = argument
                val value = (payload as ResultHolder).value
                val key = registry.requestCodeToKey[requestCode]
                if (key != null) {
                    val entry = registry.keyToCallback[key]
                    // When no callback is registered for the key, the value is parked in
                    // pendingResults and any parsedPendingResults entry for that key is removed.
                    if (entry?.callback == null) {
                        registry.parsedPendingResults.remove(key)
                        registry.pendingResults[key] = value
                    } else {
                        val callback = entry.callback as ResultCallback<Any?>
                        // The callback fires only if the key was still in launchedKeys. Removing
                        // it means a second result for the same launch finds nothing and is
                        // ignored.
                        if (registry.launchedKeys.remove(key)) {
                            callback.onActivityResult(value)
                        }
                    }
                }
            }
            12 -> {
                val registry: ResultRegistry = target as ActivityResultDispatcher
                val requestCode = argument
                val exception = payload as IntentSender.SendIntentException
                // Turns a failed IntentSender launch into a result. Result code 0 is
                // RESULT_CANCELED, and the intent carries the exception under the contract's extra
                // key.
                registry.dispatchResult(
                    requestCode, 0,
                    Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                        .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception)
                )
            }
            13 -> {
                val forwarder = target as SourceEventForwarder
                val pair = payload as Pair<*, *>
                val eventType = argument
                (forwarder.owner.listener as EventCollector).onMediaEvent(pair.first as Int, pair.second as h0_2, eventType)
            }
            14 -> i_2.a(target as j_2, payload as Bitmap, argument)
            15 -> {
                val size = target as VideoSize
                val listener = payload as VideoSizeListener
                // Width and height come from the target, and argument is passed as the third
                // value.
                listener.onVideoSizeChanged(size.width, size.height, argument)
            }
            16 -> {
                val presenter = target as TelteRelListPresenter
                val items = payload as ArrayList<*>
                val episodeArgument = argument
                val view = presenter.view as DramaShortsListView?
                if (view != null && view.context != null) {
                    if (items.isNotEmpty()) {
                        // The payload holds the loaded dramas; the panel binds a DramaItem made from the first
                        val drama = items[0] as ContentItem
                        val item = DramaItem()
                        item.id = drama.getId()
                        item.title = drama.getName()
                        // episodeCount is taken from getRank(), and the label shows it as the
                        // total.
                        item.episodeCount = drama.getRank()
                        item.coverUrl = drama.getCoverUrl()
                        // An argument of 0 falls back to episode 1, a positive value is used as
                        // is, and a negative value hides the panel. For example, -1 gives episode
                        // -1, and the layout is set to GONE.
                        var episode = 1
                        if (episodeArgument != 0) {
                            episode = episodeArgument
                        }
                        item.currentEpisode = episode
                        val fragment = view as TelteRelListFragment
                        if (episode < 0) {
                            fragment.lastPlayLayout.visibility = View.GONE
                        } else if (LastPlayConfig.instance.hideLastPlayed) {
                            fragment.lastPlayLayout.visibility = View.GONE
                        } else {
                            fragment.lastPlayLayout.visibility = View.VISIBLE
                            fragment.lastPlayTitle.text = item.title
                            fragment.lastPlayEpisode.text = fragment.getString(
                                R.string.last_play_episodes_count, item.currentEpisode, item.episodeCount
                            )
                            val orientation = CoverOrientation.VERTICAL
                            // The width is fixed at 36dp, converted to pixels, before the vertical
                            // aspect ratio is applied.
                            fragment.lastPlayThumbnail.layoutParams.width = DisplayUtils.dpToPx(36.0f)
                            val cover: AspectRatioImageView = fragment.lastPlayThumbnail
                            CoverLoader.applyAspectRatio(cover, orientation)
                            CoverLoader.loadCover(fragment.requireContext(), fragment.lastPlayThumbnail, item)
                            // Tapping the area runs a ClickAction carrying the fragment and the
                            // item built above.
                            fragment.lastPlayClickArea.setOnClickListener(ClickAction(11, fragment, item))
                            // needsRefresh is cleared only when the fragment has a view and its
                            // menu is visible; otherwise it keeps its value.
                            if (fragment.view != null && fragment.isMenuVisible) {
                                fragment.needsRefresh = false
                            }
                        }
                    } else {
                        // An empty result only logs an error and leaves the panel as it was.
                        TelteRelListFragment.LOG.error("request last played drama failed, errorCode: -1", null)
                    }
                }
            }
            17 -> {
                val channel = target as EventChannel
                (channel.receiver as EventReceiver).onEvent(argument, payload)
            }
            18 -> {
                val entries = target as CopyOnWriteArraySet<ListenerEntry<Any?>>
                val eventFlag = argument
                val action = payload as ListenerAction<Any?>
                for (entry in entries) {
                    if (!entry.released) {
                        if (eventFlag != -1) {
                            entry.flags.add(eventFlag)
                        }
                        entry.needsIterationFinished = true
                        action.invoke(entry.listener)
                    }
                }
            }
            // Writes the play progress for a drama, inserting or updating it. The query only
            // checks whether a row exists for the drama.
            19 -> {
                val activity: Context = target as DramaPlayActivity
                val dramaId = payload as String
                val episode = argument
                val helper: SQLiteOpenHelper = DramaDatabaseHelper.getInstance(activity.applicationContext)
                activity.applicationContext
                val cursor: Cursor = helper.readableDatabase
                    .query("play_progress", null, "drama_id = ?", arrayOf(dramaId), null, null, null)
                // On a failing moveToFirst the cursor is closed before the error is rethrown. Both
                // branches below also close it before writing, so no path leaves it open.
                val found = try {
                    cursor.moveToFirst()
                } catch (e: Throwable) {
                    cursor.close()
                    throw e
                }
                // An existing row has its ep_number overwritten. Otherwise a new row is inserted.
                // For "d9" at episode 4, either the row's ep_number becomes 4 or the row (d9, 4)
                // is added.
                if (found) {
                    cursor.close()
                    val writableDatabase = helper.writableDatabase
                    val values = ContentValues()
                    values.put("ep_number", episode)
                    writableDatabase.update("play_progress", values, "drama_id = ?", arrayOf(dramaId))
                } else {
                    cursor.close()
                    val info = PlayProgressInfo()
                    info.dramaId = dramaId
                    info.episodeNumber = episode
                    val writableDatabase = helper.writableDatabase
                    val values = ContentValues()
                    values.put("drama_id", info.dramaId)
                    values.put("ep_number", info.episodeNumber)
                    writableDatabase.insert("play_progress", null, values)
                }
                val sharedPreferences: SharedPreferences? =
                    activity.getSharedPreferences("drama_shorts_config", Context.MODE_PRIVATE)
                // Missing preferences or a missing key both give an empty last_play_id. That id
                // and the current dramaId go to PlayHistoryRunnable on the UI thread.
                val lastPlayId = if (sharedPreferences != null) sharedPreferences.getString("last_play_id", "") else ""
                AppContext.runOnUiThread(PlayHistoryRunnable(activity, lastPlayId, dramaId, 2))
            }
            20 -> {
                // Enlarge the button's touch area by the given amount on every side.
                val button: View = target as ThinkToggleButton
                val extra = argument
                val parent = payload as View
                val rect = Rect()
                button.getHitRect(rect)
                // getHitRect gives the rect in the parent's coordinates, so payload must be the
                // button's direct parent. For example, a hit rect (100, 200, 140, 240) with extra
                // 10 becomes (90, 190, 150, 250).
                rect.left -= extra
                rect.top -= extra
                rect.right += extra
                rect.bottom += extra
                // Setting the delegate replaces any touch delegate the parent already had.
                parent.touchDelegate = TouchDelegate(rect, button)
            }
            // Passes argument and payload unchanged to the plugin host.
            21 -> (target as PluginHost).onMeasureState(argument, payload as MeasureState)
            // The remote-config listener drops itself once it has run the deep-link debug setup.
            29 -> RemoteConfig.getInstance().removeListener(target as LifecycleListener)
            else -> {
                // Default kind: loads play data for dramaId and episode. The outcome reaches the
                // presenter on the UI thread through PresenterCallback: success and failure use
                // different codes, with the data or the exception as payload.
                val presenter = target as DramaPlayerPresenter
                val dramaId = payload as String
                val episode = argument
                try {
                    val application = AppContext.application
                    // With no application nothing is posted, so the presenter receives neither the
                    // success nor the failure callback.
                    if (application != null) {
                        DramaRepository.getInstance(application)
                        val playData = DramaRepository.getDramaPlayData(episode, dramaId)
                        AppContext.runOnUiThread(PresenterCallback(25, presenter, playData))
                    }
                } catch (e: PlayDataException) {
                    DramaPlayerPresenter.logger.error(null, e)
                    AppContext.runOnUiThread(PresenterCallback(26, presenter, e))
                }
            }
        }
    }
}
