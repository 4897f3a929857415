/*
 * Implements many unrelated callback and adapter interfaces in one class, and what it does depends
 * on the wrapped value and an integer tag chosen at construction. Most overridden methods cast
 * value to the type they need. The caller must therefore pair each instance with the matching
 * value: an InputStream for the byte-reading methods, a MergedPeriod for the period callbacks, an
 * ad callback for the MRAID listener methods and a CacheOwner for the cache file helpers. Only
 * get() and toString() branch on tag; the other methods ignore it. The companion holds stateless
 * helpers for cache file names, accessibility collection info and an events table schema check.
 */
package app.ads.util

import callbacks.AdInterface
import adcallback.AdCallback
import addialog.AdDialogHandler
import adload.AdLoadListener
import adload.LoadFailure
import adload.LoadedAd
import ads3.AdsManager
import ads.TaggedTask
import adsconfig.AdsDialogConfig
import adsflow.AdsExhaustedListener
import admob.adapter.AdmobRewardedInterstitialAdProvider
import adsdk.AdLoader as PreloadCallback
import android.content.ClipData
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.fragment.app.FragmentActivity
import animatable.AnimatableProperty
import animation.BaseAnimation
import animation.KeyframeAnimation
import animation.StaticAnimation
import audio.AudioRenderer
import audio.DispatchTask
import bundles.BundleUtils
import callbacks.TaskListCallback
import ew.IabClickCallback
import ads3.ClickCallbackAdapter
import com.google.android.gms.measurement.internal.zzgm
import com.google.android.gms.measurement.internal.zzgu
import com.google.android.gms.measurement.internal.zzic
import com.google.android.gms.measurement.internal.zzjs
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer
import com.welvelix.common.ui.torvetor.ThinkToggleButton
import com.cytevel.ui.activities.DramaPlayActivity
import com.cytevel.ui.view.CyteVelCarouselPreviewPlayerView
import common.ListUtils
import app.core3.AppContextHolder
import compat.CompatDelegate
import compat.PanelState
import components.ProvidedComponent
import container.Container
import database.SqlDatabase
import delayed.DelayedTask
import app.dialog2.DialogShowFragment as BaseDialogFragment
import errors.ClickResultCallback
import holder.ValueHolder
import zv.IabError
import imageheader.ByteReader
import imageheader.EndOfStreamException
import app.inject.ValueProvider
import io.bidmachine.AdProcessCallback
import io.bidmachine.protobuf.rendering.RenderingTaskPermission
import io.bidmachine.q1_2
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import keyframes.KeyframeEntry
import listitem.ToggleHandler
import app.torvetor.ToggleItemView
import logging.LogUtil
import lottienet.CacheOwner
import mediaperiod.MergedPeriod
import mediasource.LoadingSource
import mediasource.PeriodCallback
import mediasource.TrackGroupList
import menu.AppMenu
import menu.MenuCallback
import ad.mraid.MraidView
import mraid.MraidViewListener
import offsets.AbsoluteOffset
import offsets.OffsetSource
import offsets.OffsetValue
import offsets.RelativeOffset
import persistence.BoundQuery
import persistence.DatabaseConnection
import j00.PrivacySheetParams
import app.drama.feed.LoadingDialogFragment as MessageProgressDialog
import purchase.PurchaseProgressDialog
import rendering.NetworkError
import rendering.RenderingCallback
import reports.ReportController
import schema.ColumnInfo
import schema.TableInfo
import services.ContextService
import settings.AppSettings
import sqlite.SqlQuery
import sqlite.SqlStatement
import startup.TaskHolder
import app.events2.PrivacySheetLauncher
import support.ValidationResult
import ads.helpers.StringUtils
import tracks.TrackGroupInfo
import urlopen.UrlOpener
import q00.LinkUtils
import utils.Utils
import viewcompat.ContentInfoWrapper
import windows.DialogContexts
import you.drama.shorts.R

/**
 * The value field is mutable and untyped, so any method called on an instance built around a
 * different kind of value fails its cast with ClassCastException.
 */
class TaggedWrapper(
    @JvmField var value: Any?,
    @JvmField val tag: Int
) : ITXVodPlayListener, PeriodCallback, ToggleHandler, ValueProvider, SuccessContinuation<Any?, Any?>,
    RenderingCallback, AdDialogHandler, AnimatableProperty, ByteReader, MenuCallback,
    AdsExhaustedListener, AdLoadListener, SqlQuery, MraidViewListener, zzgm, ContentInfoWrapper, PreloadCallback {

    /**
     * Wraps a task-list callback with tag 10; onError and onSuccess cast value to TaskListCallback
     * and so need this form.
     */
    constructor(callback: TaskListCallback) : this(callback, 10)

    /**
     * The zzjs argument is not stored; only the delegate is kept, with tag 27, and
     * getLifecycleBuilder reads it back.
     */
    constructor(zzjs: zzjs, delegate: zzic) : this(delegate, 27)

    /**
     * Wraps an ad callback with tag 26; the MRAID listener methods cast value to AdCallback and
     * AdInterface.
     */
    constructor(callback: AdCallback) : this(callback, 26)

    /**
     * Derives the value from the tag alone: only tag 9 gets a value, from
     * androidx.compose.runtime.d_2.g(false), and every other tag leaves value null.
     */
    constructor(tag: Int) : this(
        when (tag) {
            9 -> androidx.compose.runtime.d_2.g(false)
            else -> null
        },
        tag
    )

    /**
     * With tag 28, toString prints the wrapped ContentInfo inside a ContentInfoCompat frame.
     */
    constructor(info: ContentInfo) : this(info, 28)

    companion object {
        // Strips every non-word character from s, then appends the extension, with ".temp" placed
        // before it for temporary files. For example, s "a/b-c" with extension ext and isTemp true
        // gives "lottie_cache_abc.temp" + ext.
        @JvmStatic
        fun cacheFileName(s: String, fileExtension: CacheFileExtension, isTemp: Boolean): String {
            var suffix = fileExtension.extension
            if (isTemp) {
                suffix = ".temp" + suffix
            }
            // The digest and the cut are both applied to the cleaned name, so keys that differ
            // only in stripped characters map to the same file.
            var name = s.replace(Regex("\\W+"), "")
            // The cleaned name plus suffix is kept within 242 characters, and the fixed prefix is
            // added on top of that; only longer names enter the digest branch.
            val maxLength = 242 - suffix.length
            if (name.length > maxLength) {
                // Long names are replaced by their MD5 hex digest, or cut when MD5 is unavailable
                val digest = try {
                    MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    // After the cut, name plus suffix is exactly 242 characters before the prefix.
                    name = name.substring(0, maxLength)
                    return StringUtils.concat("lottie_cache_", name, suffix)
                }
                // An MD5 digest is 16 bytes, so its hex form is 32 characters, well under the
                // limit for any suffix.
                val bytes = digest.digest(name.toByteArray(Charset.defaultCharset()))
                val builder = StringBuilder()
                for (b in bytes) {
                    // Each byte becomes exactly two lowercase hex digits, with a leading zero
                    // kept, so 0x0a is written "0a".
                    builder.append(String.format("%02x", b))
                }
                name = builder.toString()
            }
            return StringUtils.concat("lottie_cache_", name, suffix)
        }

        // The parameter order differs from obtain's: hierarchical and selectionMode are passed
        // through in swapped positions, and the result is wrapped with tag 29.
        @JvmStatic
        fun obtainCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int, hierarchical: Boolean): TaggedWrapper {
            return TaggedWrapper(
                AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, hierarchical, selectionMode),
                29
            )
        }

        // Builds the expected schema of the events table column by column and compares it with the
        // schema read from the database.
        @JvmStatic
        fun validateEventsTable(database: SqlDatabase): ValidationResult {
            val columns = HashMap<String, ColumnInfo>(6)
            columns["id"] = ColumnInfo("id", 1, 1, "INTEGER", true, null)
            columns["name"] = ColumnInfo("name", 0, 1, "TEXT", true, null)
            columns["timestamp"] = ColumnInfo("timestamp", 0, 1, "INTEGER", true, null)
            columns["eventType"] = ColumnInfo("eventType", 0, 1, "TEXT", true, null)
            columns["data"] = ColumnInfo("data", 0, 1, "INTEGER", false, null)
            columns["tags"] = ColumnInfo("tags", 0, 1, "TEXT", true, null)
            val foreignKeys = HashSet<Any>(0)
            val indices = HashSet<Any>(0)
            val expected = TableInfo("events", columns, foreignKeys, indices)
            // Reads the actual schema through a DatabaseConnection wrapper; the comparison below
            // uses equals, so TableInfo's equality decides what counts as a match.
            val found = com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.compose.v_2.z(
                DatabaseConnection(database),
                "events"
            )
            // On a mismatch, the result carries both schema descriptions in its message so the
            // difference can be read from the log.
            if (expected != found) {
                return ValidationResult(
                    3,
                    "events(com.moloco.sdk.acm.db.EventEntity).\n Expected:\n" + expected + "\n Found:\n" + found,
                    false
                )
            }
            return ValidationResult(3, null, true)
        }
    }

    /**
     * Tag 6 builds a new ContextService from the Context held in a ValueHolder on every call. Any
     * other tag returns the container's component after passing it to Utils.checkProvided.
     */
    override fun get(): Any? {
        return when (tag) {
            6 -> {
                val context = (value as ValueHolder).value as Context
                ContextService(context)
            }
            else -> {
                val component = (value as Container).component as ProvidedComponent
                Utils.checkProvided(component)
                component
            }
        }
    }

    /**
     * Reports the click to the ad's process callback before opening anything, then hands the
     * parsed URL to the video handler with the IAB callback wrapped in a ValueHolder.
     */
    override fun onPlayVideo(mraidView: MraidView, url: String, iabClickCallback: IabClickCallback) {
        val baseAd = value as AdCallback
        ((baseAd as AdInterface).callback as AdProcessCallback).processClicked(null)
        val context = mraidView.context
        val clickHolder = ValueHolder(iabClickCallback, 28)
        UrlOpener.videoHandler.handle(context, LinkUtils.parseUri(url), clickHolder)
    }

    /**
     * Follows the same click-first order as onPlayVideo, but uses the browser handler and wraps
     * the IAB callback in a ClickCallbackAdapter.
     */
    override fun onOpenBrowser(mraidView: MraidView, url: String, iabClickCallback: IabClickCallback) {
        val baseAd = value as AdCallback
        ((baseAd as AdInterface).callback as AdProcessCallback).processClicked(null)
        val context = mraidView.context
        val clickAdapter = ClickCallbackAdapter(iabClickCallback)
        UrlOpener.browserHandler.handle(context, LinkUtils.parseUri(url), clickAdapter)
    }

    /**
     * This getter and the three ContentInfo accessors after it need value to be a ContentInfo, as
     * the ContentInfo constructor sets it.
     */
    override fun getSource(): Int {
        return (value as ContentInfo).source
    }

    override fun getWrapped(): ContentInfo {
        return value as ContentInfo
    }

    override fun getClip(): ClipData {
        return (value as ContentInfo).clip
    }

    override fun getFlags(): Int {
        return (value as ContentInfo).flags
    }

    @Throws(IOException::class)
    override fun getCurrentTime(): Int {
        return (readUInt8().toInt() shl 8) or readUInt8().toInt()
    }

    /**
     * Drives the preview player view from player events: begin, progress, end and loading events
     * update the view's state, and two error codes take the separate path after the when.
     */
    override fun onPlayEvent(player: TXVodPlayer?, i1: Int, bundle: Bundle?) {
        val playerView = value as CyteVelCarouselPreviewPlayerView
        // Progress events arrive often, so they are the one event not logged here.
        if (i1 != 2005) {
            CyteVelCarouselPreviewPlayerView.log.debug("play event: $i1")
        }
        if (i1 != -2306 && i1 != -2301) {
            when (i1) {
                2004 -> {
                    CyteVelCarouselPreviewPlayerView.log.debug("PLAY_EVT_PLAY_BEGIN")
                    playerView.hasStarted = true
                    // A begin event can arrive while the view should be paused, so playback is
                    // paused at once.
                    if (playerView.shouldPause()) {
                        playerView.player.pause()
                    }
                    playerView.coverView.visibility = View.GONE
                    // A seek requested before playback began is applied here, once, to the last
                    // saved position.
                    if (playerView.pendingSeek) {
                        playerView.player.seek(playerView.lastPosition)
                        playerView.pendingSeek = false
                    }
                    playerView.listener?.onPlayBegin()
                    playerView.refreshState()
                    return
                }

                2005 -> {
                    if (playerView.shouldPause()) {
                        playerView.player.pause()
                    }
                    playerView.refreshState()
                    // Saving the position on each progress event gives a later pending seek a
                    // recent value to return to.
                    playerView.lastPosition = playerView.player.currentPlaybackTime
                    // A missing bundle or key yields 0, which leaves the bar with an empty range.
                    val progress = bundle?.getInt("EVT_PLAY_PROGRESS_MS") ?: 0
                    val duration = bundle?.getInt("EVT_PLAY_DURATION_MS") ?: 0
                    val progressBar = playerView.progressBar
                    if (progressBar != null) {
                        progressBar.max = duration
                        progressBar.progress = progress
                    }
                    playerView.listener?.onProgressUpdate()
                }

                2006 -> {
                    CyteVelCarouselPreviewPlayerView.log.debug("PLAY_EVT_PLAY_END")
                    val listener = playerView.listener
                    if (listener != null) {
                        // Passes true when the playback time differs from the duration by more
                        // than 3.0; for example, time 57 against duration 60 gives 3, which is not
                        // more than 3, so false is passed.
                        listener.onPlayEnd(
                            Math.abs(playerView.player.currentPlaybackTime - playerView.player.duration) > 3.0f
                        )
                        // Without a listener, the flow falls through to the return after the when.
                        return
                    }
                }

                2007 -> {
                    val log = CyteVelCarouselPreviewPlayerView.log
                    log.debug("PLAY_EVT_PLAY_LOADING (no loading UI)")
                    // A lag is counted only when the last frame is more than 1000 ms old and the
                    // last loading time is unset or also more than 1000 ms old; for example, a
                    // frame 1500 ms old with lastLoadingTime 0 is counted.
                    if (playerView.lastFrameTime > 0L && SystemClock.elapsedRealtime() - playerView.lastFrameTime > 1000L &&
                        (playerView.lastLoadingTime <= 0L || SystemClock.elapsedRealtime() - playerView.lastLoadingTime > 1000L)
                    ) {
                        playerView.lagCount++
                        net.pubnative.lite.sdk.a_2.r(StringBuilder("play lagging, times: "), playerView.lagCount, log)
                        return
                    }
                }

                else -> {}
            }
            return
        }
        // Only the two error codes -2306 and -2301 reach this part.
        CyteVelCarouselPreviewPlayerView.log.debug("PLAY_ERR_GET_PLAYINFO_FAIL or PLAY_ERR_NET_DISCONNECT")
        val currentTimeMillis = System.currentTimeMillis()
        if (currentTimeMillis > 2000L) {
            return
        }
        Handler(Looper.getMainLooper()).postDelayed(DelayedTask(this, 13), 2000L - currentTimeMillis)
    }

    /**
     * Network status updates are ignored.
     */
    override fun onNetStatus(player: TXVodPlayer?, bundle: Bundle?) {}

    /**
     * Runs as a success continuation once the settings task finishes. Null settings skip sending
     * but still resolve with a null result, so the task chain continues.
     */
    override fun then(task: Any?): Task<Any?> {
        val settings = task as AppSettings?
        val holder = value as TaskHolder
        if (settings == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings at app startup. Cannot send cached reports", null)
            return Tasks.forResult(null)
        }
        val controller = holder.controller as ReportController
        // The controller is prepared before sending starts, and the reports task source is
        // completed only after that; trySetResult leaves an already completed source unchanged.
        ReportController.prepare(controller)
        controller.reportSender.sendReports(null, controller.backgroundWorker.executor)
        controller.reportsTaskSource.trySetResult(null)
        return Tasks.forResult(null)
    }

    /**
     * Finds the panel that owns the closing menu; for a sub menu it searches for the root menu's
     * panel instead.
     */
    override fun onCloseMenu(menu: AppMenu, allMenusAreClosing: Boolean) {
        val delegate = value as CompatDelegate
        val rootMenu = menu.rootMenu()
        val isSubMenu = rootMenu !== menu
        val targetMenu = if (isSubMenu) rootMenu else menu
        val panels = delegate.panels
        // A null panel list counts as empty, so no panel is found and nothing is closed.
        val count = panels?.size ?: 0
        var found: PanelState? = null
        for (i in 0 until count) {
            val item = panels!![i]
            if (item != null && item.menu === targetMenu) {
                found = item
                break
            }
        }
        if (found != null) {
            // A closing sub menu reports its panel closed against the root menu and closes it with
            // true, whatever allMenusAreClosing says.
            if (isSubMenu) {
                delegate.callOnPanelClosed(found.featureId, found, rootMenu)
                delegate.closePanel(found, true)
                return
            }
            delegate.closePanel(found, allMenusAreClosing)
        }
    }

    @Throws(IOException::class)
    override fun skip(l1: Long): Long {
        val stream = value as InputStream
        if (l1 < 0L) return 0L
        var remaining: Long = l1
        while (remaining > 0L) {
            var skipped = stream.skip(remaining)
            if (skipped <= 0L) {
                if (stream.read() == -1) {
                    break
                }
                skipped = 1L
            }
            remaining -= skipped
        }
        return l1 - remaining
    }

    @Throws(IOException::class)
    override fun readUInt8(): Short {
        val ch1 = (value as InputStream).read()
        if (ch1 == -1) {
            throw EndOfStreamException()
        }
        return ch1.toShort()
    }

    @Throws(IOException::class)
    override fun read(b: ByteArray, i: Int): Int {
        var offset = 0
        var bytesRead = 0
        while (offset < i) {
            bytesRead = (value as InputStream).read(b, offset, i - offset)
            if (bytesRead == -1) {
                break
            }
            offset += bytesRead
        }
        if (offset == 0 && bytesRead == -1) {
            throw EndOfStreamException()
        }
        return offset
    }

    /**
     * Load and show failures convert the IAB error with Utils.toAdError before notifying the ad.
     */
    override fun onLoadFailed(mraidView: MraidView, iabError: IabError) {
        val baseAd = value as AdCallback
        (baseAd as AdInterface).notifyLoadFailed(Utils.toAdError(iabError))
    }

    override fun onShowFailed(mraidView: MraidView, iabError: IabError) {
        val baseAd = value as AdCallback
        (baseAd as AdInterface).notifyShowFailed(Utils.toAdError(iabError))
    }

    override fun onExpired(mraidView: MraidView, iabError: IabError) {
        val adInterface: AdInterface = value as AdCallback as AdInterface
        adInterface.notifyExpired()
    }

    override fun onShown(mraidView: MraidView) {
        val adInterface: AdInterface = value as AdCallback as AdInterface
        val callback = adInterface.callback as AdProcessCallback
        callback.processShown()
    }

    /**
     * Close events need no action here.
     */
    override fun onClose(mraidView: MraidView) {
    }

    /**
     * URL events need no action here.
     */
    override fun onUrlEvent(mraidView: MraidView, url: String) {
    }

    /**
     * Hands the loaded view to the ad's i0, so value must also be a q1_2.
     */
    override fun onLoaded(mraidView: MraidView) {
        (value as AdCallback as q1_2).i0(mraidView)
    }

    /**
     * Prefers the view's host context and falls back to the view's own context when that is null.
     */
    override fun onOpenPrivacySheet(mraidView: MraidView, privacySheetParams: PrivacySheetParams) {
        val context = mraidView.hostContext()
        val activity = DialogContexts.findDialogContext(context ?: mraidView.context, mraidView)
        PrivacySheetLauncher.open(activity, privacySheetParams)
    }

    /**
     * Only the first keyframe decides the kind: if it is static, a StaticAnimation is built over
     * the whole list. An empty list throws IndexOutOfBoundsException here, while isStatic also
     * requires exactly one keyframe.
     */
    override fun createAnimation(): BaseAnimation {
        val keyframes = value as ArrayList<*>
        if ((keyframes[0] as KeyframeEntry).isStatic()) {
            return StaticAnimation(keyframes, 1)
        }
        return KeyframeAnimation(keyframes)
    }

    /**
     * Defers handling by posting a TaggedTask with code 6 and the ad; onAdLoadFailed does the same
     * with code 7 and the string.
     */
    override fun skipAll(ad: LoadedAd) {
        AppContextHolder.post(TaggedTask(6, this, ad))
    }

    override fun onAdLoadFailed(str: String, failure: LoadFailure) {
        AppContextHolder.post(TaggedTask(7, this, str))
    }

    /**
     * A network error is reported as a null task list through the same callback that onSuccess
     * uses.
     */
    override fun onError(networkError: NetworkError) {
        (value as TaskListCallback).invoke(null)
    }

    /**
     * Logs the error first, then forwards it on the dispatcher's handler; without a handler, the
     * error is only logged.
     */
    fun onAudioSinkError(e: Exception) {
        LogUtil.logError("MediaCodecAudioRenderer", "Audio sink error", e)
        val eventDispatcher = (value as AudioRenderer).eventDispatcher
        val handler = eventDispatcher.handler as Handler?
        if (handler != null) {
            handler.post(DispatchTask(eventDispatcher, e, 8))
        }
    }

    /**
     * Each child calls this once it is prepared, and only the call that brings pendingChildren
     * down to zero builds the merged list. The first loop sizes the array and the second copies
     * groups in child order. For example, children with 2 and 3 groups fill 5 slots: 0–1 from the
     * first child and 2–4 from the second.
     */
    fun onPeriodPrepared() {
        val mergedPeriod = value as MergedPeriod
        if (--mergedPeriod.pendingChildren > 0) {
            return
        }
        var total = 0
        for (child in mergedPeriod.children) {
            child.ensurePrepared()
            total += child.trackGroups.length
        }
        val groups = arrayOfNulls<TrackGroupInfo>(total)
        var index = 0
        for (child in mergedPeriod.children) {
            child.ensurePrepared()
            val count = child.trackGroups.length
            var i = 0
            while (i < count) {
                child.ensurePrepared()
                groups[index] = child.trackGroups.get(i)
                i++
                index++
            }
        }
        mergedPeriod.trackGroups = TrackGroupList(groups)
        // The period's callback is told only after trackGroups is set, so it sees the merged list.
        mergedPeriod.callback.onPrepared(mergedPeriod)
    }

    /** Asked before a click switches the row's toggle from isOn; without a listener it switches. */
    fun shouldToggle(button: ThinkToggleButton, isOn: Boolean): Boolean {
        val item = value as ToggleItemView
        return item.toggleListener?.shouldToggle(item.id, isOn) ?: true
    }

    /**
     * Without a listener, the change is not reported anywhere.
     */
    fun onToggleChanged(button: ThinkToggleButton, isChecked: Boolean) {
        val item = value as ToggleItemView
        val listener = item.toggleListener
        if (listener != null) {
            item.position
            listener.onToggled(item.id, isChecked)
        }
    }

    /**
     * Uses the message-dialog branch of showDialog, with no extra parameters.
     */
    override fun showPreparingAdsDialog(activity: FragmentActivity) {
        showDialog(activity, 2, null)
    }

    override fun getSql(): String? {
        return (value as BoundQuery).sql
    }

    /**
     * Binding indexes start at 1, as SQLite parameter numbers do, so slot 0 of each array is never
     * read. Type 1 binds a long, 2 a double, 3 a string, 4 a blob and 5 a null; any other type
     * binds nothing. A missing string or blob throws at the non-null assertion.
     */
    override fun bindTo(statement: SqlStatement) {
        val query = value as BoundQuery
        val len = query.bindingTypes.size
        for (i in 1 until len) {
            when (query.bindingTypes[i]) {
                1 -> statement.bindLong(i, query.longBindings[i])
                2 -> statement.bindDouble(query.doubleBindings[i], i)
                3 -> statement.bindString(i, query.stringBindings[i]!!)
                4 -> statement.bindBlob(i, query.blobBindings[i]!!)
                5 -> statement.bindNull(i)
                else -> {}
            }
        }
    }

    /**
     * Forwards the request on behalf of the merged period rather than the child source.
     */
    override fun onContinueLoadingRequested(source: LoadingSource) {
        val mergedPeriod = value as MergedPeriod
        mergedPeriod.callback.onContinueLoadingRequested(mergedPeriod)
    }

    /**
     * Dismisses only a dialog that is attached; a missing or detached one is left alone.
     */
    override fun dismissPreparingAdsDialog(activity: FragmentActivity) {
        val dialog = activity.supportFragmentManager.findFragmentByTag("preparing_ads_dialog") as BaseDialogFragment?
        if (dialog != null && dialog.isAdded && !dialog.isDetached) {
            dialog.dismissDialog(activity)
        }
    }

    /**
     * Both dialog kinds use the same tag, so this returns false while either of them is present.
     */
    override fun canShowDialog(activity: FragmentActivity): Boolean {
        return activity.supportFragmentManager.findFragmentByTag("preparing_ads_dialog") == null
    }

    /**
     * On a DramaPlayActivity, it first sets ad blocking and tells the playback scheduler that an
     * ad is showing. It does this before checking i1, so it also happens when i1 is neither 2 nor
     * 3 and no dialog follows.
     */
    override fun showDialog(activity: FragmentActivity, i1: Int, bundle: Bundle?) {
        if (activity is DramaPlayActivity) {
            activity.adBlocking = true
            activity.playbackScheduler?.setAdShowing(true)
        }

        val dialog: BaseDialogFragment
        if (i1 == 3) {
            val purchaseDialog = PurchaseProgressDialog()
            purchaseDialog.setCancelable(false)
            // Event parameters are attached only when non-empty, under purchase_event_parameters,
            // and are added to any existing arguments.
            if (bundle != null && !bundle.isEmpty) {
                var dialogArgs = purchaseDialog.arguments
                if (dialogArgs == null) {
                    dialogArgs = Bundle()
                }
                dialogArgs.putBundle("purchase_event_parameters", bundle)
                purchaseDialog.arguments = dialogArgs
            }
            dialog = purchaseDialog
        } else {
            if (i1 != 2) {
                return
            }
            // The message text comes from the AdsDialogConfig context, so this branch needs value
            // to be one.
            val dialogArgs = BundleUtils.bundleOf(
                "dialog_message",
                (value as AdsDialogConfig).context.getString(R.string.preparing_ads)
            )
            val progressDialog = MessageProgressDialog()
            progressDialog.setCancelable(false)
            progressDialog.arguments = dialogArgs
            dialog = progressDialog
        }
        dialog.setCancelable(false)
        dialog.showDialog(activity, "preparing_ads_dialog")
    }

    /**
     * Only logs; no state changes when ads run out.
     */
    override fun onAdsExhausted() {
        AdsManager.LOG.debug("==> onAdsExhausted")
    }

    /** Kind 24: the preload callback of AdmobRewardedInterstitialAdProvider; it logs each event. */
    override fun onAdLoaded(preloadId: String?, responseInfo: Any?) {
        AdmobRewardedInterstitialAdProvider.LOG.debug("==> onAdPreloaded, preloadId: $preloadId")
    }

    override fun onAdFailedToLoad(error: Any?) {
        AdmobRewardedInterstitialAdProvider.LOG.debug("==> onAdFailedToPreload, error: $error")
    }

    /**
     * Reuses the AdsManager log line for preload exhaustion.
     */
    override fun onPreloadExhausted() = onAdsExhausted()

    /**
     * Only the root menu, and only with an action bar and a delegate that is not destroyed, is
     * reported to the window callback; the method returns true in every case.
     */
    override fun onOpenSubMenu(menu: AppMenu): Boolean {
        val appCompatDelegate = value as CompatDelegate
        if (menu === menu.rootMenu() && appCompatDelegate.hasActionBar) {
            val callback = appCompatDelegate.window.callback
            if (callback != null && !appCompatDelegate.isDestroyed) {
                callback.onMenuOpened(108, menu)
            }
        }
        return true
    }

    /**
     * Passes the delegate's logger to zzic.g, then reports whether that logger's tag is loggable
     * at level 3.
     */
    fun getLifecycleBuilder(): Boolean {
        val logger: zzgu = (value as zzic).g
        zzic.g(logger)
        return Log.isLoggable(logger.r0(), 3)
    }

    /**
     * Static only with exactly one keyframe that is itself static; an empty list gives false
     * without indexing.
     */
    override fun isStatic(): Boolean {
        val keyframes = value as ArrayList<*>
        return keyframes.size == 1 && (keyframes[0] as KeyframeEntry).isStatic()
    }

    /**
     * Absolute offsets are returned unchanged; any other offset is wrapped in a RelativeOffset
     * shifted by the negated amount from value.
     */
    fun negateOffset(offset: OffsetValue): OffsetValue {
        if (offset is AbsoluteOffset) {
            return offset
        }
        return RelativeOffset(-(value as OffsetSource).amount(), offset)
    }

    override fun getKeyframes(): List<*> {
        return value as ArrayList<*>
    }

    override fun onExpand(mraidView: MraidView) {
    }

    /**
     * Looks for the non-temporary file in JSON, ZIP and then GZIP order and returns the first that
     * exists, so a ".temp" file is never returned.
     */
    fun getCachedFile(s: String): File? {
        val jsonFile = File(getCacheDirectory(), cacheFileName(s, CacheFileExtension.JSON, false))
        if (jsonFile.exists()) {
            return jsonFile
        }

        val zipFile = File(getCacheDirectory(), cacheFileName(s, CacheFileExtension.ZIP, false))
        if (zipFile.exists()) {
            return zipFile
        }

        val gzipFile = File(getCacheDirectory(), cacheFileName(s, CacheFileExtension.GZIP, false))
        if (gzipFile.exists()) {
            return gzipFile
        }

        return null
    }

    /**
     * A plain file in the directory's place is deleted first so that mkdirs can create the
     * directory there.
     */
    fun getCacheDirectory(): File {
        val context = (value as CacheOwner).context
        val file = File(context.cacheDir, "lottie_network_cache")
        if (file.isFile) {
            file.delete()
        }
        if (!file.exists()) {
            file.mkdirs()
        }
        return file
    }

    @Throws(IOException::class)
    fun writeTempFile(s: String, stream: InputStream, fileExtension: CacheFileExtension): File {
        val fileName = cacheFileName(s, fileExtension, true)
        val file = File(getCacheDirectory(), fileName)
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    /**
     * The click result callback pairs the ad with the IAB callback, so the outcome of opening
     * reaches both.
     */
    override fun onOpenUrl(mraidView: MraidView, url: String, iabClickCallback: IabClickCallback) {
        val context = mraidView.context
        UrlOpener.openUrl(context, url, ClickResultCallback(value as AdCallback, iabClickCallback))
    }

    /**
     * Turns the permission's event tasks into an ArrayList, and passes null when the result, its
     * response or the list is null.
     */
    override fun onSuccess(result: Any?) {
        val permission = result as RenderingTaskPermission?
        val eventTasksList = permission?.response?.eventTasksList
        val eventTasks = if (eventTasksList != null) ListUtils.toArrayList(eventTasksList) else null
        (value as TaskListCallback).invoke(eventTasks)
    }

    /**
     * Only tag 28 gets the ContentInfoCompat form; every other tag uses the default object string.
     */
    override fun toString(): String {
        return when (tag) {
            28 -> "ContentInfoCompat{" + (value as ContentInfo) + "}"
            else -> super.toString()
        }
    }
}
