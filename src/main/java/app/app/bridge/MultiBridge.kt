/*
 * MultiBridge adapts one stored delegate object to many unrelated callback and interface roles.
 * Each constructor fixes the delegate, and each delegate-based method casts it to the one type
 * that method needs. Calling a method on an instance built around a different delegate type
 * therefore fails with a ClassCastException. The roles cover animation, session-event maps, menu
 * panels, SQL binding, carousel paging, crash reporting, MRAID size scripts, ad callbacks and
 * byte-buffer pooling. The deep-link helpers (clearDeepLinkExtras, parseDeepLink, readStartupLink,
 * handleLegacyDeepLink) read only their arguments and shared statics, so any instance can run
 * them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package app.bridge

import adload.AdLoadCallback
import adlog.AdLog
import ads.AdQueueListener
import app.analytics.EventTracker
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.browser.customtabs.y_2
import androidx.recyclerview.widget.RecyclerView
import anim.AnimVector
import anim.DimensionAnimations
import anim.FiniteVectorAnimation
import anim.FloatVectorAnimation
import anim.ThresholdAnimations
import anim.UniformAnimations
import api.ApiClient
import carousel.CarouselController
import carousel.CarouselViewHolder
import com.bumptech.glide.load.data.DataRewinder
import com.bytedance.sdk.openadsdk.api.init.PAGBidCallback
import com.bytedance.sdk.openadsdk.api.init.PAGBidError
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener
import com.facebook.FacebookSdk
import com.facebook.appevents.AccessTokenAppIdPair
import com.facebook.appevents.SessionEventsState
import com.facebook.appevents.n
import com.facebook.internal.AttributionIdentifiers
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.measurement.internal.zzpg
import com.zenvovia.application.MainApplication
import com.zenvovia.common.DeepLinkIntents.DeepLinkData
import app.core3.AppContextHolder
import compat.CompatDelegate
import compat.PanelState
import continuations.TaskContinuation
import coroutines.Launcher
import coroutines.Scopes
import counters.SendCounter
import crash.CrashController
import crashreport.TaskAwait
import crashreport.UncaughtExceptionTask
import fensatix.CrashGuard
import crashutil.ThreadChecks
import di.ComponentHolder
import dispatch.MainDispatchers
import feed.FeedItem
import gallery.PosterLoader
import ow.b_2 as IabError
import inject.Provider
import input.InputEvent
import input.InputHandler
import install.InstallInfo
import java.io.InputStream
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.TimeoutException
import jsonio.BufferPools
import jsonio.PoolLimits
import jsonio.StreamDecoder
import kotlin.text.Charsets
import linking.DeepLinkReporter
import attribution.AttributionRoute as DeepLinkTrace
import data.AdEventData as DramaLinkArgs
import loading.LoadError
import logging.DeviceIdentity
import app.bytes.ByteReader
import menu.MenuCallback
import menu.AppMenu as MenuModel
import metrics.ScreenMetrics
import network.FetchListener
import overlay.OverlayController
import pangle.AppOpenAdHandler
import common.ResultTuple as DeepLinkParseResult
import prefs.PrefStore
import repo.Repository
import repo.Store
import results.ResultCallback
import room.BoundQuery
import sqlite.SqlQuery
import sqlite.SqlStatement
import startup.StartupLink
import store.StoreEntry
import store.StoreListener
import store.StoreSnapshot
import tasks.EntryTask
import tasks.SnapshotTask
import app.deeplink.DeepLinkTracker
import tracking.InstallTimeSource
import vast.VastRequest
import vastplayer.VastPlayerController

/**
 * Every interface is implemented at once, but only the methods whose cast matches the
 * constructor's delegate can work on a given instance.
 */
class MultiBridge : FiniteVectorAnimation, InstallTimeSource, AdQueueListener, FetchListener, Provider, InputHandler<InputEvent>, PAGBidCallback, ResultCallback<Bitmap>, PAGAppOpenAdInteractionListener, MenuCallback, DataRewinder<Any>, StoreListener, SqlQuery {
    /**
     * Set exactly once by whichever constructor ran and never reassigned; all role-specific
     * behaviour hangs off its runtime type.
     */
    @JvmField
    val delegate: Any

    constructor(
        version: Float,
        drawableConfig: AnimVector?,
    ) {
        // A non-null drawableConfig selects threshold-based dimension animations, otherwise
        // uniform ones; both receive the same version value.
        val configCompat: DimensionAnimations =
            if (drawableConfig != null) {
                ThresholdAnimations(version, drawableConfig)
            } else {
                UniformAnimations(version)
            }
        // The four animation overrides below forward to this FloatVectorAnimation.
        delegate = FloatVectorAnimation(configCompat)
    }

    constructor(size: Int) {
        delegate =
            when (size) {
                // Size 4 yields the HashMap that getOrCreateAccumulator, keySet and getSession
                // cast the delegate to; any other size goes through DelegateFactory.create().
                4 -> HashMap<Any?, Any?>()
                else -> DelegateFactory.create()
            }
    }

    constructor(webView: com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.f_2) {
        delegate = webView
    }

    constructor(callback: AdLoadCallback) {
        delegate = callback
    }

    constructor(stream: InputStream) {
        // The decoder reads the stream as UTF-8; releaseBuffer later expects this StreamDecoder as
        // the delegate.
        delegate = StreamDecoder(stream, Charsets.UTF_8)
    }

    /**
     * Catch-all constructor: the caller must pass the exact type the intended methods cast to,
     * since nothing is checked here.
     */
    constructor(delegate: Any) {
        this.delegate = delegate
    }

    /**
     * Returns the cached state for the pair or builds one from the attribution identifiers and the
     * anonymous device id. When the identifiers are null it returns null and caches nothing, so
     * the next call tries again. A null pair is a valid HashMap key. The lock on this instance is
     * shared with keySet and getSession.
     */
    @Synchronized
    fun getOrCreateAccumulator(accessTokenAppIdPair: AccessTokenAppIdPair?): SessionEventsState? {
        @Suppress("UNCHECKED_CAST")
        val accumulatorMap = this.delegate as HashMap<AccessTokenAppIdPair?, SessionEventsState?>
        var accumulator = accumulatorMap[accessTokenAppIdPair]
        if (accumulator == null) {
            val context = FacebookSdk.getApplicationContext()
            val attributionIdentifiers = AttributionIdentifiers.getAttributionIdentifiers(context)
            if (attributionIdentifiers != null) {
                accumulator = SessionEventsState(
                    attributionIdentifiers,
                    DeviceIdentity.anonymousDeviceGuid(context)
                )
            }
        }
        // Re-putting an already cached accumulator is harmless; only a freshly built one actually
        // changes the map.
        if (accumulator == null) {
            return null
        } else {
            accumulatorMap[accessTokenAppIdPair] = accumulator
            return accumulator
        }
    }

    /**
     * Returns the map's live key view rather than a copy, so keys added later by
     * getOrCreateAccumulator also appear in it.
     */
    @Synchronized
    fun keySet(): Set<AccessTokenAppIdPair> {
        @Suppress("UNCHECKED_CAST")
        val map = this.delegate as HashMap<AccessTokenAppIdPair, SessionEventsState>
        return map.keys
    }

    /**
     * Removes the data URI and both deep-link extras, so a later readStartupLink or parseDeepLink
     * on this same intent finds no link to act on. A null intent is ignored.
     */
    fun clearDeepLinkExtras(immutableInput: Intent?) {
        if (immutableInput == null) return

        immutableInput.data = null
        immutableInput.removeExtra("drama_id")
        immutableInput.removeExtra("cytevel.startup_deep_link_trace")
    }

    /**
     * Works on the root menu: a submenu is replaced by its root before the panel search, and the
     * isSubMenu flag decides how the panel is closed.
     */
    override fun onCloseMenu(menu: MenuModel, toggleMenuMode: Boolean) {
        var menu = menu
        val delegate = this.delegate as CompatDelegate
        val parentMenu: MenuModel = menu.rootMenu()
        val isSubMenu = parentMenu !== menu
        if (isSubMenu) {
            menu = parentMenu
        }
        val panels = delegate.panels
        // A null panel list counts as zero panels, so the loop is skipped and nothing is closed.
        val panelCount = panels?.size ?: 0
        var panel: PanelState? = null
        for (index in 0 until panelCount) {
            val candidate = panels!![index]
            if (candidate != null && candidate.menu === menu) {
                panel = candidate
                break
            }
        }
        if (panel != null) {
            // For a submenu the panel-closed callback fires with the parent menu before the panel
            // closes, and the close always toggles; a root menu uses the caller's toggleMenuMode.
            if (isSubMenu) {
                delegate.callOnPanelClosed(panel.featureId, panel, parentMenu)
                delegate.closePanel(panel, true)
            } else {
                delegate.closePanel(panel, toggleMenuMode)
            }
        }
    }

    /**
     * Load errors are dropped here; nothing is retried or reported.
     */
    override fun onError(error: LoadError) {
    }

    /**
     * Each index's type code picks the bind call: 1 long, 2 double, 3 string, 4 blob, 5 null. Any
     * other code leaves that index unbound. String and blob entries must be non-null for an index
     * marked 3 or 4, or the !! throws.
     */
    override fun bindTo(statement: SqlStatement) {
        val idList = this.delegate as BoundQuery

        val length = idList.bindingTypes.size
        for (index in 1 until length) {
            when (idList.bindingTypes[index]) {
                1 -> statement.bindLong(index, idList.longBindings[index])
                2 -> statement.bindDouble(idList.doubleBindings[index], index)
                3 -> statement.bindString(index, idList.stringBindings[index]!!)
                4 -> statement.bindBlob(index, idList.blobBindings[index]!!)
                5 -> statement.bindNull(index)
            }
        }
    }

    /**
     * Any input event, whatever its content, dismisses the overlay.
     */
    override fun handle(input: InputEvent) {
        (this.delegate as OverlayController).dismiss()
    }

    override fun onSnapshot(cacheManager: StoreSnapshot) {
        // The snapshot handling runs on the UI thread instead of the store's calling thread.
        AppContextHolder.runOnUiThread(SnapshotTask(9, this, cacheManager))
    }

    /**
     * Treats the pager's first child as its RecyclerView. Returns null when that child is missing,
     * or when no holder is bound at the current position (for example before layout). Also returns
     * null when the holder bound there is not a CarouselViewHolder.
     */
    fun findCurrentHolder(): CarouselViewHolder? {
        val runner = this.delegate as CarouselController

        val obj = runner.pager.getChildAt(0) as RecyclerView?
        if (obj == null) return null

        val currentPageIndex = runner.pager.currentItem
        val holder: RecyclerView.ViewHolder? = obj.findViewHolderForAdapterPosition(currentPageIndex)

        if (holder is CarouselViewHolder) {
            return holder
        }
        return null
    }

    fun getCurrentPosition(): Int {
        val controller = this.delegate as CarouselController
        return controller.pager.currentItem
    }

    /**
     * The index wraps around the list: with 3 items, index 7 returns items[1]. A null or empty
     * list, or a negative index, yields null.
     */
    fun getItemAt(index: Int): FeedItem? {
        val adapter = this.delegate as CarouselController

        @Suppress("UNCHECKED_CAST")
        val items = adapter.adapter.items as List<FeedItem?>?
        if (items != null && items.isNotEmpty() && index >= 0) return items[index % items.size]

        return null
    }

    /**
     * Lookup only: unlike getOrCreateAccumulator, a missing pair returns null and nothing is
     * created.
     */
    @Synchronized
    fun getSession(accessTokenAppIdPair: AccessTokenAppIdPair): SessionEventsState? {
        @Suppress("UNCHECKED_CAST")
        val map = this.delegate as HashMap<AccessTokenAppIdPair, SessionEventsState>
        return map[accessTokenAppIdPair]
    }

    /**
     * The whole report runs while holding the controller's lock, so crashes on several threads are
     * handled one after another. The report task is chained behind the worker's queued work, and
     * the crashing thread blocks until it finishes. Both timeouts and other failures are logged
     * and swallowed, never rethrown.
     */
    fun reportUncaughtException(exception: ScreenMetrics, thread: Thread, throwable: Throwable) {
        val controller = this.delegate as CrashController
        synchronized(controller) {
            val message = StringBuilder()
                .append(throwable)
                .append("\" from thread ")
                .append(thread.name)
                .toString()

            // Level 3 is Log.DEBUG, so the message is built every time but printed only when debug
            // logging is enabled for the tag.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            ThreadChecks.verify()
            val millis = System.currentTimeMillis()

            val worker = controller.workers.common
            val task = UncaughtExceptionTask(controller, millis, throwable, thread, exception)
            // Chain the report after the work already queued on the worker
            val onSuccessTask = synchronized(worker.lock) {
                // Reading and replacing tail under worker.lock keeps two concurrent callers from
                // chaining onto the same old tail and losing one task.
                worker.tail = worker.tail.continueWithTask(worker.executor, TaskContinuation(task, 27))
                worker.tail
            }
            try {
                // Blocks the crashing thread until the chained task completes or TaskAwait gives
                // up with a timeout.
                TaskAwait.await(onSuccessTask)
            } catch (e: TimeoutException) {
                Log.e(
                    "FirebaseCrashlytics",
                    "Cannot send reports. Timed out while fetching settings.",
                    null
                )
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    /**
     * Despite its name, the parameter is a Context; the value comes straight from InstallInfo.
     */
    override fun firstOpenTime(webUrl: Context): Long {
        return InstallInfo.firstOpenTime(webUrl)
    }

    override fun cleanup() {
    }

    /**
     * Reporting finite keeps durationNanos meaningful for callers that schedule by total duration.
     */
    override fun isInfinite(): Boolean {
        return false
    }

    companion object {
        @JvmField
        @Volatile
        var instance: MultiBridge? = null

        /**
         * Skips two bytes, then reads two unsigned bytes: the profile is the high seven bits of
         * the first. The constraints value joins the first byte's low bit (as bit 5) with the top
         * five bits of the second. Example: bytes 0x10 and 0x40 give profile 8 and constraints 8,
         * so the string ends ".08.08". Profiles other than 4, 5, 7, 8, 9 and 10 return null. The
         * resulting string becomes the delegate through the catch-all constructor.
         */
        @JvmStatic
        fun parseVersion(bitArray: ByteReader): MultiBridge? {
            bitArray.skipBytes(2)
            val firstByte = bitArray.readUnsignedByte()
            val profile = firstByte shr 1
            val level = bitArray.readUnsignedByte()
            val constraints = ((firstByte and 1) shl 5) or (level shr 3 and 31)
            val versionPrefix = when (profile) {
                4, 5, 7, 8 -> ""
                9 -> ""
                10 -> ""
                else -> return null
            }
            return MultiBridge(
                versionPrefix +
                        (if (profile < 10) ".0" else ".") + profile +
                        (if (constraints < 10) ".0" else ".") + constraints
            )
        }

        /**
         * Produces "left,top,width,height"; Rect(10, 20, 110, 70) becomes "10,20,100,50".
         */
        @JvmStatic
        fun formatRect(rect: Rect): String {
            return "${rect.left},${rect.top},${rect.width()},${rect.height()}"
        }

        @JvmStatic
        fun formatSize(rect: Rect): String {
            // Width and height only; a 1080x1920 rect becomes "1080,1920".
            return "${rect.width()},${rect.height()}"
        }
    }

    override fun get(): Any {
        val holder = this.delegate as ComponentHolder
        // Builds a new Repository on every call from the holder's store and client; no instance is
        // cached here.
        return Repository(holder.store as Store, holder.client as ApiClient)
    }

    override fun endVelocity(initialValue: AnimVector?, targetValue: AnimVector?, initialVelocity: AnimVector?): AnimVector {
        return (this.delegate as FloatVectorAnimation).endVelocity(initialValue, targetValue, initialVelocity)
    }

    override fun velocityAt(playTimeNanos: Long, initialValue: AnimVector?, targetValue: AnimVector?, initialVelocity: AnimVector?): AnimVector {
        return (this.delegate as FloatVectorAnimation).velocityAt(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun durationNanos(initialValue: AnimVector?, targetValue: AnimVector?, initialVelocity: AnimVector?): Long {
        return (this.delegate as FloatVectorAnimation).durationNanos(initialValue, targetValue, initialVelocity)
    }

    override fun valueAt(
        playTimeNanos: Long,
        initialValue: AnimVector?,
        targetValue: AnimVector?,
        initialVelocity: AnimVector?
    ): AnimVector {
        return (this.delegate as FloatVectorAnimation).valueAt(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun rewindAndGet(): Any {
        // Rewinds to position 0 so the next reader sees the buffer from its start; the limit and
        // contents are untouched.
        val buffer = this.delegate as ByteBuffer
        (buffer as Buffer).position(0)
        return buffer
    }

    override fun onFetchComplete(url: String?, i: Int, elapsedRealtime: Throwable?, shutdownThreadTerminationTimeout: ByteArray?, shutdownThreadTerminationTimeout1: Map<String?, Any?>?) {
        val fetcher = this.delegate as zzpg
        // Passes all five arguments through unchanged to the delegate.
        fetcher.A(url, i, elapsedRealtime, shutdownThreadTerminationTimeout, shutdownThreadTerminationTimeout1)
    }

    override fun onEntryLoaded(error: String?, paths: StoreEntry) {
        // Hands the entry and error to an EntryTask on the UI thread instead of running on the
        // store's thread.
        AppContextHolder.runOnUiThread(
            EntryTask(
                this,
                paths,
                error,
                4
            )
        )
    }

    override fun onOpenSubMenu(subMenu: MenuModel): Boolean {
        val delegate = this.delegate as CompatDelegate

        // Only a root menu with an action bar notifies the window callback, and only while a
        // callback exists and the delegate is not destroyed. The method returns true in every
        // case.
        if (subMenu === subMenu.rootMenu() && delegate.hasActionBar) {
            val callback = delegate.window.callback
            if (callback != null && !delegate.isDestroyed) {
                callback.onMenuOpened(108, subMenu)
            }
        }
        return true
    }

    /**
     * Each rect field must hold a Rect, or the casts throw. Screen and max size are sent as width
     * and height, the two positions as full rects. The size-change notice reuses the current
     * position's width and height.
     */
    fun injectScreenMetrics(screenMetrics: ScreenMetrics) {
        val screenSize = formatSize(screenMetrics.screenRect as Rect)
        val maxSize = formatSize(screenMetrics.maxSizeRect as Rect)
        val currentPosition = screenMetrics.currentPositionRect as Rect
        val mraidBridgeParams = formatRect(currentPosition)
        val defaultPosition = formatRect(screenMetrics.defaultPositionRect as Rect)

        val customScreenScript = "\n                mraidbridge.setScreenSize(" + screenSize +
                ");\n                mraidbridge.setMaxSize(" + maxSize +
                ");\n                mraidbridge.setCurrentPosition(" + mraidBridgeParams +
                ");\n                mraidbridge.setDefaultPosition(" + defaultPosition +
                ");\n                mraidbridge.notifySizeChangeEvent(" + formatSize(currentPosition) + ")"
        evaluateScript(customScreenScript)
    }

    // Runs the script on the main dispatcher
    fun evaluateScript(script: String) {
        Launcher.launch(Scopes.scopeOf(MainDispatchers.main), null, null, androidx.lifecycle.r_2(this, script, null, 13), 3)
    }

    /**
     * Runs two passes over the URI. The first collects the scheme, host, path and drama_id
     * presence as sanitized logging values. The second validates the link and extracts the drama.
     * Failures never throw: they appear as an error code (empty_uri, opaque_uri, unknown_host,
     * unknown_path, empty_drama_id or uri_exception) beside the logging params.
     */
    fun parseDeepLink(uri: Uri?): DeepLinkParseResult {
        var scheme: String? = null
        var host: String? = null
        var path: String? = null
        var hasTarget = false
        if (uri != null) {
            try {
                scheme = uri.scheme
                // Android's Uri.getQueryParameter throws on opaque URIs such as mailto:, so host,
                // path and query are read only for hierarchical ones.
                if (uri.isHierarchical) {
                    host = uri.host
                    path = uri.path
                    hasTarget = !TextUtils.isEmpty(uri.getQueryParameter("drama_id"))
                }
            } catch (e: RuntimeException) {
                // values read before the failure are still reported
            }
        }
        val params = y_2(4)
        params.p("uri_scheme", DeepLinkTracker.sanitizeValue(scheme, true))
        params.p("uri_host", DeepLinkTracker.sanitizeValue(host, true))
        params.p("uri_path", DeepLinkTracker.sanitizeValue(path, false))
        params.r("has_target", hasTarget)
        // The value stored under has_target is removed and re-added under has_drama_id; only
        // Boolean.TRUE counts as true.
        val removed = (params.c as HashMap<*, *>).remove("has_target")
        params.r("has_drama_id", java.lang.Boolean.TRUE == removed)

        var parseChannelOption: DeepLinkData? = null
        var campaignId: String? = null
        var campaignGroupId: String? = null
        var errorDebugInfo: String? = null
        try {
            if (uri == null) {
                errorDebugInfo = "empty_uri"
            } else if (!uri.isHierarchical) {
                errorDebugInfo = "opaque_uri"
            } else if (!"open.app".equals(uri.host, ignoreCase = true)) {
                errorDebugInfo = "unknown_host"
            } else if (!"/open_drama".equals(uri.path, ignoreCase = true)) {
                errorDebugInfo = "unknown_path"
            } else {
                var dramaId = uri.getQueryParameter("drama_id")
                if (dramaId != null && dramaId.startsWith("drama_id_")) {
                    dramaId = dramaId.substring(9) // "drama_id_".length == 9
                }
                // A drama_id that is missing, empty or exactly "drama_id_" ends as empty_drama_id
                // with no parsed data.
                if (!TextUtils.isEmpty(dramaId)) {
                    val parsed = DeepLinkData()
                    parsed.isDrama = true
                    parsed.dramaId = dramaId
                    parsed.paid = java.lang.Boolean.parseBoolean(uri.getQueryParameter(""))
                    parseChannelOption = parsed
                    campaignId = uri.getQueryParameter("campaign_id")
                    campaignGroupId = uri.getQueryParameter("campaign_group_id")
                } else {
                    errorDebugInfo = "empty_drama_id"
                }
            }
        } catch (e: RuntimeException) {
            errorDebugInfo = "uri_exception"
            parseChannelOption = null
            campaignGroupId = null
        }

        if (parseChannelOption != null) {
            params.r("", parseChannelOption.paid)
        }
        return DeepLinkParseResult(
            parseChannelOption?.toArgs(),
            errorDebugInfo,
            campaignId,
            campaignGroupId,
            params,
            26,
            false
        )
    }

    /**
     * Phases 1 to 3 map to names, and any other phase throws. A name of LANDING gives pagePhase 1,
     * LANDING_NEW_INTENT keeps 2, MAIN gives 3, and any other name throws
     * IllegalArgumentException.
     */
    fun readStartupLink(phase: Int, intent: Intent?): StartupLink {
        var pagePhase = 2
        val phaseName: String = when (phase) {
            1 -> ""
            2 -> ""
            3 -> ""
            else -> throw NullPointerException()
        }
        if (phaseName == "LANDING") {
            pagePhase = 1
        } else if (phaseName != "LANDING_NEW_INTENT") {
            if (phaseName != "MAIN") {
                throw IllegalArgumentException(
                    "No enum constant com.cytevel.deeplink.StartupDeepLinkCoordinator.PagePhase." + phaseName
                )
            }
            pagePhase = 3
        }
        val trace: DeepLinkTrace? =
            if (intent == null) null else DeepLinkTrace.fromBundle(intent.getBundleExtra("cytevel.startup_deep_link_trace"))
        var dramaId: String? = intent?.getStringExtra("drama_id")
        // The "drama_id_" prefix is stripped only when no trace is present; with a trace the raw
        // extra is kept.
        if (trace == null && dramaId != null && dramaId.startsWith("drama_id_")) {
            dramaId = dramaId.substring(9)
        }
        var data: DeepLinkData? = null
        if (!TextUtils.isEmpty(dramaId)) {
            data = DeepLinkData()
            data.isDrama = true
            data.dramaId = dramaId
            data.trace = trace
        }
        // True when a trace exists or the phase is MAIN; with no trace and pagePhase 1 the link is
        // not marked as from a deep link.
        val fromDeepLink = trace != null || pagePhase == 3
        val uri = intent?.data
        // The trace is copied so the returned link does not share the instance stored in the drama
        // data.
        return StartupLink(uri, data?.toArgs(), trace?.copy(), fromDeepLink)
    }

    // Returns the decoder's byte array to the shared pool while the pool has room
    fun releaseBuffer() {
        val decoder = this.delegate as StreamDecoder
        val pool = BufferPools.bytePool
        val array = decoder.byteBuffer.array()
        // The size check and the pool update happen under the pool's lock, so concurrent releases
        // see each other's totals.
        synchronized(pool) {
            val size = pool.totalSize
            if (array.size + size < PoolLimits.maxTotalBytes) {
                pool.totalSize = size + array.size / 2
                pool.arrays.addLast(array)
            }
        }
    }

    /**
     * Only laid-out children are visited. Every CarouselViewHolder not bound to the current page
     * has its player stopped, reset and set to GONE, and the current page's player is left
     * running.
     */
    fun pauseOffscreenPlayers() {
        val controller = this.delegate as CarouselController
        val recycler = controller.pager.getChildAt(0) as RecyclerView?
        if (recycler != null) {
            val currentItem = controller.pager.currentItem
            var index = 0
            while (index < recycler.childCount) {
                val childViewHolder = recycler.getChildViewHolder(recycler.getChildAt(index))
                if (childViewHolder is CarouselViewHolder) {
                    val player = childViewHolder.playerView
                    if (childViewHolder.bindingAdapterPosition != currentItem) {
                        player.stopPlayback()
                        player.resetPlayer()
                        player.visibility = View.GONE
                    }
                }
                index++
            }
        }
    }

    /**
     * Paired with bindTo: both read the same BoundQuery delegate, one for the SQL text and one for
     * its arguments.
     */
    override fun getSql(): String {
        return (this.delegate as BoundQuery).sql
    }

    /**
     * With a callback present, onAdOpened is called before reportAdImpression; without one, the
     * event is ignored.
     */
    override fun onAdShowed() {
        val eventName = this.delegate as AppOpenAdHandler
        val reportableImpression = eventName.adCallback
        if (reportableImpression != null) {
            reportableImpression.onAdOpened()
            eventName.adCallback!!.reportAdImpression()
        }
    }

    override fun onAdDismissed() {
        // A missing callback means the dismissal is silently ignored.
        val mediationAdCallback = (this.delegate as AppOpenAdHandler).adCallback
        mediationAdCallback?.onAdClosed()
    }

    override fun onAdClicked() {
        val mediationAdCallback = (this.delegate as AppOpenAdHandler).adCallback
        mediationAdCallback?.reportAdClicked()
    }

    /**
     * The bidding token goes through unchanged as the signal result.
     */
    override fun onBiddingTokenCollected(unifiedAdPreferencesEntityModel: String?) {
        (this.delegate as SignalCallbacks).onSuccess(unifiedAdPreferencesEntityModel)
    }

    /**
     * The bid error's code and message are copied into an AdError for the signal callback.
     */
    override fun onBiddingTokenFailed(input: PAGBidError) {
        (this.delegate as SignalCallbacks).onFailure(AdError(input.code, input.message, ""))
    }

    /**
     * Error code 6 is reported as no fill and returns early; every other code is converted and
     * reported through onLoadError.
     */
    fun onVastError(vastRequest: VastRequest, iabError: IabError) {
        val errorCapturing = this.delegate as AdLoadCallback
        if (iabError.code == 6) {
            (errorCapturing as VastPlayerController).onNoFill()
            return
        }
        val error = n.x(iabError)
        (errorCapturing as VastPlayerController).onLoadError(error)
    }

    /**
     * Deduplicates on sessionId|traceId|legacy_parse under the DeepLinkTracker class lock, so a
     * repeated trace returns before any event is sent. After that, and only while a coordinator
     * exists, it may send a paid-flow event and then always attempts an install event. Each event
     * sits in its own try block, so a failed paid event still lets the install event go out.
     */
    fun handleLegacyDeepLink(
        legacyTag: DramaLinkArgs,
        resourceResult: String?,
        audioCapabilities: String?,
        campaignGroupId: String?,
        deviceMemoryCategory: String?
    ) {
        val bridge = DeepLinkData.fromArgs(legacyTag)
        val defaultTripleReader = bridge.trace.copy()
        synchronized(DeepLinkTracker::class.java) {
            val seen = DeepLinkTracker.seenEventKeys
            if (!seen.add(defaultTripleReader.sessionId + "|" + defaultTripleReader.traceId + "|legacy_parse")) {
                return
            }
            if (DeepLinkTracker.prefs != null && defaultTripleReader.sessionId == DeepLinkTracker.flowId) {
                // The seen set is persisted only for the current flow's session. It is written as
                // a copy, so prefs gets a snapshot rather than the live set, and commit writes
                // synchronously.
                DeepLinkTracker.prefs.edit().putStringSet("seen", HashSet(seen)).commit()
            }
        }
        if (DeepLinkReporter.coordinator != null) {
            if (bridge.paid) {
                try {
                    val variable = y_2(4)
                    DeepLinkReporter.putTrace(variable, bridge.trace)
                    variable.p("action", "deeplink_iap_received")
                    variable.p("drama_id", bridge.dramaId)
                    variable.p("source", resourceResult)
                    @Suppress("UNCHECKED_CAST")
                    val map = variable.c as HashMap<String, Any?>
                    EventTracker.getInstance().trackEvent("paid_drama_flow", map)
                } catch (exception: RuntimeException) {
                    DeepLinkReporter.log.error("Paid event delivery failed: " + exception.javaClass.simpleName, null)
                }
            }
            try {
                val customId = InstallInfo.firstOpenTime(DeepLinkReporter.coordinator.application as MainApplication)
                val variable2 = y_2(4)
                DeepLinkReporter.putTrace(variable2, bridge.trace)
                // For these two attribution sources, navigation is allowed only when no skip
                // reason was given; a null deviceMemoryCategory is logged as "none".
                if ("google_ddl" == bridge.trace.source || "welvelix_attribution" == bridge.trace.source) {
                    variable2.r("navigation_allowed", deviceMemoryCategory == null)
                    val userInfo = if (deviceMemoryCategory != null) deviceMemoryCategory else "none"
                    variable2.p("skip_reason", userInfo)
                }
                val coordinator = DeepLinkReporter.coordinator
                val app = coordinator.application as MainApplication
                var globalPageBrowser: PrefStore
                // The read-increment-write runs under the SendCounter class lock, so concurrent
                // sends get distinct counts; a stored 4 becomes 5, which is both saved and sent.
                val pageBank = synchronized(SendCounter::class.java) {
                    globalPageBrowser = InstallInfo.prefs
                    val count = globalPageBrowser.getLong(app, "deep_link_install_send_count", 0L) + 1L
                    globalPageBrowser.putLong(app, "deep_link_install_send_count", count)
                    count
                }
                // Elapsed time since first open, or -1 when no first-open time is known; a first
                // open 1000 ms ago gives 1000.
                val delta =
                    if (customId > 0L) System.currentTimeMillis() - customId else -1L
                variable2.m(pageBank, "send_count")
                variable2.m(delta, "first_open_elapsed_ms")
                variable2.r(
                    "start_main_ui_called",
                    globalPageBrowser.getBoolean(
                        DeepLinkReporter.coordinator.application as MainApplication,
                        "landing_start_main_ui_called",
                        false
                    )
                )
                variable2.p("source", resourceResult)
                variable2.p("action", "open_feature")
                variable2.p("dramaId", bridge.dramaId)
                // Empty or null campaign values are sent as "unknown" rather than omitted.
                variable2.p(
                    "campaign_id",
                    if (TextUtils.isEmpty(audioCapabilities)) "unknown" else audioCapabilities
                )
                variable2.p(
                    "campaign_group_id",
                    if (TextUtils.isEmpty(campaignGroupId)) "unknown" else campaignGroupId
                )
                @Suppress("UNCHECKED_CAST")
                val eventParams = variable2.c as HashMap<String, Any?>
                EventTracker.getInstance().trackEvent("th_deep_link_install", eventParams)
            } catch (exception: RuntimeException) {
                DeepLinkReporter.log.error("Install event delivery failed: " + exception.javaClass.simpleName, null)
            }
        }
    }

    /**
     * Running out of ads is only logged; nothing is reloaded here.
     */
    override fun onAdsExhausted() {
        AdLog.log.debug("==> onAdsExhausted")
    }

    /**
     * The decoded bitmap replaces whatever the loader's image view currently shows.
     */
    override fun onSuccess(bitmap: Bitmap) {
        val loader = this.delegate as PosterLoader
        (loader.imageView as ImageView).setImageBitmap(bitmap)
    }
}
