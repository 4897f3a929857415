/*
 * Packs up to four untyped values and a type code into one Runnable, so one class can carry many
 * unrelated deferred jobs. run() switches on taskType and casts owner, payload, index and extra to
 * the types that branch expects. Callers must pair each code with matching argument types, because
 * a mismatch surfaces only as a ClassCastException when run() executes. The three constructors
 * differ only in parameter order and the declared types of payload and extra, and each one sets
 * all five fields. Branches pass their results on by posting follow-up work through
 * AppContextHolder or an executor instead of returning values.
 */
package app.runnables

import android.content.Context
import android.net.ConnectivityManager
import android.os.SystemClock
import android.text.TextUtils
import ad.mraid.WebViewHolder
import app.adweb.WebViewCallback
import app.ads2.PlayerSession
import app.params.EventParams
import app.ads4.PurchaseController
import app.callbacks.ActivityResultCallback
import app.content.model.BlockParseException
import app.core3.AppContextHolder
import app.dispatch6.TaskRunner
import app.drama.DramaDataController
import app.player.SeekToEpisodeRunnable
import app.player.SeekPositionTask
import app.drama.shorts.GridAutoplayAdapter
import app.log2.LogSink
import app.result.ErrorResult
import app.scheduling.ClockSource
import app.scheduling.ExecutorException
import app.storage.SerialExecutor
import dispatch.PresenterTask
import app.util.ArrayHelper
import app.video.VideoRequest
import com.applovin.impl.sdk.m_2
import com.ironsource.B
import com.ironsource.mediationsdk.adunit.adapter.utility.AdapterErrorType
import com.cytevel.ui.activities.DramaPlayActivity
import com.cytevel.ui.presenters.ForYouPlayerPresenter
import java.io.IOException
import java.io.Serializable
import net.pubnative.lite.sdk.a_2
import playback.PreloadManager
import playback.PreloadSession

class TaskRunnable : Runnable {

    /**
     * Main argument of the job. Its runtime type depends on taskType, for example a VideoRequest
     * in branch 0 or a drama id string in branch 6.
     */
    @JvmField
    val payload: Any?
    @JvmField
    val index: Int
    /**
     * Selects the branch in run(). Codes 0 to 8 each have their own case, and any other value
     * falls through to the presenter preload branch.
     */
    @JvmField
    val taskType: Int
    /**
     * Object the job acts on. Each branch casts it unchecked to the receiver it needs.
     */
    @JvmField
    val owner: Any?
    @JvmField
    val extra: Any?

    constructor(index: Int, taskType: Int, owner: Any?, payload: Any?, extra: Any?) {
        this.taskType = taskType
        this.owner = owner
        this.payload = payload
        this.index = index
        this.extra = extra
    }

    /**
     * Stores the same fields as the first constructor, but takes owner first and narrows payload
     * to String?.
     */
    constructor(owner: Any?, index: Int, payload: String?, extra: Any?, taskType: Int) {
        this.taskType = taskType
        this.owner = owner
        this.index = index
        this.payload = payload
        this.extra = extra
    }

    /**
     * Also stores the same five fields, with payload typed as Serializable? and extra as String?.
     */
    constructor(owner: Any?, payload: Serializable?, extra: String?, index: Int, taskType: Int) {
        this.taskType = taskType
        this.owner = owner
        this.payload = payload
        this.extra = extra
        this.index = index
    }

    /**
     * Depending on the branch, index serves as an attempt count, episode number, view id or other
     * integer.
     */
    override fun run() {
        when (taskType) {
            // Starts a preload right away when a network is connected, and otherwise queues a
            // ConnectRunnable on the serial executor.
            0 -> {
                val holder = owner as PreloadHolder
                val request = payload as VideoRequest
                var attempt = index
                val callback = extra as Runnable
                // The same clock object is cast to SerialExecutor below, so holder.clock must be
                // both types.
                val executor = holder.clock as ClockSource
                try {
                    (executor as SerialExecutor).execute(ActivityResultCallback(holder.dispatcher, 11))
                    // getActiveNetworkInfo returns null when there is no network, and that case
                    // takes the same queued path as a disconnected one.
                    val connectivityManager = holder.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val activeNetwork = connectivityManager.getActiveNetworkInfo()
                    if (activeNetwork != null && activeNetwork.isConnected()) {
                        holder.startPreload(request, attempt)
                    } else {
                        (executor as SerialExecutor).execute(ConnectRunnable(holder, request, attempt, 0))
                    }
                } catch (e: ExecutorException) {
                    // A rejected submission is recorded as failed with the attempt advanced by
                    // one, so attempt 2 is reported as 3.
                    holder.eventTracker.track(request, attempt + 1, false)
                } finally {
                    // Runs whether the preload started, was queued or was rejected. Other
                    // exceptions still propagate after it.
                    callback.run()
                }
            }
            // Passes payload, index and extra to the static call together with the owner, in that
            // order.
            1 -> {
                val controller = owner as m_2
                val abTestId = payload as String?
                val playerSource = index as Int
                val sessionData = extra as String?
                m_2.a(controller, abTestId, playerSource, sessionData)
            }
            // Same forwarding pattern as branch 1: owner, payload, index, extra.
            2 -> {
                val adController = owner as B
                val errorType = payload as AdapterErrorType?
                val adPlacement = index as Int
                val errorMessage = extra as String?
                B.g(adController, errorType, adPlacement, errorMessage)
            }
            // Builds a WebViewHolder for the session, loads the HTML and stores the holder on the
            // session. Any Throwable is reported and turned into an ErrorResult instead of
            // escaping run().
            3 -> {
                val session = owner as PlayerSession
                val viewId = index as Int
                val baseUrl = payload as String?
                val htmlData = extra as String
                try {
                    val context = session.context
                    val observer = session.observer
                    val features = session.supportedFeatures()
                    val holder = WebViewHolder(
                        context,
                        viewId,
                        baseUrl,
                        null,
                        features,
                        1000L,
                        session.customScripts,
                        WebViewCallback(session, session.options, session.listener, observer)
                    )
                    // The holder is stored on the session only after load returns, so a throwing
                    // load leaves session.webViewHolder unchanged.
                    holder.load(htmlData)
                    observer?.registerWebView(holder.getWebView())
                    session.webViewHolder = holder
                } catch (error: Throwable) {
                    ArrayHelper.report(error)
                    val message = error.message
                    // A null exception message becomes "Unknown error".
                    session.onError(ErrorResult(message ?: "Unknown error"))
                }
            }
            // Reports a failed episode preload. error_type is the exception's simple class name,
            // and an error code is added only for BlockParseException.
            4 -> {
                val activity = owner as DramaPlayActivity
                val exception = payload as Exception
                val dramaId = extra as String?
                val epNumber = index as Int
                val params = EventParams(25)
                params.putString("error_type", exception.javaClass.simpleName)
                if (exception is BlockParseException) {
                    val parseException = exception as BlockParseException
                    params.putInt(parseException.errorCode, "error_code")
                }
                activity.trackEvent("episode_load_result", "failed", "preload_request_error", dramaId, epNumber, params)
            }
            // Looks up saved progress for the episode, then posts a SeekPositionTask carrying that
            // position and the optional follow-up task.
            5 -> {
                val activity = owner as DramaPlayActivity
                val clipId = payload as String?
                val epNumber = index as Int
                val task = extra as SeekToEpisodeRunnable?
                val seekSeconds = activity.restoreEpisodeProgress(epNumber, clipId)
                val seekTask = SeekPositionTask(activity, seekSeconds, task)
                AppContextHolder.post(seekTask)
            }
            // Fills the adapter's cache for dramaId only when the application exists and nothing
            // is cached yet. A parse failure leaves the entry empty, so a later run passes the
            // check again.
            6 -> {
                val adapter = owner as GridAutoplayAdapter
                val dramaId = payload as String?
                val playType = extra as String?
                val epNumber = index as Int
                val app = AppContextHolder.application
                if (app != null && adapter.getCachedResult(dramaId) == null) {
                    try {
                        val controller = DramaDataController.getInstance(app!!)
                        val playData = DramaDataController.getDramaPlayData(epNumber, playType)
                        adapter.cacheResult(playData, dramaId)
                    } catch (e: BlockParseException) {
                        // silently ignore
                    }
                }
            }
            // Forwards index, payload and extra to the sink's info call in that order.
            7 -> {
                val logger = owner as LogSink
                val buildNum = payload as String?
                val customerId = extra as String?
                logger.info(index as Int, buildNum, customerId)
            }
            // Only IOException is caught and logged here. Any other exception from trackPurchase
            // propagates out of run().
            8 -> {
                val controller = owner as PurchaseController
                val expiryTime = index as Int
                val productId = payload as String?
                val purchaseData = extra as String?
                try {
                    controller.api.trackPurchase(expiryTime, productId, purchaseData)
                } catch (e: IOException) {
                    PurchaseController.logger.error("failed to track purchase for network io error ", e)
                }
            }
            else -> {
                // Any taskType outside 0 to 8 lands here. It fetches an episode for the presenter,
                // preferring a preloaded session and falling back to a fresh load.
                val presenter = owner as ForYouPlayerPresenter
                val epNumber = index as Int
                val dramaId = payload as String?
                val context = extra as Context
                val logLevel = ForYouPlayerPresenter.logger
                // Values below 1 are clamped, so 0 and -3 both look up episode 1.
                val normalizedEp = Math.max(1, epNumber)
                logLevel.debug("Check AppStartupFirstDramaPreload state, dramaId: $dramaId, epNumber: $normalizedEp")
                // Take the preloaded session, waiting up to 5 seconds while a preload of this episode is still running
                val session: PreloadSession? = run consume@{
                    // A null or empty dramaId skips the preload cache entirely.
                    if (TextUtils.isEmpty(dramaId) || normalizedEp <= 0) {
                        return@consume null
                    }
                    // The deadline is fixed once, so repeated wakeups share one 5000 ms budget
                    // instead of each restarting it.
                    val deadline = 5000L + SystemClock.elapsedRealtime()
                    // Every read of PreloadManager state, and the wait itself, happens under this
                    // lock. wait releases the lock, so other threads can change that state in the
                    // meantime.
                    synchronized(PreloadManager.lock) {
                        var candidate = PreloadManager.findSession(normalizedEp, dramaId)
                        // Takes the session at once if it is ready or if no preload of this exact
                        // drama and episode is in flight. Ready means a controller is present plus
                        // visualReady when visual output was requested, or mediaReady otherwise.
                        if (candidate != null && (
                                (candidate.controller != null && (if (candidate.visualRequested) candidate.visualReady else candidate.mediaReady)) ||
                                    !(PreloadManager.inFlight && TextUtils.equals(PreloadManager.inFlightDramaId, dramaId) && PreloadManager.inFlightEpisode == normalizedEp)
                                )
                        ) {
                            return@consume PreloadManager.consumeSession(normalizedEp, dramaId)
                        }
                        // Each pass consumes the session once the matching preload is no longer in
                        // flight or the candidate is ready. Otherwise it waits out the remaining
                        // time and checks again.
                        do {
                            if (!(PreloadManager.inFlight && TextUtils.equals(PreloadManager.inFlightDramaId, dramaId) && PreloadManager.inFlightEpisode == normalizedEp) ||
                                candidate != null && candidate.controller != null && (if (candidate.visualRequested) candidate.visualReady else candidate.mediaReady)
                            ) {
                                return@consume PreloadManager.consumeSession(normalizedEp, dramaId)
                            }
                            // With 1200 ms already spent, the wait is 3800 ms. At zero or below,
                            // whatever is stored is consumed as is, which may be null.
                            val remaining = deadline - SystemClock.elapsedRealtime()
                            if (remaining <= 0L) {
                                PreloadManager.logger.debug("consume wait timeout, dramaId=$dramaId, ep=$normalizedEp")
                                return@consume PreloadManager.consumeSession(normalizedEp, dramaId)
                            }
                            PreloadManager.logger.debug("consume wait preload, dramaId=$dramaId, ep=$normalizedEp, waitMs=$remaining")
                            try {
                                (PreloadManager.lock as java.lang.Object).wait(remaining)
                            } catch (e: InterruptedException) {
                                // Restores the interrupt flag for upstream code and gives up with
                                // no session.
                                Thread.currentThread().interrupt()
                                return@consume null
                            }
                            // A wakeup may be spurious or meant for another episode, so the
                            // session is looked up again before readiness is re-tested.
                            candidate = PreloadManager.findSession(normalizedEp, dramaId)
                        } while (candidate == null ||
                            !(candidate.controller != null && (if (candidate.visualRequested) candidate.visualReady else candidate.mediaReady))
                        )
                        // Reached only when the refreshed candidate is ready, and consumes it.
                        PreloadManager.consumeSession(normalizedEp, dramaId)
                    }
                }
                // A session found here goes to the presenter as TaskRunner code 28. A miss loads
                // play data directly and posts it as code 29.
                if (session != null) {
                    logLevel.debug("Hit preload you drama cache, hasController=" + (session.controller != null))
                    val runnable = TaskRunner(28, presenter, session)
                    AppContextHolder.post(runnable)
                } else {
                    a_2.q("No preloaded session by drama id:", dramaId, ForYouPlayerPresenter.logger)
                    try {
                        val controller = DramaDataController.getInstance(context)
                        val data = DramaDataController.getDramaPlayData(normalizedEp, dramaId)
                        val runnable = TaskRunner(29, presenter, data)
                        AppContextHolder.post(runnable)
                    } catch (e: BlockParseException) {
                        logLevel.error(null, e)
                        // If parsing fails, the error is logged and PresenterTask code 19 is
                        // posted in place of the data.
                        val fallback = PresenterTask(presenter, 19)
                        AppContextHolder.post(fallback)
                    }
                }
            }
        }
    }
}
