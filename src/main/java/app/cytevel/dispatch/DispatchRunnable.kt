/*
 * Runs one of many small jobs picked by an integer type code, reading its two untyped arguments by
 * casting them to the types that code expects. Loading codes (1, 10, 12, 14, 16) read from
 * DramaRepository or the DAOs and then post a follow-up runnable through AppContextHolder.post.
 * The matching display codes (4, 13, 15, 17) hand that result to the presenter's view only if the
 * view still exists. Other codes complete TaskCompletionSource tasks, forward reporting, image and
 * pager callbacks, or notify a RequestObserver. Each caller must pair a code with the argument
 * types its branch casts to, or run throws ClassCastException.
 */
package app.cytevel.dispatch

import ads.AdCallback
import app.deeplink.DeepLinkTracker
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.browser.customtabs.y_2
import androidx.recyclerview.widget.c_2
import callbacks.ResultCallback
import com.telterel.core.model.DramaHistoryInfo
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity
import com.cytevel.ui.activities.DramaPlayActivity
import com.telterel.presenters.DramaDetailsPresenter
import com.cytevel.ui.presenters.DramaPlayPresenter
import com.cytevel.ui.presenters.DramaPlayerPresenter
import com.cytevel.ui.presenters.ForYouPlayerPresenter
import com.zenvovia.presenters.HomeTabPresenter
import com.telterel.core.ui.presenter.LandingPresenter
import com.zenvovia.presenters.ProfileTabPresenter
import com.cytevel.ui.presenters.VideoThumbnailPresenter
import com.telterel.presenters.ViewPagerForYouPresenter
import app.core3.AppContextHolder
import app.core3.ThreadPools
import config.ConfigError
import contract.DramaPlayView
import contract.PlayerPresenterView as DramaPlayerView
import contract.ForYouPresenter as ForYouPagerPresenterApi
import app.drama.contract.ForYouView2 as ForYouPagerView
import contract.ForYouView as ForYouPlayerView
import contract.VideoThumbnailView
import app.drama.db.DramaHistoryDao
import app.drama.db.EpisodeProgressDao as RecentDramaDao
import app.database.DatabaseHelper
import app.content.model.BlockType as DramaCategory
import app.content.model.BlockParseException as DramaException
import app.content.model.ContentItem as DramaInfo2
import app.content.model.ContentSummary as EpisodeBase
import app.drama.list.DramaDetailsFragment
import app.drama.feed.DramaPlayerFragment as DramaPlayFragment
import app.drama.feed.ForYouPlayerFragment as ForYouFragment
import app.drama.feed.ViewPagerForYouFragment as ForYouListView
import app.drama.feed.VideoThumbnailFragment
import drama.DramaPageHost as ViewHost
import dispatch.PresenterTask as HomeTabUpdate
import dispatch.PreloadRequest as LandingData
import org.chromium.net.RequestFinishedInfo.Listener as RequestObserver
import org.chromium.net.RequestFinishedInfo as RequestResult
import image.ImageCache
import app.player.DramaPlayClickListener
import net.pubnative.lite.sdk.analytics.ReportingController
import net.pubnative.lite.sdk.analytics.ReportingEvent
import net.pubnative.lite.sdk.analytics.tracker.ReportingTracker
import pager.PagerHolder
import playback.PageLoadRequest
import playback.PreloadResult
import app.feed.host.ProfileTabFragment
import queue.RequestBuilder
import app.ads.listener.ExitRecommendationCache
import app.ads.listener.PreloadTask
import app.drama.network.ConfigFetcher
import app.drama.DramaDataController as DramaRepository
import androidx.fragment.app.strictmode.Violation as StrictModeViolation
import app.task.DispatchTask
import token.TokenProvider
import trace.StartupTracer
import you.drama.shorts.R

class DispatchRunnable(
    @JvmField val type: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?
) : Runnable {

    // Hands the picked covers to the play presenter; the id list is not kept.
    constructor(presenter: DramaPlayPresenter?, covers: ArrayList<*>?, ids: ArrayList<*>?) : this(4, presenter, covers)

    /**
     * The suppression covers the casts to generic lists such as List<DramaInfo2>. Those casts are
     * not checked per element, so a list holding the wrong type fails only when an element is
     * read.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Both arguments are copied into locals once, so every branch works from the same pair
        // even though the fields are public.
        val obj = this.first
        val obj2 = this.second
        when (type) {
            // Binds the loaded drama only while the details fragment exists and still has a
            // Context. A result that arrives after the fragment is detached is dropped without
            // notice.
            0 -> {
                val presenter = obj as DramaDetailsPresenter
                val drama = obj2 as DramaInfo2?
                val log = DramaDetailsPresenter.logger
                val view = presenter.view as DramaDetailsFragment?
                if (view != null) {
                    if (view.getContext() != null) {
                        view.bindDrama(drama)
                        return
                    }
                    return
                }
                return
            }
            // Picks up to three random HOT dramas as exit recommendations, starts preloading them,
            // and posts their covers back through code 4.
            1 -> {
                val presenter2 = obj as DramaPlayPresenter
                val context = obj2 as Context
                val log2 = DramaPlayPresenter.logger
                try {
                    val hotDramas = DramaRepository.getInstance(context).getDramaByBlockType(DramaCategory.HOT)
                    val hashSet = HashSet<String>()
                    // An explicit iterator lets entries be removed during the walk. Null entries,
                    // blank ids and repeated ids are removed, so ids [a, a, "", b] leave [a, b].
                    val dramaInfo2 = hotDramas.iterator()
                    while (dramaInfo2.hasNext()) {
                        val dramaInfo = dramaInfo2.next()
                        val id = if (dramaInfo != null) dramaInfo.getId() else ""
                        if (!id.isEmpty() && hashSet.add(id)) {
                            continue
                        }
                        dramaInfo2.remove()
                    }
                    val arrayList = ArrayList<String?>()
                    val arrayList2 = ArrayList<String?>()
                    // Ids of recently shown dramas, used below to avoid repeating them.
                    val recentIds = RecentDramaDao(context, 2).getAllDramaIds()
                    val arrayList3 = ArrayList<String?>()
                    val hashMap = HashMap<String?, String?>()
                    for (dramaInfo in hotDramas) {
                        hashMap.put(dramaInfo.getId(), dramaInfo.getName())
                        arrayList3.add(dramaInfo.getId())
                    }
                    // The copy keeps arrayList3 whole for the fallback on the next lines.
                    val arrayList4 = ArrayList<String?>(arrayList3)
                    arrayList4.removeAll(recentIds)
                    // Fresh dramas are preferred only when at least three remain. For example,
                    // five hot dramas with three recently shown leave two fresh ones, so all five
                    // are used instead.
                    val arrayList5 = if (arrayList4.size >= 3) arrayList4 else arrayList3
                    // Shuffling before taking the first three makes the pick random on each run.
                    arrayList5.shuffle()
                    val arrayList6 = ArrayList<DramaInfo2>()
                    var i = 0
                    // Takes at most three ids. With fewer ids, all of them are taken, and code 4
                    // then ignores the covers.
                    while (i < 3 && i < arrayList5.size) {
                        val str2 = arrayList5.get(i)
                        arrayList.add(hashMap.get(str2))
                        arrayList2.add(str2)
                        // Finds the full DramaInfo2 for each chosen id so the preload task gets
                        // complete objects rather than bare ids.
                        for (dramaInfo3 in hotDramas) {
                            if (str2 == dramaInfo3.getId()) {
                                arrayList6.add(dramaInfo3)
                                break
                            }
                        }
                        i++
                    }
                    if (!arrayList6.isEmpty()) {
                        val exitRecommendationCache = ExitRecommendationCache.getInstance()
                        if (!arrayList6.isEmpty()) {
                            // The preload runs on TaskExecutor with the application context rather
                            // than the caller's context.
                            ThreadPools.mediumExecutor.execute(PreloadTask(exitRecommendationCache, context.getApplicationContext(), arrayList6))
                        }
                    }
                    ExitRecommendationCache.getInstance().enqueueFetch(context, false, null)
                    // Uses the secondary constructor, which builds a code 4 runnable carrying the
                    // cover list.
                    AppContextHolder.post(DispatchRunnable(presenter2, arrayList, arrayList2))
                    return
                } catch (dramaException: DramaException) {
                    DramaPlayPresenter.logger.error(null as String?, dramaException as Throwable?)
                    return
                }
            }
            2 -> {
                // Records that the drama was opened now.
                val playView = obj as DramaPlayView?
                val drama2 = obj2 as String?
                val log3 = DramaPlayPresenter.logger
                // The play view must be a DramaPlayActivity, which also serves as the Context for
                // the DAO.
                val historyDao = DramaHistoryDao(playView as DramaPlayActivity)
                val dramaHistoryInfo = DramaHistoryInfo()
                dramaHistoryInfo.dramaId = drama2
                dramaHistoryInfo.addTime = System.currentTimeMillis()
                // Checking for an existing row first means a repeat open refreshes that row's time
                // instead of adding a second row for the same drama id.
                if (historyDao.exists(drama2)) {
                    (historyDao.b as DatabaseHelper).writableDatabase.update(
                        "drama_history",
                        DramaHistoryDao.toContentValues(dramaHistoryInfo),
                        "drama_id = ? ",
                        arrayOf(dramaHistoryInfo.dramaId.toString() + "")
                    )
                    return
                }
                historyDao.insert(dramaHistoryInfo)
                return
            }
            // Sets up the dubbed/original voice toggle from the list of available versions of the
            // current drama.
            3 -> {
                val presenter4 = obj as DramaPlayPresenter
                val list = obj2 as List<DramaInfo2>
                val log4 = DramaPlayPresenter.logger
                val playView2 = presenter4.view as DramaPlayView?
                if (playView2 != null) {
                    val view2 = playView2 as DramaPlayActivity
                    // The playlist size is stored even when the toggle below stays hidden.
                    view2.playlistSize = list.size
                    val drama3 = view2.drama
                    // With zero or one version, or no current drama, the toggle is left unchanged.
                    if (list.size > 1 && drama3 != null) {
                        // Dubbed ids go to getmDramaTitleCache and the others to
                        // getmPendingSource. If several versions share a kind, the last one in the
                        // list wins.
                        for (dramaInfo4 in list) {
                            if (dramaInfo4.hasChanged()) {
                                view2.dubbedDramaId = dramaInfo4.getId()
                            } else {
                                view2.originalDramaId = dramaInfo4.getId()
                            }
                        }
                        // The label names the voice of the drama now playing, not the one a click
                        // would switch to.
                        view2.dubbedView.setText(if (drama3.hasChanged()) R.string.dubbed else R.string.original_voice)
                        view2.dubbedView.setVisibility(View.VISIBLE)
                        view2.dubbedView.setOnClickListener(DramaPlayClickListener(view2, 2))
                        return
                    }
                    return
                }
                return
            }
            // Receives the covers picked by code 1 and passes them to the activity for preloading.
            4 -> {
                val playPresenter = obj as DramaPlayPresenter
                val arrayList7 = obj2 as ArrayList<*>?
                val log5 = DramaPlayPresenter.logger
                val playView3 = playPresenter.view as DramaPlayView?
                if (playView3 != null) {
                    val view3 = playView3 as DramaPlayActivity
                    // Only a list of exactly three covers is used. The !! throws on null, but code
                    // 1 always posts a non-null list.
                    if (arrayList7!!.size == 3) {
                        view3.preloadCovers(arrayList7)
                    }
                    return
                }
                return
            }
            5 -> {
                // Binds the loaded episode data to the player fragment if its view is still
                // present.
                val playerPresenter = obj as DramaPlayerPresenter
                val episodeBase = obj2 as EpisodeBase?
                val log6 = DramaPlayerPresenter.logger
                val playerView = playerPresenter.view as DramaPlayerView?
                if (playerView != null) {
                    (playerView as DramaPlayFragment).bindEpisode(episodeBase)
                    return
                }
                return
            }
            // Handles a failed episode load: it logs the failure, may re-request the episode, and
            // reports the failure stage.
            6 -> {
                val playerPresenter2 = obj as DramaPlayerPresenter
                val dramaException2 = obj2 as DramaException?
                val log7 = DramaPlayerPresenter.logger
                val playerView2 = playerPresenter2.view as DramaPlayerView?
                if (playerView2 != null) {
                    // When a view exists, the exception must be non-null, or !! throws.
                    val errorCode2 = dramaException2!!.errorCode
                    val view5 = playerView2 as DramaPlayFragment
                    DramaPlayFragment.log.error("load ep data failed, dramaId=" + view5.dramaId + ", ep=" + view5.dramaNum + ", errorCode=" + errorCode2, null as Throwable?)
                    val host: ViewHost? = view5.host
                    if (host != null) {
                        val host2 = host as DramaPlayActivity
                        // Only error code 5 triggers a new request for the same episode and drama.
                        // Every code is still reported below.
                        if (errorCode2 == 5) {
                            host2.onEpisodeLoadFailed(view5.dramaNum, view5.dramaId)
                        }
                        val dramaId = view5.dramaId
                        val episode = view5.dramaNum
                        val params = y_2(4)
                        params.k(errorCode2, "error_code")
                        val startupTrace = host2.startupTrace
                        // The stage is logged only when the activity carries a startup trace, and
                        // it is recorded as failed with reason request_error.
                        if (startupTrace != null) {
                            val traceLogger = StartupTracer.logger
                            DeepLinkTracker.logStageWithParams(startupTrace.traceId(), "episode_load_result", "failed", "request_error", "DramaPlayActivity", dramaId, episode, params)
                        }
                    }
                }
                return
            }
            // Delivers play data that was fetched again after the cached copy expired.
            7 -> {
                val refreshRequest = obj as c_2
                val episodeBase2 = obj2 as EpisodeBase
                val log8 = DramaPlayPresenter.logger
                log8.debug("[player] dispatch refreshed expired play data, dramaId=" + episodeBase2.getCombinedId() + ", ep=" + episodeBase2.getVersion() + ", source=" + episodeBase2.getSecondaryId() + ", expired=" + episodeBase2.isLocked())
                // With no view left, control falls to the drop log at the end of this branch.
                val host2 = (refreshRequest.d as DramaPlayPresenter).view as DramaPlayView?
                if (host2 != null) {
                    val activity = host2 as DramaPlayActivity
                    // The data is applied only when activity.playToken matches the request and the
                    // activity is not destroyed. Otherwise the branch returns without a log.
                    if (refreshRequest.c == activity.playToken && !activity.isDestroyed) {
                        val logger2 = DramaPlayActivity.logger
                        logger2.debug("[player] expired play data refreshed, dramaId=" + episodeBase2.getCombinedId() + ", ep=" + episodeBase2.getVersion() + ", source=" + episodeBase2.getSecondaryId() + ", expired=" + episodeBase2.isLocked())
                        // The data is cached before the page check, so it is kept even when the
                        // visible page shows something else.
                        activity.cachePlayData(episodeBase2)
                        val viewPager = activity.pager
                        val fragment = if (viewPager != null) activity.findFragment(viewPager.currentItem) else null
                        // The data is bound only if the current page shows the same drama id and
                        // episode number as the refreshed data.
                        if (fragment != null && TextUtils.equals(fragment.dramaId, episodeBase2.getCombinedId()) && fragment.dramaNum == episodeBase2.getVersion()) {
                            // While a network retry is pending, the data is parked in
                            // pendingPlayData and the retry is started, instead of binding now.
                            if (!activity.networkRetryPending) {
                                // Resets playingEpisode to -1 and swaps the no-connection layout
                                // (8 is View.GONE) back to the content layout before binding.
                                activity.failedEpisode = -1
                                activity.contentLayout.setVisibility(View.VISIBLE)
                                activity.noConnectionLayout.setVisibility(8)
                                fragment.bindEpisode(episodeBase2)
                                return
                            }
                            activity.pendingPlayData = episodeBase2
                            activity.retryNetwork(false)
                            return
                        }
                        // Logs the mismatch with the current page's drama id and episode, using
                        // "null" and -1 when no fragment is found.
                        net.pubnative.lite.sdk.a.o(
                            StringBuilder("[player] refreshed play data ignored by current fragment mismatch, dramaId=")
                                .append(episodeBase2.getCombinedId()).append(", ep=").append(episodeBase2.getVersion())
                                .append(", currentDramaId=").append(if (fragment != null) fragment.dramaId else "null")
                                .append(", currentEp="),
                            if (fragment != null) fragment.dramaNum else -1,
                            logger2
                        )
                        return
                    }
                    return
                }
                // The refresh is dropped because the presenter has no view.
                DramaPlayPresenter.logger.debug("[player] refreshed expired play data dropped, view unavailable, dramaId=" + episodeBase2.getCombinedId() + ", ep=" + episodeBase2.getVersion())
                return
            }
            // Applies a preloaded player for the For You page, or releases it when it cannot be
            // used.
            8 -> {
                val forYouPresenter = obj as ForYouPlayerPresenter
                val preloadResult = obj2 as PreloadResult
                val log9 = ForYouPlayerPresenter.logger
                val view6 = forYouPresenter.view as ForYouPlayerView?
                if (view6 != null && view6.getContext() != null) {
                    val preloadHandle = preloadResult.handle
                    val episode2 = preloadResult.episode
                    // With no preload handle there is nothing to hand over, so only the episode is
                    // bound.
                    if (preloadHandle == null) {
                        (view6 as ForYouFragment).bindEpisode(episode2)
                        return
                    }
                    val forYouFragment = view6 as ForYouFragment
                    // A fragment without a player layer or view, or one that is paused, cannot
                    // take the handle, so the handle is released and nothing is bound.
                    if (forYouFragment.playerView == null || forYouFragment.view == null || forYouFragment.paused) {
                        preloadHandle.release()
                        return
                    } else if (episode2.isLocked()) {
                        preloadHandle.release()
                        forYouFragment.bindEpisode(episode2)
                        return
                    } else {
                        val preloadHandle2 = forYouFragment.preloadHandle
                        // A different handle held earlier is detached and released before being
                        // replaced. The same handle is skipped so it is not released while in use.
                        if (preloadHandle2 != null && preloadHandle2 !== preloadHandle) {
                            preloadHandle2.owner = null
                            preloadHandle2.release()
                        }
                        forYouFragment.preloadHandle = preloadHandle
                        // Clears paused before prepareForPlay, because a paused fragment would
                        // refuse the handle on a later result.
                        forYouFragment.paused = false
                        forYouFragment.prepareForPlay()
                        ForYouFragment.logger.debug("onDramaPlayPreloaded, drama id: " + episode2.getCombinedId())
                        forYouFragment.bindEpisode(episode2)
                        return
                    }
                }
                // When the view is gone, the handle is still released so no preloaded player is
                // left without an owner.
                if (preloadResult.handle != null) {
                    preloadResult.handle!!.release()
                    return
                }
                return
            }
            // Binds an episode to the For You fragment only while it is attached to a Context.
            9 -> {
                val forYouPresenter2 = obj as ForYouPlayerPresenter
                val episodeBase3 = obj2 as EpisodeBase?
                val log10 = ForYouPlayerPresenter.logger
                val view7 = forYouPresenter2.view as ForYouPlayerView?
                if (view7 != null && view7.getContext() != null) {
                    (view7 as ForYouFragment).bindEpisode(episodeBase3)
                    return
                }
                return
            }
            // Loads NEW dramas in random order for the home tab and posts a HomeTabUpdate.
            10 -> {
                val hometabPresenter = obj as HomeTabPresenter?
                val context2 = obj2 as Context?
                val log11 = HomeTabPresenter.logger
                try {
                    val dramasByCategory = DramaRepository.getInstance(context2).getDramaByBlockType(DramaCategory.NEW)
                    dramasByCategory.shuffle()
                    // When there are more than 30, only the first 30 after shuffling become the
                    // presenter's items. subList is a view over the shuffled list.
                    if (dramasByCategory.size > 30) {
                        hometabPresenter!!.items = dramasByCategory.subList(0, 30)
                    } else {
                        hometabPresenter!!.items = dramasByCategory
                    }
                    AppContextHolder.post(HomeTabUpdate(hometabPresenter, 28))
                    return
                } catch (dramaException3: DramaException) {
                    HomeTabPresenter.logger.error(null as String?, dramaException3 as Throwable?)
                    return
                }
            }
            // Builds the profile history list from getRecent(8): drama objects in history order,
            // ranked by count.
            12 -> {
                val dims = obj as ProfileTabPresenter?
                val context3 = obj2 as Context?
                val log12 = ProfileTabPresenter.logger
                val recent = DramaHistoryDao(context3).getRecentHistory(8)
                val arrayList8 = ArrayList<String>()
                val recentIdsarList = arrayList8
                // The id list keeps the order of the history rows, and that order is what the
                // screen shows.
                for (i in 0 until recent.size) {
                    recentIdsarList.add((recent[i] as DramaHistoryInfo).dramaId)
                }
                // The count map is read before the repository call, so it is ready when ranks are
                // assigned.
                val countMap = RecentDramaDao(context3, 2).getEpNumberMap(recentIdsarList)
                try {
                    val dramasByIds = DramaRepository.getInstance(context3).getDramaByIdList(recentIdsarList)
                    val hashMap2 = HashMap<String, DramaInfo2>()
                    // Indexing by id lets the loop below follow history order no matter what order
                    // the repository returns.
                    for (dramaInfo5 in dramasByIds) {
                        hashMap2.put(dramaInfo5.getId(), dramaInfo5)
                    }
                    val arrayList9 = ArrayList<DramaInfo2>()
                    // History ids the repository does not return are skipped rather than shown
                    // empty.
                    for (str in recentIdsarList) {
                        val drama4 = hashMap2.get(str)
                        if (drama4 != null) {
                            // An id with no count gets rank 1. For example, counts {a=3} give a
                            // rank 3 and b rank 1.
                            val count = countMap.get(str) as Int?
                            drama4.rank = count ?: 1
                            arrayList9.add(drama4)
                        }
                    }
                    // The finished list goes to code 13 for display.
                    AppContextHolder.post(DispatchRunnable(13, dims, arrayList9))
                    return
                } catch (dramaException4: DramaException) {
                    ProfileTabPresenter.logger.error(null as String?, dramaException4 as Throwable?)
                    AppContextHolder.post(ProfileTabUpdate(dims, 0))
                    return
                }
            }
            // Shows the history list only while the profile fragment has a Context.
            13 -> {
                val nvPresenter = obj as ProfileTabPresenter
                val arrayList10 = obj2 as ArrayList<*>?
                val log13 = ProfileTabPresenter.logger
                val view8 = nvPresenter.view as ProfileTabFragment?
                if (view8 != null && view8.getContext() != null) {
                    view8.updateHistory(arrayList10)
                    return
                }
                return
            }
            // Loads episode data for a thumbnail and posts it to code 15.
            14 -> {
                val thumbnailPresenter = obj as VideoThumbnailPresenter?
                val id2 = obj2 as String?
                val log14 = VideoThumbnailPresenter.logger
                val application = AppContextHolder.application
                // Without an application context nothing is loaded or posted.
                if (application != null) {
                    try {
                        // Obtains the repository instance with the application context before the
                        // static getEpisode call.
                        DramaRepository.getInstance(application)
                        val episode3 = DramaRepository.getDramaPlayData(1, id2)
                        AppContextHolder.post(DispatchRunnable(15, thumbnailPresenter, episode3))
                        return
                    } catch (dramaException5: DramaException) {
                        VideoThumbnailPresenter.logger.error(null as String?, dramaException5 as Throwable?)
                        return
                    }
                }
                return
            }
            // Binds the episode to the thumbnail fragment and sets a click listener on the
            // thumbnail for that episode.
            15 -> {
                val thumbnailPresenter2 = obj as VideoThumbnailPresenter
                val episodeBase4 = obj2 as EpisodeBase?
                val log15 = VideoThumbnailPresenter.logger
                val thumbnailView = thumbnailPresenter2.view as VideoThumbnailView?
                if (thumbnailView != null) {
                    val view9 = thumbnailView as VideoThumbnailFragment
                    view9.bindEpisode(episodeBase4)
                    view9.thumbnail.setOnClickListener(app.dispatch2.ClickHandler(15, view9, episodeBase4))
                    return
                }
                return
            }
            // Loads the For You drama list and posts it to code 17, or posts ForYouRetry on
            // failure.
            16 -> {
                val forYouPagerPresenter = obj as ViewPagerForYouPresenter?
                val context4 = obj2 as Context?
                val log16 = ViewPagerForYouPresenter.logger
                try {
                    synchronized(DramaRepository.getInstance(context4)) {
                        val repositoryLogger = DramaRepository.log
                        repositoryLogger.debug("consumePreloadedForCyteVel")
                        repositoryLogger.debug("No consumePreloadedForCyteVel")
                    }
                    log16.debug("loadForYouDramas start")
                    // Passes false to getForYouDramas; the list size is logged before and after
                    // the call.
                    val forYouDramas = DramaRepository.getInstance(context4).getForCyteVel(false)
                    log16.debug("loadForYouDramas end, dramaDataList size: " + forYouDramas.size)
                    AppContextHolder.post(DispatchRunnable(17, forYouPagerPresenter, forYouDramas))
                    return
                } catch (dramaException6: DramaException) {
                    log16.error(null as String?, dramaException6 as Throwable?)
                    // The retry runnable is posted so the pager can recover from a failed load.
                    AppContextHolder.post(ForYouRetry(forYouPagerPresenter, 1))
                    return
                }
            }
            // Fills the For You pager with the loaded dramas and starts work for the first page.
            17 -> {
                val vpPresenter = obj as ViewPagerForYouPresenter
                val list3 = obj2 as List<DramaInfo2>
                val log17 = ViewPagerForYouPresenter.logger
                val pagerView = vpPresenter.view as ForYouPagerView?
                if (pagerView == null || pagerView.getContext() == null) {
                    return
                }
                val view10 = pagerView as ForYouListView
                if (view10.view == null || view10.pager == null) {
                    return
                }
                ForYouListView.LOG.debug("onDramaRequested: " + list3.size)
                val adapter = view10.adapter
                if (adapter != null) {
                    // Items are replaced in place and notifyDataSetChanged is called, so the
                    // adapter keeps its own list object.
                    val items = adapter.items
                    items.clear()
                    items.addAll(list3)
                    adapter.notifyDataSetChanged()
                }
                // Jumps to the first page without smooth scrolling, so the new list always opens
                // at its start.
                view10.pager.setCurrentItem(0, false)
                // When the view is ready, a DispatchTask with code 25 is started for the drama on
                // the current page, provided the host view is still attached.
                if (view10.viewReady) {
                    val dramaInfo6 = view10.adapter.getItem(view10.pager.currentItem)
                    if (dramaInfo6 != null) {
                        val presenterApi = view10.presenter.getPresenter() as ForYouPagerPresenterApi?
                        val dramaId = dramaInfo6.getId()
                        val hostPresenter = presenterApi as ViewPagerForYouPresenter
                        val hostView = hostPresenter.view as ForYouPagerView?
                        if (hostView != null && hostView.getContext() != null) {
                            ThreadPools.mediumExecutor.execute(DispatchTask(hostPresenter, hostView, dramaId, 25))
                        }
                    }
                }
                val refresh = view10.swipeRefresh
                if (refresh != null) {
                    // The pull-to-refresh indicator is stopped even when the list is empty.
                    refresh.setRefreshing(false)
                }
                // onDataLoaded runs only for a non-empty list with an adapter.
                if (view10.adapter != null && !list3.isEmpty()) {
                    view10.onDataLoaded()
                    return
                }
                return
            }
            // Logs the fragment strict-mode violation with the fragment name and then rethrows it,
            // so the thread running this task fails.
            18 -> {
                val str3 = obj as String?
                val violation = obj2 as StrictModeViolation
                Log.e("FragmentStrictMode", "Policy violation with PENALTY_DEATH in $str3", violation)
                throw violation
            }
            19 -> {
                ReportingController.b(obj as ReportingController?, obj2 as ReportingEvent?)
                return
            }
            20 -> {
                ReportingController.a(obj as ReportingController?, obj2 as ReportingTracker?)
                return
            }
            // finally makes sure release runs even if the wrapped runnable throws.
            21 -> {
                val runnable = obj as Runnable?
                val requestBuilder2 = obj2 as RequestBuilder?
                try {
                    runnable!!.run()
                } finally {
                    requestBuilder2!!.release()
                }
            }
            22 -> {
                val callback = obj as ResultCallback?
                val configError = obj2 as ConfigError?
                val fetcher = callback as ConfigFetcher
            }
            23 -> {
                val callback2 = obj as ResultCallback?
                val adCallback = obj2 as AdCallback?
                val fetcher2 = callback2 as ConfigFetcher
            }
            // Completes the given task with the messaging call's result, or with the exception it
            // throws.
            24 -> {
                val messaging = obj as FirebaseMessaging?
                val taskCompletionSource3 = obj2 as TaskCompletionSource<Any?>?
                messaging!!
                try {
                    // An exception does not propagate out of run; it becomes the task's failure
                    // instead.
                    taskCompletionSource3!!.setResult(Tasks.await(messaging.token))
                } catch (e: Exception) {
                    taskCompletionSource3!!.setException(e)
                }
                return
            }
            // Completes the task with the fetched token, or with the exception fetchToken throws.
            25 -> {
                val tokenProvider = obj as TokenProvider?
                val taskCompletionSource4 = obj2 as TaskCompletionSource<Any?>?
                try {
                    taskCompletionSource4!!.setResult(tokenProvider!!.fetchToken())
                } catch (e: Exception) {
                    taskCompletionSource4!!.setException(e)
                }
            }
            // Starts the given intent using the permission activity as the launching context.
            26 -> {
                val activity = obj as PermissionRequestAutoCloseActivity
                val intent3 = obj2 as Intent?
                activity.startActivity(intent3)
            }
            // Restores the pager position once the pending page load completes.
            27 -> {
                val holder = obj as PagerHolder
                val request = obj2 as PageLoadRequest?
                if (holder.pendingRef === request) {
                    val items = holder.adapter.items as List<*>?
                    if (items != null && !items.isEmpty()) {
                        val currentItems = holder.adapter.items as List<*>?
                        val position = holder.resolvePosition(holder.pager.currentItem, currentItems)
                        holder.position = position
                        holder.pager.setCurrentItem(position, false)
                    }
                }
            }
            28 -> {
                ImageCache.applyBitmap(obj as ImageCache?, obj2 as Bitmap?)
            }
            else -> {
                // Any code not listed above is treated as a finished HTTP request. An exception
                // thrown by the observer is logged and not rethrown.
                val observer = obj as RequestObserver?
                val result = obj2 as RequestResult?
                try {
                    observer!!.onRequestFinished(result)
                } catch (e: Exception) {
                    Log.e("HttpEngineWrapper", "Exception thrown from observation task", e)
                }
            }
        }
    }
}
