/*
 * Forwards calls from many listener and helper interfaces to one untyped delegate, casting it on
 * each call to the type that method expects. A constructor picks the delegate: an explicit object,
 * a container chosen by an int code, or an insets controller chosen by SDK level. Only methods
 * matching the constructed delegate's type may be called; others throw ClassCastException.
 * putEntry fills the map that mergeData later reads in insertion order.
 */
package app.common2

import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.Window
import androidx.browser.customtabs.EngagementSignalsCallback as x_2
import androidx.compose.runtime.d_2
import ad.mraid.StateTracker
import ads3.BannerAdListener
import app.ads.load.AdLoadError
import app.ads.load.AdLoadListener
import ads.PreloadableAd as LoadedAd
import app.ads.preload.DelegatingHandler
import app.ads.show.AdShowListener
import app.billing.AppHelper
import barcode.core.Encoder2
import app.content.model.RankingType
import app.core3.AppStateController
import android.support.customtabs.IEngagementSignalsCallback as EngagementSignalsRemote
import app.dialog.AdRequestConfig
import app.dispatch.Dispatcher
import app.drama.background.TelteRelListFragment
import androidx.emoji2.text.EmojiCompat as EmojiSupport
import app.events.EventSink
import util.ListUtils
import app.inject.InstanceProvider
import app.mediation.BannerAdAdapter
import app.permission.callback.PermissionResultCallback
import app.player.PlaybackSession
import app.remoteconfig.ConfigHandleHolder
import app.render.InitStateCallback
import app.runnable.DispatchRunnable
import runtime.ValueState
import app.support2.AppUpdateManager
import app.sync.TimeReference
import app.update.UpdateController
import app.util.TextHelper
import app.viewtree.InsetsControllerApi30
import app.viewtree.InsetsControllerApi35
import app.viewtree.InsetsControllerLegacy
import app.viewtree.LatchCallback
import barcode.Ean13Writer
import matrix.EncodedMatrix as BitGrid
import billing.util.IconLoader
import com.velvotra.director.bench.fullscreennative.ui.activity.NativeAppOpenActivity
import com.google.android.gms.measurement.internal.zzic
import com.google.android.gms.measurement.internal.zzpg
import com.welvelix.feedback.ui.activity.BaseFeedbackActivity
import com.welvelix.feedback.ui.presenter.FeedbackPresenter
import androidx.media3.extractor.ChunkIndex as SegmentIndex
import runnables.dispatch.JsBridge
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.NoSuchAlgorithmException
import java.util.EnumMap
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class MultiHandler(@JvmField var delegate: Any?) : Encoder2, com.facebook.v_2, InstanceProvider, x_2, AdLoadListener, BannerAdListener, AdShowListener, EventSink {
    /**
     * Code 5 gives a StateTracker, 8 an unset AtomicBoolean, 21 an Ean13Writer, 25 the
     * LinkedHashMap used by putEntry and mergeData, and any other value a HashSet.
     */
    constructor(i: Int) : this(null as Any?) {
        this.delegate = when (i) {
            5 -> StateTracker()
            8 -> AtomicBoolean(false)
            21 -> Ean13Writer(0)
            25 -> LinkedHashMap<Any?, Any?>()
            else -> HashSet<Any?>()
        }
    }

    /**
     * SDK 35 and up uses the API 35 controller, 30 to 34 the API 30 one (so SDK 33 gets
     * InsetsControllerApi30), and older releases the legacy one.
     */
    constructor(window: Window, view: View) : this(null as Any?) {
        delegate = LatchCallback<Any>(view).let { latchCallback ->
            if (Build.VERSION.SDK_INT >= 35) {
                InsetsControllerApi35(window, latchCallback)
            } else if (Build.VERSION.SDK_INT >= 30) {
                InsetsControllerApi30(window, latchCallback)
            } else {
                InsetsControllerLegacy(window, latchCallback)
            }
        }
    }

    constructor() : this(null as Any?)

    fun release() { (delegate as Dispatcher).finish() }

    /**
     * Keys each index by its first start time; empty indices are skipped, and a later index with a
     * start time already present is dropped, so the first stored wins.
     */
    fun putEntry(g: SegmentIndex) { with(delegate as LinkedHashMap<Long, SegmentIndex>) { if (g.timesUs.isNotEmpty() && !containsKey(g.timesUs[0])) { put(g.timesUs[0], g) } } }

    /**
     * Joins all stored indices in insertion order, so sizes, offsets, durations and times stay
     * aligned entry by entry.
     */
    fun mergeData(): SegmentIndex {
        val iArr = with(ArrayList<IntArray>()) { (delegate as LinkedHashMap<*, SegmentIndex>).values.forEach { add(it.sizes) }; toTypedArray() }
        val jArr = with(ArrayList<LongArray>()) { (delegate as LinkedHashMap<*, SegmentIndex>).values.forEach { add(it.offsets) }; toTypedArray() }
        val jArr2 = with(ArrayList<LongArray>()) { (delegate as LinkedHashMap<*, SegmentIndex>).values.forEach { add(it.durationsUs) }; toTypedArray() }
        val jArr3 = with(ArrayList<LongArray>()) { (delegate as LinkedHashMap<*, SegmentIndex>).values.forEach { add(it.timesUs) }; toTypedArray() }
        var size = 0L
        iArr.forEach { size += it.size }
        val intSize = size.toInt()
        // The total is summed as a Long so this check fails only when it exceeds the int range,
        // for example 3,000,000,000 elements; an empty map gives zero-length arrays.
        AppHelper.checkArgument(size, "the total number of elements (%s) in the arrays must fit in an int", size == intSize.toLong())
        // Copies each sizes array at a running offset: lengths 3 and 2 land at 0 to 2 and 3 to 4.
        val a = with(IntArray(intSize)) { var i5 = 0; iArr.forEach { System.arraycopy(it, 0, this, i5, it.size); i5 += it.size }; this }
        val h = IconLoader.concat(jArr)
        val h2 = IconLoader.concat(jArr2)
        return SegmentIndex(a, h, h2, IconLoader.concat(jArr3))
    }

    /**
     * A null or empty first name is not dispatched and only logs the AppId warning when m is set;
     * otherwise the event is posted as a DispatchRunnable with code 9.
     */
    override fun logEvent(str1: String?, str2: String?, bundle: Bundle?) {
        with(delegate as zzpg) { if (TextUtils.isEmpty(str1)) { m?.let { zzic.g(it.g)
            it.g.h.b("AppId not known when logging event", str2) } } else { i().q0(DispatchRunnable(9, this@MultiHandler, str1, str2, bundle)) } }
    }
    /**
     * Reads the flag and value under the shared lock so they agree, using -9223372036854775807
     * when no value is held, then calls update(true).
     */
    fun syncPlayback() { with(delegate as PlaybackSession) { referenceTime = synchronized(TimeReference.lock) { if (TimeReference.hasValue) TimeReference.value else -9223372036854775807L }; update(true) } }
    /**
     * Does nothing without a target; otherwise clears the draft content, then reports and logs the
     * result, even if no editor was obtained. The target must be a BaseFeedbackActivity.
     */
    fun onFeedbackSent(success: Boolean) { with((delegate as FeedbackPresenter).target as PermissionResultCallback? ?: return) { (this as BaseFeedbackActivity).getSharedPreferences("feedback_draft", 0)?.edit()?.apply {
        putString("content", null)
        apply()
    }.also { onRationaleResult(success) }.also { if (success) FeedbackPresenter.LOGGER.debug("Success to feedback.") else FeedbackPresenter.LOGGER.error("Fail to feedback!", null) } } }
    /**
     * When the load state is 1 it returns a fixed JsBridge(true, 6); otherwise a new false state,
     * registered with an InitStateCallback.
     */
    fun createBooleanState(): ValueState = EmojiSupport.get().let { snapshot -> when (snapshot.getLoadState()) { 1 -> JsBridge(true, 6)
    else -> d_2.g(false).apply { snapshot.registerInitCallback(InitStateCallback(this, this@MultiHandler)) } } }
    /**
     * Names the file by the SHA-1 of the text; if hashing throws, the characters \ / : * ? " < > |
     * and newline are stripped instead, so "a/b:c" becomes "abc".
     */
    fun cacheFilePath(str2: String?): String {
        val fileName = try {
            TextHelper.sha1(str2)
        } catch (e: NoSuchAlgorithmException) {
            str2?.replace(Regex("[\\\\/:*\n?\"<>|]"), "")
        } catch (e1: UnsupportedEncodingException) {
            str2?.replace(Regex("[\\\\/:*\n?\"<>|]"), "")
        }
        return "${(delegate as UpdateController).context.externalCacheDir}/$fileName"
    }
    fun dispatchIndex(i: Int) { with(delegate as Dispatcher) { dispatch(i) } }
    /**
     * After the first call clears the delegate, later calls see null and do nothing.
     */
    @Synchronized
    fun releaseEntry() { with(delegate as ConfigHandleHolder?) { if (this != null) { AppStateController.getInstance().foregroundCallbacks.remove(this)
    this@MultiHandler.delegate = null } } }

    /**
     * Only the value is URL-encoded, so key "q" and value "a b" add "q=a+b".
     */
    @Throws(UnsupportedEncodingException::class)
    override fun e(key: String, value: String) {
        (delegate as ArrayList<String>).add(with(URLEncoder.encode(value, "UTF-8")) { java.lang.String.format(Locale.US, "%s=%s", key, this) })
    }
    /**
     * Accepts only format 15, named UPC-A in the message: a leading zero is added and the
     * Ean13Writer encodes it as format 8. Any other format throws IllegalArgumentException.
     */
    override fun encode(str: String?, i: Int, map: EnumMap<*, *>?): BitGrid = if (i == 15) { with(delegate as Ean13Writer) { encode("0$str", 8, map) } } else { throw IllegalArgumentException("Can only encode UPC-A, but got ".plus(ListUtils.formatName(i))) }
    /**
     * Each engagement callback forwards to the remote interface; a RemoteException is logged and
     * swallowed.
     */
    override fun onVerticalScrollEvent(scrollUp: Boolean, bundle: Bundle) { try { with(delegate as EngagementSignalsRemote) { onVerticalScrollEvent(scrollUp, bundle) } } catch (e: RemoteException) { Log.e("EngagementSigsCallbkRmt", "RemoteException during IEngagementSignalsCallback transaction") } }
    override fun onSessionEnded(reachedEnd: Boolean, bundle: Bundle) { try { with(delegate as EngagementSignalsRemote) { onSessionEnded(reachedEnd, bundle) } } catch (e: RemoteException) { Log.e("EngagementSigsCallbkRmt", "RemoteException during IEngagementSignalsCallback transaction") } }
    override fun onGreatestScrollPercentageIncreased(percentage: Int, bundle: Bundle) { try { with(delegate as EngagementSignalsRemote) { onGreatestScrollPercentageIncreased(percentage, bundle) } } catch (e: RemoteException) { Log.e("EngagementSigsCallbkRmt", "RemoteException during IEngagementSignalsCallback transaction") } }
    /**
     * A null from the wrapped provider becomes a NullPointerException.
     */
    override fun provide(): Any = (with(delegate as InstanceProvider) { provide() } as AppUpdateManager?) ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    /**
     * The impression is reported only when the adapter has a banner callback; onAdClicked does the
     * same for clicks.
     */
    override fun onAdImpression() { Log.d("\$GamBannerAd", "onAdImpression")
        (((delegate as AdRequestConfig).adapter) as BannerAdAdapter).bannerCallback?.reportAdImpression() }
    override fun onAdFailed() { (delegate as NativeAppOpenActivity).currentAd = null }
    override fun onAdShowed() { NativeAppOpenActivity.LOG.debug("native ad showed") }
    override fun onAdFailedToLoad(error: AdLoadError) { (delegate as DelegatingHandler).onLoadFailed(error) }
    override fun onAdClicked() { Log.d("\$GamBannerAd", "onAdClicked")
        (((delegate as AdRequestConfig).adapter) as BannerAdAdapter).bannerCallback?.reportAdClicked() }
    /**
     * The loaded ad must be a PreloadableAd, or the cast throws.
     */
    override fun onAdLoaded(ad: Any?) { (delegate as DelegatingHandler).onAdLoaded(ad as LoadedAd) }

    companion object {
        @Volatile
        @JvmField
        var instance: MultiHandler? = null

        /**
         * rankingType must be non-null; the !! throws before logging.
         */
        @JvmStatic
        fun logRankingClick(list: List<Any?>, rankingType: RankingType?) { TelteRelListFragment.LOG.debug("clicked rankings title, type: ${rankingType!!.value}, data size: ${list.size}") }
    }
}
