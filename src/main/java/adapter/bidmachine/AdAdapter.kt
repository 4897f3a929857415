/*
 * Acts as one adapter for several unrelated roles: interstitial ad callbacks, sample writing to a
 * media track, launching URLs from a response, object pooling, MRAID interstitial events, For You
 * feed player events with analytics, building a BackendContext, handling upload results and
 * encoding objects. All roles share the three untyped slots owner, host and tracker, and every
 * method casts them to the types it needs. As a result, which methods work depends on the
 * constructor or setters used; calling a method meant for another role fails with a
 * ClassCastException. In the sample-writing role, init must run before onProgressUpdate, because
 * init stores the clock and the track sink that onProgressUpdate reads.
 */
package adapter.bidmachine

import app.params.EventParams
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import ads.helpers.ValueHelpers
import callbacks.AdInterface
import app.carousel2.ResponseMetadata
import c7.TrackIdGenerator
import app.events2.PrivacySheetLauncher
import com.google.android.gms.measurement.internal.zzpg
import com.google.android.gms.measurement.internal.zzpj
import com.telterel.presenters.ViewPagerForYouPresenter
import ad.mraid.MraidInterstitial
import ad.mraid.MraidInterstitialListener
import app.content.model.ContentItem
import app.content.model.ContentSummary
import ew.IabClickCallback
import hn.DrawableTransforms
import io.bidmachine.AdProcessCallback
import io.bidmachine.f1_2
import j00.PrivacySheetParams
import app.adclick.ClickCallbackHandler
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.Serializable
import java.net.URL
import java.nio.charset.StandardCharsets
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.HashMap
import java.util.TimeZone
import app.ad.LinkOpener
import m00.DialogWindowHolder
import app.deeplink.StartupDeepLinkEvents
import app.signals2.CloseListener
import app.signals2.ListenerRunnable
import ow.FormatBuilder
import ow.MimeTypeUtil
import adcallback.AdCallback as AdProcessHolder
import px.ExtractorSink
import px.TrackSink
import q00.LaunchError
import q00.LaunchReporter
import q00.LinkUtils
import app.analytics.EventTracker
import com.google.firebase.encoders.EncodingException
import com.google.firebase.encoders.ObjectEncoder
import analytics.TaskRunnable
import rw.Checks
import rw.ParsableBytes
import rw.Platform
import rw.TimestampClock
import app.ads.util.ListenerBridge
import com.google.android.datatransport.Priority as RequestPriority
import t3.LaunchCallback
import t3.Pool
import t3.SimplePool
import ads3.AdsManager
import ads3.ClickCallbackAdapter
import ads4.UploadCallback
import adtype.AdType
import un.EncoderContext
import app.core3.ThreadPools
import contract.ForYouPresenter as ForYouContract
import contract.ForYouView
import vg.BackendContext
import app.drama.feed.ForYouPlayerFragment
import app.drama.feed.PlayerActionRunnable
import app.drama.feed.ViewPagerForYouFragment
import ads5.AdCallback
import ads.AdConfigProvider
import ads5.InterstitialAdController
import wv.DialogContextFinder
import x00.ResponseCallback
import xy.SectionReader
import xz.UrlRouter
import app.ads.gam.AdShowCallback
import app.request.ObjectFactory
import app.request.Poolable
import app.request.Resetter
import app.drama.task.ContentLoadTask
import zv.IabError

class AdAdapter : MraidInterstitialListener, UploadCallback, AdShowCallback, SectionReader, ResponseCallback, Pool {
    /**
     * First slot: a callback, Context, b_2 value, ObjectFactory, backend name, app id or encoder
     * map, depending on the role in use.
     */
    @JvmField
    var owner: Any? = null

    /**
     * Second slot: an Activity, TimestampClock, UrlRouter, Resetter, ad process holder,
     * ContentItem, optional bytes for build() or the upload row holder.
     */
    @JvmField
    var host: Any? = null

    /**
     * Third slot: an ad id string, TrackSink, LaunchCallback, SimplePool, CloseListener, fragment,
     * RequestPriority, uploader or fallback encoder.
     */
    @JvmField
    var tracker: Any? = null

    constructor(owner: Any?, host: Serializable?, tracker: Any?) {
        this.owner = owner
        this.host = host
        this.tracker = tracker
    }

    /**
     * Assigns in a different order from the constructor above: prefs goes to owner, placeName to
     * host and logger to tracker. Callers must match the slot that each method reads.
     */
    constructor(logger: Any?, prefs: Any?, placeName: Any?) {
        this.owner = prefs
        this.host = placeName
        this.tracker = logger
    }

    /**
     * Prepares owner for sample writing, with the container MIME type fixed to video/mp2t and the
     * sample MIME type taken from the argument, both normalized. host and tracker stay null until
     * init fills them.
     */
    constructor(urlString: String?) {
        val formatBuilder = FormatBuilder()
        formatBuilder.containerMimeType = MimeTypeUtil.normalize("video/mp2t")
        formatBuilder.sampleMimeType = MimeTypeUtil.normalize(urlString)
        this.owner = io.bidmachine.media3.common.b_2(formatBuilder)
    }

    /**
     * Leaves all slots null, for callers that fill them afterwards, for example through
     * setBackendName.
     */
    constructor()

    /**
     * Returns null instead of throwing when owner has not been set.
     */
    override fun getExtras(): Bundle? {
        val callback = owner as AdCallback?
        if (callback != null) {
            return callback.getExtras()
        }
        return null
    }

    /**
     * Needs owner to be an AdCallback and host an Activity. The callback is told first, then the
     * preference counters are updated.
     */
    override fun onAdShown() {
        val logger = InterstitialAdController.logger
        logger.debug("Bench ad onAdShown")
        (owner as AdCallback).onShown()
        val activity = host as Activity
        val prefs = AdConfigProvider.prefsStore
        prefs.putBoolean(activity, "last_showed_interstitial_ad_from_ad_tiny", false)
        // Read, add one, write back: a stored count of 2 becomes 3, and a missing key counts from
        // the default 0 to 1.
        prefs.putInt(
            activity,
            prefs.getInt(
                activity,
                0,
                "interstitial_ad_show_count_of_bench_ads_after_show_last_ad_tiny_ads"
            ) + 1,
            "interstitial_ad_show_count_of_bench_ads_after_show_last_ad_tiny_ads"
        )
        logger.debug(
            "Interstitial ad show count of bench ads after show last ad tiny ad: " +
                    prefs.getInt(
                        activity,
                        0,
                        "interstitial_ad_show_count_of_bench_ads_after_show_last_ad_tiny_ads"
                    )
        )
        if (prefs.getInt(
                activity,
                0,
                "interstitial_ad_show_count_of_ad_tiny_after_show_last_bench_ads"
            ) >= 0
        ) {
            prefs.putInt(
                activity,
                0,
                "interstitial_ad_show_count_of_ad_tiny_after_show_last_bench_ads"
            )
            logger.debug("setInterstitialAdShowCountOfVelvoTraAfterShowLastBenchAds as 0")
        }
    }

    /**
     * Reported to the callback as a dismissal, then AdsManager is notified with the ad id from
     * tracker and the reason failed_to_show.
     */
    override fun onFailedToShow() {
        InterstitialAdController.logger.debug("Bench ad on ad failed to show")
        (owner as AdCallback).onDismissed()
        AdsManager.getInstance()
        AdsManager.notifyAdShowed(AdType.Interstitial, tracker as String?, "failed_to_show")
    }

    /**
     * Reported as a dismissal just like a failed show, but AdsManager is not notified.
     */
    override fun onAdClosed() {
        InterstitialAdController.logger.debug("Bench ad on ad closed")
        (owner as AdCallback).onDismissed()
    }

    /**
     * Writes the whole remaining buffer as one sample. host must be the TimestampClock and tracker
     * the TrackSink, both set by init.
     */
    override fun onProgressUpdate(time: ParsableBytes) {
        Checks.ensureNotNull(host as TimestampClock?)

        val sdkVersion = Platform.version

        val temp1 = host as TimestampClock
        // Read under the clock's lock. If lastTimestamp is not the sentinel -9223372036854775807,
        // the offset is added: lastTimestamp 1,000 with offset 500 gives 1,500. Otherwise
        // firstTimestamp() is used.
        val currentTime = synchronized(temp1) {
            val anchor = temp1.lastTimestamp
            if (anchor != -9223372036854775807L) {
                anchor + temp1.offset
            } else {
                temp1.firstTimestamp()
            }
        }

        val temp2 = host as TimestampClock
        val totalDuration = synchronized(temp2) {
            temp2.offset
        }

        // Samples are only written once both the timestamp and the offset are known.
        if (currentTime == -9223372036854775807L || totalDuration == -9223372036854775807L) {
            return
        }

        // owner keeps the last b_2 value sent to the sink, so setFormat runs only when the offset
        // changes. The rebuilt value carries the new subsampleOffsetUs and reaches the sink before
        // the data it applies to.
        val currentFormat = owner as io.bidmachine.media3.common.b_2
        if (totalDuration != currentFormat.s) {
            val builder = currentFormat.a()
            builder.subsampleOffsetUs = totalDuration
            val format = io.bidmachine.media3.common.b_2(builder)
            this.owner = format
            (this.tracker as TrackSink).setFormat(format)
        }

        // Size is read before writeData consumes the buffer, so writeMetadata gets the same byte
        // count that writeData was given.
        val size = time.bytesLeft()
        (this.tracker as TrackSink).writeData(time, size, 0)
        (this.tracker as TrackSink).writeMetadata(currentTime, 1, size, 0, null)
    }

    /**
     * Must run before onProgressUpdate. It stores the clock, opens track type 5 under the
     * generated id, keeps the returned sink in tracker and sends it the value prepared by the
     * String constructor. generateId and ensureGenerated run before trackId is read.
     */
    override fun init(clock: TimestampClock?, playbackTracker: ExtractorSink, idGenerator: TrackIdGenerator) {
        this.host = clock
        idGenerator.generateId()
        idGenerator.ensureGenerated()
        val options = playbackTracker.track(idGenerator.trackId, 5)
        this.tracker = options
        options.setFormat(owner as io.bidmachine.media3.common.b_2?)
    }

    /**
     * Expects owner to be a Context, host a UrlRouter and tracker a LaunchCallback. Each failed
     * check reports LaunchError.GENERIC to the callback and stops; only status 200 or 204 with a
     * parseable URI goes on.
     */
    override fun onResponse(app: ResponseMetadata?) {
        val context = owner as Context?
        val urlRouter = host as UrlRouter?
        val adError = tracker as LaunchCallback?
        val errorReporter = LaunchError.GENERIC

        if (app == null) {
            LaunchReporter.reportFailure(errorReporter, adError)
            return
        }

        val responseCode = app.statusCode
        if (responseCode != 200 && responseCode != 204) {
            LaunchReporter.reportFailure(errorReporter, adError)
            return
        }

        val urlString = (app.url as URL).toURI().toString()
        val uri = LinkUtils.parseUriOrNull(urlString)

        if (uri == null) {
            LaunchReporter.reportFailure(errorReporter, adError)
            return
        }

        // host must be set here, or the !! throws. The current activity from the weak reference is
        // preferred, and owner's context is used when the reference or its target is gone.
        if (urlRouter!!.canHandle(uri)) {
            val ref = LinkUtils.currentActivityRef
            val activity = if (ref != null) ref.get() as Activity? else null
            urlRouter.open(activity ?: context, uri, adError)
        } else {
            // URIs the router cannot handle go through LinkOpener with the same callback, so
            // errors still reach it.
            LinkOpener.openUri(context, uri, adError)
        }
    }

    /**
     * Takes an instance from the SimplePool in tracker and creates one through the ObjectFactory
     * in owner only when the pool returns null. Level 2 is Log.VERBOSE, so the creation message is
     * logged only when verbose logging is enabled for FactoryPools.
     */
    override fun acquire(): Any? {
        val pool = tracker as SimplePool
        var result = pool.acquire()
        if (result == null) {
            result = (owner as ObjectFactory).create()
            if (Log.isLoggable("FactoryPools", 2)) {
                Log.v("FactoryPools", "Created new ${result!!.javaClass}")
            }
        }
        // Poolable instances are marked in use on every acquire, whether they were reused or new.
        if (result is Poolable) {
            result.getStateVerifier().isReleased = false
        }
        return result
    }

    /**
     * Marks the instance released and resets it through host before it goes back to the pool. The
     * return value is whatever SimplePool.release reports.
     */
    override fun release(instance: Any?): Boolean {
        if (instance is Poolable) {
            instance.getStateVerifier().isReleased = true
        }
        (host as Resetter).reset(instance)
        val pool = tracker as SimplePool
        return pool.release(instance)
    }

    /**
     * Load success reaches the AdProcessCallback held by the holder cast to f1_2. Shown and click
     * events below use the AdInterface callback instead.
     */
    override fun onLoad(mraid: MraidInterstitial) {
        val holder = host as AdProcessHolder
        ((holder as f1_2).c as AdProcessCallback).processLoadSuccess()
    }

    /**
     * Load and render failures use the same conversion to an ad error but are reported
     * differently, as a load failure or as a show failure.
     */
    override fun onLoadFailed(mraid: MraidInterstitial, error: IabError) {
        val holder = host as AdProcessHolder
        val adError = DrawableTransforms.toAdError(error)
        (holder as AdInterface).notifyLoadFailed(adError)
    }

    override fun onRenderFailed(mraid: MraidInterstitial, error: IabError) {
        val holder = host as AdProcessHolder
        val adError = DrawableTransforms.toAdError(error)
        (holder as AdInterface).notifyShowFailed(adError)
    }

    override fun onMraidReady(mraid: MraidInterstitial, url: String) {
    }

    /**
     * Only the event is forwarded; owner and tracker are not touched.
     */
    override fun onAdShown(mraid: MraidInterstitial) {
        val holder = host as AdProcessHolder
        ((holder as AdInterface).callback as AdProcessCallback).processShown()
    }

    /**
     * The click is recorded before the URL opens. owner must be a non-null Context, and the URL
     * goes through LinkOpener.router with the click callback wrapped in ClickCallbackAdapter.
     */
    override fun onOpenUrl(mraid: MraidInterstitial, url: String, callback: IabClickCallback) {
        val holder = host as AdProcessHolder
        ((holder as AdInterface).callback as AdProcessCallback).processClicked(null)

        val context = owner as Context
        val clickCallback = ClickCallbackAdapter(callback)
        LinkOpener.router.open(context, LinkUtils.parseUri(url), clickCallback)
    }

    /**
     * Finished is reported only when the interstitial was both shown and completed, and always
     * before closed. Closed is reported in every case, and any CloseListener in tracker is
     * notified on the main thread only after a show.
     */
    override fun onClose(mraid: MraidInterstitial) {
        val holder = host as AdProcessHolder
        if (mraid.shown.get()) {
            val listener = tracker as CloseListener?
            if (listener != null) {
                DialogContextFinder.postToMain(ListenerRunnable(listener, 1))
            }
            if (mraid.completed.get()) {
                ((holder as f1_2).c as AdProcessCallback).processFinished()
            }
        }
        ((holder as f1_2).c as AdProcessCallback).processClosed()
    }

    /**
     * The context is chosen in this order: the view's owner context, then the view's context, then
     * owner when there is no view. findDialogContext then resolves the context used for the
     * privacy sheet.
     */
    override fun onPrivacySheet(mraid: MraidInterstitial, params: PrivacySheetParams) {
        val windowRef = DialogWindowHolder.windowRef
        val view = mraid.view
        val context = if (view != null) view.getOwnerContext() ?: view.getContext() else null

        val context1 = DialogContextFinder.findDialogContext(context ?: owner as Context?, null)
        PrivacySheetLauncher.showPrivacySheet(context1, params)
    }

    /**
     * Works like onOpenUrl, but the URL goes through LinkOpener.httpHandler with the callback
     * wrapped in ListenerBridge.
     */
    override fun onAdOpenUrl(mraid: MraidInterstitial, url: String, callback: IabClickCallback) {
        val holder = host as AdProcessHolder
        ((holder as AdInterface).callback as AdProcessCallback).processClicked(null)

        val context = owner as Context
        val clickCallback = ListenerBridge(callback)
        LinkOpener.httpHandler.open(context, LinkUtils.parseUri(url), clickCallback)
    }

    /**
     * Unlike the two methods above, no click is recorded here; the holder and the callback are
     * handed together to ClickCallbackHandler.
     */
    override fun onUrlClicked(mraid: MraidInterstitial, url: String, callback: IabClickCallback) {
        val clickCallback = ClickCallbackHandler(host as AdProcessHolder, callback)
        LinkOpener.openUrl(owner as Context, url, clickCallback)
    }

    override fun onExpired(mraid: MraidInterstitial, error: IabError) {
        (host as AdProcessHolder as AdInterface).notifyExpired()
    }

    /**
     * host must be the ContentItem and tracker the feed fragment. States 100 and 101 queue a
     * ContentLoadTask on the medium executor, with mode 2 and mode 1 respectively. State 103 only
     * logs, and any other state does nothing.
     */
    fun onPlayerState(state: Int) {
        val uri = host as ContentItem
        val delegate = (tracker as ViewPagerForYouFragment).presenterDelegate

        when (state) {
            100 -> {
                val contract = delegate.H() as ForYouContract
                val id = uri.getId()
                val presenter = contract as ViewPagerForYouPresenter
                val view = presenter.view as ForYouView?
                if (view != null && view.getContext() != null) {
                    val context = view.getContext()
                    val task = ContentLoadTask(presenter, context, id, 2)
                    ThreadPools.mediumExecutor.execute(task)
                }
            }
            101 -> {
                val contract = delegate.H() as ForYouContract
                val id = uri.getId()
                val presenter = contract as ViewPagerForYouPresenter
                val view = presenter.view as ForYouView?
                if (view != null && view.getContext() != null) {
                    val context = view.getContext()
                    val task = ContentLoadTask(presenter, context, id, 1)
                    ThreadPools.mediumExecutor.execute(task)
                }
            }
            103 -> {
                ViewPagerForYouFragment.LOG.debug("pause > paused video")
            }
        }
    }

    /**
     * Logs "Null" as the episode when summary is missing. With a summary, it sends
     * video_play_error, pauses playback and offers a PlayerActionRunnable retry. Without one, it
     * only shows the no-connection view with a TaskRunnable.
     */
    fun onVideoError(summary: ContentSummary?) {
        val frag = tracker as ViewPagerForYouFragment
        val recommendationPlayerCallback = owner as ForYouPlayerFragment
        val companion = ViewPagerForYouFragment.LOG
        val uri = host as ContentItem

        companion.error("ViewPagerForYouFragment > error > video play error, dramaId: ${uri.getId()}, epNum: ${if (summary != null) summary.getVersion() else "Null"}, errorCode:1", null)
        if (summary != null) {
            val eventTracker = EventTracker.getInstance()
            val params = EventParams(25)
            StartupDeepLinkEvents.addFlowParams(params, null)
            params.putString("drama_id", uri.getId())
            params.putInt(summary.getVersion(), "number")
            params.putString("drama_source", summary.getSlug())
            params.putString("error_msg", "")
            eventTracker.sendEvent("video_play_error", params.values as HashMap<String, Any>)
            recommendationPlayerCallback.pausePlayback()
            frag.showNoConnection(PlayerActionRunnable(recommendationPlayerCallback, 1))
            return
        }
        frag.showNoConnection(TaskRunnable(this, 23))
    }

    fun onStart(summary: ContentSummary) {
        val uri = host as ContentItem
        val frag = tracker as ViewPagerForYouFragment
        val recommendationPlayerCallback = owner as ForYouPlayerFragment

        // If playback is not allowed, the method returns before any counting, events or UI
        // updates.
        if (!recommendationPlayerCallback.checkPlaybackAllowed("parent_start_callback")) return

        val companion = ViewPagerForYouFragment.LOG
        val endKey = uri.getId()
        val epNum = summary.getVersion()
        // Each id and episode pair increases watched_episodes_count at most once per fragment,
        // because shownEndKeys.add returns false for a repeat. A null id or an episode number of 0
        // or below is never counted.
        if (endKey != null && epNum > 0) {
            val key = ValueHelpers.concatWithInt(epNum, endKey, ":")
            if (frag.shownEndKeys.add(key)) {
                val context = frag.requireContext()
                val prefs = frag.requireContext().getSharedPreferences("th_drama_shorts_config", Context.MODE_PRIVATE)
                // Read and write use the same preferences file. apply() commits the new count
                // asynchronously.
                val count = (prefs?.getInt("watched_episodes_count", 0) ?: 0) + 1
                val editor = context.getSharedPreferences("th_drama_shorts_config", Context.MODE_PRIVATE)?.edit()
                if (editor != null) {
                    editor.putInt("watched_episodes_count", count)
                    editor.apply()
                }
            }
        }

        // Episode 1 sends first_episode_start before play_drama_start, and episode 2 sends
        // play_drama_start_2nd_ep after it. Other episodes send only play_drama_start.
        if (summary.getVersion() == 1) {
            val firstTracker = EventTracker.getInstance()
            val firstParams = EventParams(25)
            StartupDeepLinkEvents.addFlowParams(firstParams, null)
            firstParams.putString("drama_id", uri.getId())
            firstParams.putString("drama_source", summary.getSlug())
            firstParams.putString("source", "for_you")
            firstTracker.sendEvent("first_episode_start", firstParams.values as HashMap<String, Any>)
        }

        val startTracker = EventTracker.getInstance()
        val startParams = EventParams(25)
        StartupDeepLinkEvents.addFlowParams(startParams, null)
        startParams.putString("drama_id", uri.getId())
        startParams.putString("drama_source", summary.getSlug())
        startParams.putInt(summary.getVersion(), "number")
        startParams.putString("source", "for_you")
        // The java.time day of week runs from 1 for Monday to 7 for Sunday. The hour runs from 0
        // to 23 in the device's default time zone.
        startParams.putInt(LocalDate.now().getDayOfWeek().getValue(), "time_week")
        startParams.putInt(LocalTime.now(ZoneId.of(TimeZone.getDefault().getID())).getHour(), "time_hour")
        startTracker.sendEvent("play_drama_start", startParams.values as HashMap<String, Any>)

        if (summary.getVersion() == 2) {
            val secondTracker = EventTracker.getInstance()
            val secondParams = EventParams(25)
            StartupDeepLinkEvents.addFlowParams(secondParams, null)
            secondParams.putString("drama_id", uri.getId())
            secondParams.putString("drama_source", summary.getSlug())
            secondParams.putInt(summary.getVersion(), "number")
            secondParams.putString("source", "for_you")
            secondTracker.sendEvent("play_drama_start_2nd_ep", secondParams.values as HashMap<String, Any>)
        }

        // The load time is sent only once, because shouldReload is cleared afterwards. It is in
        // seconds: a loadStartTime 2,500 ms before now gives 2.5.
        if (frag.shouldReload) {
            val timeDiff = (System.currentTimeMillis() - frag.loadStartTime) / 1000.0f
            companion.debug("start > time diff: $timeDiff")
            val loadTracker = EventTracker.getInstance()
            val loadParams = EventParams(25)
            // map is the same map that is sent, so load_time is put directly beside the flow
            // parameters.
            val map = loadParams.values as HashMap<String, Any>
            StartupDeepLinkEvents.addFlowParams(loadParams, null)
            map["load_time"] = timeDiff
            loadTracker.sendEvent("load_time_until_start_play", map)
            frag.shouldReload = false
        }

        companion.debug("start > fragment is ${if (frag.isParentSelected()) "not visible" else "visible"}")
        frag.showLoading()
        frag.updateSwipeGuide()
    }

    /**
     * backendName in owner and priority in tracker are required, while the bytes in host may be
     * null. If both are missing, the message reads "Missing required properties: backendName
     * priority".
     */
    fun build() : BackendContext
    {
        var str1 : String = ""
        if(this.owner as String? == null){
            str1 = str1.plus(" backendName")
        }
        if(this.tracker as RequestPriority? == null){
            str1 = str1.plus(" priority")
        }
        if(!str1.isEmpty() == true){
            throw IllegalStateException(("Missing required properties:" + str1))
        }
        else
        {
            return BackendContext(this.owner as String, this.host as ByteArray?, this.tracker as RequestPriority)
        }
    }

    /**
     * Reads the row id from host, the uploader from tracker and the app id from owner. A result
     * counts as success only with status 200 or 204 and no error. On success, the row is deleted;
     * if the network check passes and more uploads are pending for the app, that app continues at
     * once.
     */
    override fun onUploadComplete(source: String?, status: Int, error: Throwable?, response: ByteArray?, map: Map<*, *>?) {
        var byteArray: ByteArray? = response
        val rowId = (host as zzpj).a
        val uploader = tracker as zzpg
        val appId = owner as String
        uploader.i().h0()
        uploader.k0()
        try {
            // A null response becomes an empty array, so decoding it on the failure path still
            // works and logs an empty string.
            if (byteArray == null) {
                byteArray = ByteArray(0)
            }
            if ((status == 200 || status == 204) && error == null) {
                val uploadStore = uploader.d
                zzpg.T(uploadStore)
                uploadStore.deleteUploaded(rowId)
                uploader.h().p.c(appId, status, "Successfully uploaded batch from upload queue. appId, status")
                val network = uploader.c
                zzpg.T(network)
                if (network.l0()) {
                    val pendingStore = uploader.d
                    zzpg.T(pendingStore)
                    if (pendingStore.hasPendingUploads(appId)) {
                        uploader.t(appId)
                        return
                    }
                }
                uploader.N()
                return
            }
            val message = String(byteArray, StandardCharsets.UTF_8)
            // At most 32 characters of the body are logged: a 100-character body logs its first
            // 32, and a 10-character body logs all 10. When error is non-null, the error is logged
            // instead of the body.
            val substring = message.substring(0, Math.min(32, message.length))
            uploader.h().m.d("Network upload failed. Will retry later. appId, status, error", appId, status, if (error == null) substring else error)
            val failedStore = uploader.d
            zzpg.T(failedStore)
            failedStore.recordFailure(rowId)
            uploader.N()
        } finally {
            uploader.v = false
            uploader.O()
        }
    }

    /**
     * Looks up the encoder by the exact runtime class of the value in the owner map; superclasses
     * are not searched. A null value writes nothing. host and tracker are passed into the
     * EncoderContext unchanged.
     */
    @Throws(IOException::class)
    fun encode(dirName: Any?, outputStream: ByteArrayOutputStream) {
        val hashMap = owner as HashMap<*, *>?
        val context = EncoderContext(outputStream, hashMap, host as HashMap<*, *>?, tracker as ObjectEncoder<*>?)
        if (dirName == null) {
            return
        }
        // owner must hold a map whenever the value is non-null, or the !! throws before the
        // lookup.
        val byName = hashMap!![dirName.javaClass] as ObjectEncoder<Any>?
        if (byName != null) {
            byName.encode(dirName, context)
        } else {
            throw EncodingException("No encoder for ${dirName.javaClass}")
        }
    }

    /**
     * Stores the name that build() checks, so a null fails here right away instead of later in
     * build().
     */
    fun setBackendName(str: String?) {
        if (str == null) {
            throw NullPointerException("Null backendName")
        }
        this.owner = str
    }
}
