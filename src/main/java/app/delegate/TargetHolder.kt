/*
 * Wraps one untyped target object and implements many unrelated callback and adapter interfaces on
 * top of it. These cover ad-view and MRAID listener callbacks, media codec buffer queuing,
 * content-info building, bitmap cache hooks, player events, mediation config lookup, window-insets
 * layout and a bid-token network request. Every method starts by casting target to the one type it
 * needs, so an instance only supports the methods that match the object it was built with, and any
 * other call fails on its cast. The ad-view callbacks share one pattern: the bridge's tracker
 * decides whether the event goes through, often once only through an AtomicBoolean compareAndSet,
 * and the listener work is then posted to the UI thread.
 */
package app.delegate

import account.UserStatus
import adcallbacks.InterstitialCallback
import adconfig.AdExtrasProvider
import adconfig.AdLog
import adconfig.AdPreferences
import adevents.AdEventType
import adnetwork.NetworkError
import adrender.AdView
import adrender.AdViewListener
import adview.AdViewListenerBridge
import adview.CallbackTask
import adview.ErrorTask
import actions.ActionEvent
import analytics.AnalyticsLogger
import android.app.Application
import android.content.ClipData
import android.graphics.Bitmap
import android.graphics.Rect
import android.media.MediaCodec
import android.media.MediaParser
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import appcompat.DecorDelegate
import appcontext.ContextHolder
import bitmaps.BitmapSizes
import clicks.ClickDetails
import codec.BufferEnqueuer
import coil.memory.MemoryCache
import com.google.ads.mediation.vungle.VungleMediationAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import com.google.android.gms.measurement.internal.zzic
import com.google.android.gms.measurement.internal.zzlj
import com.google.protobuf.InvalidProtocolBufferException
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.k0_2
import com.moloco.sdk.internal.l0_2
import com.moloco.sdk.internal.services.bidtoken.f_2
import com.moloco.sdk.internal.services.bidtoken.m_2
import com.moloco.sdk.internal.y_2
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer
import com.vungle.ads.BidTokenCallback
import com.zenvovia.application.MainApplication
import com.cytevel.ui.activities.DramaPlayActivity
import component.AppComponent
import contentapi.ContentInfoApi31
import contentinfo.PlatformContentInfo
import crashevents.EventSink
import creative.BrokenCreativeEvent
import creative.PrivacySheetParams
import creative.RenderError
import crypto.CryptoData
import drama.DisplayText
import episodelist.EpisodeSelector
import episodes.EpisodeListFragment
import functions.HeaderBlock
import http.MediaTypes
import http.RequestMethod
import http.StatusCode
import httpclient.Client
import httperrors.RequestTimeoutException
import imagecache.CachedValue
import imagecache.StrongCache
import inject.ComponentProvider
import io.bidmachine.AdsFormat
import io.bidmachine.NetworkConfig
import io.bidmachine.NetworkConfigParams
import listenertasks.ListenerTask
import mediaio.ByteSource
import mraid.BundleBuilder
import mraid.MraidInterstitial
import mraid.MraidLog
import mraid.MraidView
import mraid.MraidViewListener
import mraidjs.JsCallback
import netutil.ContentTypes
import netutil.Timeouts
import network.NetworkState
import parser.InputReaders
import playprefs.PlayPreferences
import proxycheck.ProxyCheck
import remoteconfig.RemoteConfig
import renderutil.ClickPoint
import renderutil.UiThread
import renderutil.ViewHelpers
import request.RequestBuilder
import request.RequestBuilders
import response.Response
import runnables.ActionEventTask
import statement.PreparedRequest
import textutil.StringHelpers
import typeinfo.BodyTypeInfo
import vast.Releasable
import vast.VastViewHolder
import viewcompat.ContentInfoBuilder
import viewcompat.ContentInfoData
import viewcompat.InsetsCompat
import viewcompat.InsetsListener
import viewcompat.RootInsets
import viewcompat.ViewInsets
import vodplayer.VodPlayerController
import weakcache.WeakCache
import widget.FitSystemWindows
import widget.FitSystemWindowsApi29
import java.io.File
import java.lang.reflect.Method
import java.net.UnknownHostException
import java.util.Arrays
import java.util.EnumMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.abs
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import you.drama.shorts.R

class TargetHolder : InterstitialCallback, AdExtrasProvider, NetworkConfigParams, StrongCache, EpisodeSelector,
    InsetsListener, BufferEnqueuer, EventSink, BidTokenCallback, ByteSource, MraidViewListener, ContentInfoBuilder,
    Releasable, ITXVodPlayListener, AdViewListener<AdView>, ComponentProvider {

    /**
     * The single object that every method casts to its own expected type. It is public and
     * mutable, so it may be assigned after the no-argument constructor, but it must hold the right
     * type before any method that reads it is called.
     */
    var target: Any? = null

    /**
     * Picks a container by kind code: 8 gives an empty HashMap, 19 an empty CopyOnWriteArrayList,
     * and any other value an AtomicInteger starting at 0.
     */
    constructor(kind: Int) {
        when (kind) {
            8 -> target = HashMap<Any?, Any?>()
            19 -> target = CopyOnWriteArrayList<Any?>()
            else -> target = AtomicInteger(0)
        }
    }

    /**
     * Stores a platform ContentInfo.Builder created from the clip and flags. setLinkUri,
     * setExtras, setFlags and build all cast target back to ContentInfo.Builder, so they need an
     * instance made by this constructor.
     */
    constructor(data: ClipData, flags: Int) {
        this.target = ContentInfoApi31.createBuilder(data, flags)
    }

    /**
     * Wraps an existing object as it is. A null is accepted, but any later method that casts
     * target would then fail.
     */
    constructor(target: Any?) {
        this.target = target
    }

    /**
     * Leaves target null, so it has to be assigned before any method that uses it.
     */
    constructor()

    /**
     * For each requested name, collects the entries of the NetworkConfig's typedMediationConfigs
     * list after passing each one through prepareTypedMediationConfig. Null entries and entries
     * that prepare to null are dropped. A name whose list is missing or yields nothing gets no
     * key, and if no name yields anything the result is null rather than an empty map. Example:
     * names [a, b], where a maps to [m1, null] and b is absent, gives {a=[prepared m1]} when m1
     * prepares to non-null.
     */
    fun prepareMediationConfigs(names: List<String>): HashMap<String, List<Map<String, String>>>? {
        val config = target as NetworkConfig
        var result: HashMap<String, List<Map<String, String>>>? = null
        for (name in names) {
            // The stored value is cast to a nullable List, so a missing name gives null and takes
            // the else branch. The elements are cast one at a time below.
            val configs = config.typedMediationConfigs.get(name) as List<*>?
            var prepared: ArrayList<Map<String, String>>?
            if (configs != null) {
                prepared = null
                for (i in 0 until configs.size) {
                    @Suppress("UNCHECKED_CAST")
                    val entry = configs[i] as Map<String, String>?
                    val preparedEntry: Map<String, String>?
                    if (entry != null) {
                        preparedEntry = config.prepareTypedMediationConfig(entry)
                    } else {
                        preparedEntry = null
                    }
                    // The list is created only when the first entry survives, which lets a list of
                    // only null results leave prepared null and keep the name out of the result.
                    if (preparedEntry != null) {
                        if (prepared == null) {
                            prepared = ArrayList()
                        }
                        prepared.add(preparedEntry)
                    }
                }
            } else {
                prepared = null
            }
            if (prepared != null) {
                // The outer map is created the same way, so the overall result stays null until
                // some name contributes an entry.
                if (result == null) {
                    result = HashMap()
                }
                result.put(name, prepared)
            }
        }
        return result
    }

    /**
     * Builds the path of a logs folder under the app's storage. It prefers the external files dir,
     * then the external cache dir, then the internal cache dir, because both external calls can
     * return null. The result is that base path followed by File.separator and logs, for example
     * base + "/" + "logs".
     */
    fun getLogDirectory(): String {
        val holder = target as ContextHolder
        // This bare cast only checks the held context's type, so a context that is not a
        // MainApplication makes the call throw before any path is built.
        holder.context as MainApplication
        val context = holder.context
        val builder = StringBuilder()
        val externalFilesDir = context.getExternalFilesDir(null)
        val path: String
        if (externalFilesDir != null) {
            path = externalFilesDir.toString()
        } else {
            val externalCacheDir = context.externalCacheDir
            path = if (externalCacheDir != null) externalCacheDir.toString() else context.cacheDir.toString()
        }
        return StringHelpers.appendAll(builder.append(path), File.separator, "logs")
    }

    /**
     * Decides whether an ad may load by running checks in order: the local is_ads_enabled
     * preference (default true), the remote ads/IsAdEnabled flag (default true), the remote
     * VpnDisableAds flag combined with an active VPN, an active proxy, and the user's ad-free
     * status. The first failing check returns false. Passing all of them falls through to a final
     * read of the same local preference.
     */
    fun isAdLoadingAllowed(): Boolean {
        val application = target as Application
        val store = AdPreferences.store
        if (!store.getBoolean(application, "is_ads_enabled", true)) {
            AdLog.logger.info("Ad is not enabled by config host, should not load")
            return false
        }
        if (!RemoteConfig.getInstance().getBoolean("ads", "IsAdEnabled", true)) {
            AdLog.logger.info("Ad is not enabled by remote config globally, should not load")
            return false
        }
        // VPN blocking is opt-in. With VpnDisableAds absent it defaults to false, and
        // short-circuit evaluation then skips the VPN lookup entirely.
        if (RemoteConfig.getInstance().getBoolean("ads", "VpnDisableAds", false) && NetworkState.isVpnActive(application)) {
            AdLog.logger.info("Is vpn, should not load ad")
            return false
        }
        // Unlike the VPN check, the proxy check is not gated by any remote flag, so any active
        // proxy blocks loading.
        if (ProxyCheck.isActive(NetworkState.getProxyInfo(application))) {
            AdLog.logger.info("Is vpn, should not load ad")
            return false
        }
        if (UserStatus.getInstance().isAdFree()) {
            return false
        }
        if (store.getBoolean(application, "is_ads_enabled", true)) {
            return true
        }
        return false
    }

    /**
     * The MRAID listener methods share one shape: log, cast target to MraidInterstitial, then
     * forward to its listener with the interstitial in place of the view. They do nothing further
     * when no listener is set.
     */
    override fun onOpenBrowser(view: MraidView, url: String, callback: JsCallback) {
        MraidLog.debug("MraidInterstitial", "ViewListener - onOpenBrowser (%s)", url)
        val interstitial = target as MraidInterstitial
        val listener = interstitial.listener
        if (listener != null) {
            listener.onOpenBrowser(interstitial, url, callback)
        }
    }

    /**
     * The Clicked event is recorded only on the first click, since the compareAndSet on tracker.j
     * succeeds once. The listener task is still posted for every click, so repeat clicks reach the
     * listener without new event records.
     */
    override fun onClick(adView: AdView, clickPoint: ClickPoint) {
        val bridge = target as AdViewListenerBridge
        val tracker = bridge.tracker
        if ((tracker.j as AtomicBoolean).compareAndSet(false, true)) {
            tracker.a(AdEventType.Clicked)
        }
        UiThread.post(ListenerTask(5, bridge, clickPoint))
    }

    /**
     * A failed show resets the view and sets the ready and failed flags before notifying, so a
     * listener reacting to the failure already sees the interstitial as not ready and failed.
     */
    override fun onShowFailed(view: MraidView, error: NetworkError) {
        MraidLog.debug("MraidInterstitial", "ViewListener - onShowFailed (%s)", error)
        val interstitial = target as MraidInterstitial
        MraidInterstitial.resetView(interstitial)
        interstitial.isReady = false
        interstitial.isFailed = true
        interstitial.notifyShowFailed(error)
    }

    /**
     * Passes the index straight to the fragment, with no range check at this level.
     */
    override fun onEpisodeSelected(index: Int) {
        val fragment = target as EpisodeListFragment
        fragment.selectEpisode(index)
    }

    /**
     * Stops the countdown first, then applies two independent gates. If tracker.f(false) returns
     * true, a task with code 0 is posted. Separately, the Finished event is recorded and a task
     * with code 2 is posted only on the first call, through the compareAndSet on tracker.k, so a
     * repeated onAdFinished never posts code 2 again.
     */
    override fun onAdFinished(adView: AdView) {
        val bridge = target as AdViewListenerBridge
        bridge.countdown.stop()
        val tracker = bridge.tracker
        if (tracker.f(false)) {
            UiThread.post(CallbackTask(bridge, 0))
        }
        val finished = (tracker.k as AtomicBoolean).compareAndSet(false, true)
        if (finished) {
            tracker.a(AdEventType.Finished)
        }
        if (!finished) {
            return
        }
        UiThread.post(CallbackTask(bridge, 2))
    }

    override fun onOpenPrivacySheet(view: MraidView, params: PrivacySheetParams) {
        MraidLog.debug("MraidInterstitial", "ViewListener - onOpenPrivacySheet (%s)", params.toString())
        val interstitial = target as MraidInterstitial
        val listener = interstitial.listener
        if (listener != null) {
            listener.onOpenPrivacySheet(interstitial, params)
        }
    }

    /**
     * Expiry is only forwarded; unlike the load and show failure paths, it leaves isReady and
     * isFailed unchanged and does not reset the view.
     */
    override fun onExpired(view: MraidView, error: NetworkError) {
        MraidLog.debug("MraidInterstitial", "ViewListener - onExpired (%s)", error)
        val interstitial = target as MraidInterstitial
        val listener = interstitial.listener
        if (listener != null) {
            listener.onExpired(interstitial, error)
        }
    }

    override fun onPlayVideo(view: MraidView, url: String) {
        MraidLog.debug("MraidInterstitial", "ViewListener - onPlayVideo (%s)", url)
        val interstitial = target as MraidInterstitial
        val listener = interstitial.listener
        if (listener != null) {
            listener.onPlayVideo(interstitial, url)
        }
    }

    /**
     * Posts an ErrorTask with code 1 only when tracker.d(false) returns true. onAdLoaded uses the
     * same pattern with d(true).
     */
    override fun onAdLoadFailed(adView: AdView, error: RenderError) {
        val bridge = target as AdViewListenerBridge
        if (!bridge.tracker.d(false)) {
            return
        }
        UiThread.post(ErrorTask(bridge, error, 1))
    }

    /**
     * Resumes the activity's playback once the interstitial is dismissed.
     */
    override fun onAdDismissed() {
        val activity = target as DramaPlayActivity
        activity.continuePlayback()
    }

    /**
     * Returns null for every key, so every lookup through this holder misses.
     */
    override fun get(key: MemoryCache.Key): CachedValue? {
        return null
    }

    /**
     * Places the action-mode view below the status area and manages a guard view that fills the
     * space above it. When the action-mode view is shown, the window insets are run through the
     * sub-decor's fit-system-windows computation, and the resulting top, left and right become the
     * action-mode view's margins. A guard view matching the top margin is created or resized. When
     * a guard exists and action mode is not overlaying, children receive a top inset of 0 instead
     * of the original one.
     */
    override fun onApplyWindowInsets(view: View, insets: InsetsCompat): InsetsCompat {
        val originalTop = insets.topInset()
        val delegate = target as DecorDelegate
        val context = delegate.context
        var adjustedTop = insets.topInset()
        val actionModeView = delegate.actionModeView
        val showGuard: Boolean
        if (actionModeView != null && actionModeView.layoutParams is ViewGroup.MarginLayoutParams) {
            val layoutParams = delegate.actionModeView.layoutParams as ViewGroup.MarginLayoutParams
            val shown = delegate.actionModeView.isShown
            var marginsChanged = true
            if (shown) {
                // The two scratch Rects are allocated on the first shown pass and reused on every
                // later pass.
                if (delegate.tempRect1 == null) {
                    delegate.tempRect1 = Rect()
                    delegate.tempRect2 = Rect()
                }
                val insetsRect = delegate.tempRect1
                val localInsets = delegate.tempRect2
                insetsRect.set(insets.leftInset(), insets.topInset(), insets.rightInset(), insets.bottomInset())
                val subDecor = delegate.subDecor
                // From API 29 the computation goes through FitSystemWindowsApi29; earlier versions
                // take the reflective path below.
                if (Build.VERSION.SDK_INT >= 29) {
                    FitSystemWindowsApi29.compute(subDecor, insetsRect, localInsets)
                } else {
                    // Older platforms only expose computeFitSystemWindows through reflection
                    if (!FitSystemWindows.initialized) {
                        // The flag is set before the lookup, so the lookup runs at most once. If
                        // the method is not found, computeMethod stays unset and later passes skip
                        // the invoke.
                        FitSystemWindows.initialized = true
                        try {
                            FitSystemWindows.computeMethod = View::class.java.getDeclaredMethod(
                                "computeFitSystemWindows", Rect::class.java, Rect::class.java
                            )
                            if (!FitSystemWindows.computeMethod.isAccessible) {
                                FitSystemWindows.computeMethod.isAccessible = true
                            }
                        } catch (e: NoSuchMethodException) {
                            Log.d("ViewUtils", "Could not find method computeFitSystemWindows. Oh well.")
                        }
                    }
                    // If the method is unavailable or invoke throws, insetsRect keeps the raw
                    // insets set above, so the margins below use the unadjusted values.
                    val method: Method? = FitSystemWindows.computeMethod
                    if (method != null) {
                        try {
                            method.invoke(subDecor, insetsRect, localInsets)
                        } catch (e: Exception) {
                            Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e)
                        }
                    }
                }
                val top = insetsRect.top
                val left = insetsRect.left
                val right = insetsRect.right
                // Root insets supply the guard's side margins. When rootInsets is null, both
                // margins default to 0.
                val rootInsets = RootInsets.of(delegate.subDecor)
                val rootLeft = if (rootInsets == null) 0 else rootInsets.leftInset()
                val rootRight = if (rootInsets == null) 0 else rootInsets.rightInset()
                val changed: Boolean
                // changed records whether the margins actually moved, so the layoutParams are
                // written back to the view only on a real change.
                if (layoutParams.topMargin == top && layoutParams.leftMargin == left
                    && layoutParams.rightMargin == right) {
                    changed = false
                } else {
                    layoutParams.topMargin = top
                    layoutParams.leftMargin = left
                    layoutParams.rightMargin = right
                    changed = true
                }
                // A guard is created only when top is positive and none exists yet. It starts GONE
                // and is made visible at the end of the method. Its height equals the new top
                // margin, so a top of 63 gives a guard 63 high.
                if (top > 0 && delegate.statusGuard == null) {
                    delegate.statusGuard = View(context)
                    delegate.statusGuard.visibility = View.GONE
                    val params = FrameLayout.LayoutParams(-1, layoutParams.topMargin, 51)
                    params.leftMargin = rootLeft
                    params.rightMargin = rootRight
                    delegate.subDecor.addView(delegate.statusGuard, -1, params)
                } else {
                    // An existing guard's params are rewritten only when its height or side
                    // margins differ from the current values.
                    val existingGuard = delegate.statusGuard
                    if (existingGuard != null) {
                        val guardParams = existingGuard.layoutParams as ViewGroup.MarginLayoutParams
                        val height = guardParams.height
                        val topMargin = layoutParams.topMargin
                        if (height != topMargin || guardParams.leftMargin != rootLeft || guardParams.rightMargin != rootRight) {
                            guardParams.height = topMargin
                            guardParams.leftMargin = rootLeft
                            guardParams.rightMargin = rootRight
                            delegate.statusGuard.layoutParams = guardParams
                        }
                    }
                }
                val guard = delegate.statusGuard
                val hasGuard = guard != null
                // The guard's color is refreshed only while the guard is not yet visible. It uses
                // the light variant when bit 0x2000 of the window's system UI visibility is set,
                // and the normal variant otherwise.
                if (hasGuard && guard.visibility != View.VISIBLE) {
                    val guardView = delegate.statusGuard
                    guardView.setBackgroundColor(
                        if ((guardView.windowSystemUiVisibility and 0x2000) != 0)
                            context.getColor(R.color.abc_decor_view_status_guard_light)
                        else context.getColor(R.color.abc_decor_view_status_guard)
                    )
                }
                // With a guard present and the action mode not overlaying, children receive a top
                // inset of 0.
                if (!delegate.overlayActionMode && hasGuard) {
                    adjustedTop = 0
                }
                showGuard = hasGuard
                marginsChanged = changed
            } else if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0
                showGuard = false
            } else {
                showGuard = false
                marginsChanged = false
            }
            if (marginsChanged) {
                delegate.actionModeView.layoutParams = layoutParams
            }
        } else {
            showGuard = false
        }
        // Visibility is applied last on every path, so the guard is hidden whenever the
        // action-mode view is missing, hidden, or lacks margin params.
        val statusGuard = delegate.statusGuard
        if (statusGuard != null) {
            statusGuard.visibility = if (showGuard) View.VISIBLE else View.GONE
        }
        // New insets are built only when the top changed. Otherwise the original object is
        // dispatched unchanged.
        return ViewInsets.dispatchApply(
            view,
            if (originalTop != adjustedTop) insets.replaceInsets(insets.leftInset(), adjustedTop, insets.rightInset(), insets.bottomInset())
            else insets
        )
    }

    /**
     * Show failures are posted with code 0, with no tracker gate, unlike load failures.
     */
    override fun onAdShowFailed(adView: AdView, error: RenderError) {
        val bridge = target as AdViewListenerBridge
        UiThread.post(ErrorTask(bridge, error, 0))
    }

    /**
     * Forwards the bundle as an _ae event under origin clx to the analytics logger held in target.
     */
    override fun logAppException(bundle: Bundle) {
        (target as AnalyticsLogger).logEvent("clx", "_ae", bundle)
    }

    /**
     * Detaches the holder's view, then cancels its scope.
     */
    override fun release() {
        val holder = target as VastViewHolder
        ViewHelpers.detach(holder.view)
        ViewHelpers.cancel(holder.scope)
    }

    override fun setParameters(bundle: Bundle) {
        (target as MediaCodec).setParameters(bundle)
    }

    /**
     * Adapts the interface's argument order to MediaCodec's: the offset is always 0 and flags move
     * after the timestamp. For example, queueInputBuffer(3, 512, 0, 1000) becomes
     * codec.queueInputBuffer(3, 0, 512, 1000, 0).
     */
    override fun queueInputBuffer(index: Int, size: Int, flags: Int, timeUs: Long) {
        (target as MediaCodec).queueInputBuffer(index, 0, size, timeUs, flags)
    }

    /**
     * Marks the interstitial as watched and increments the stored has_watched_interstitial_count,
     * which is read with default 0 so the first watch stores 1. It then notifies the activity.
     */
    override fun onAdWatched() {
        val activity = target as DramaPlayActivity
        activity.interstitialWatched = true
        val store = PlayPreferences.store
        store.putInt(activity, store.getInt(activity, 0, "has_watched_interstitial_count") + 1, "has_watched_interstitial_count")
        DramaPlayActivity.onInterstitialWatched(activity)
    }

    /**
     * Builds the platform ContentInfo and wraps it twice. This requires the builder created by the
     * ClipData constructor.
     */
    override fun build(): ContentInfoData {
        return ContentInfoData(PlatformContentInfo((target as ContentInfo.Builder).build()))
    }

    /**
     * Returns a bundle carrying drama_id for the current drama, or null when there is no current
     * drama or it has no id.
     */
    override fun getTrackingExtras(): Bundle? {
        val drama = (target as DramaPlayActivity).currentDrama
        if (drama != null) {
            val dramaId = drama.dramaId()
            if (dramaId != null) {
                return BundleBuilder.bundleOf("drama_id", dramaId)
            }
        }
        return null
    }

    /**
     * clearMemory, flush and trimMemory have empty bodies, so these lifecycle calls leave every
     * state unchanged.
     */
    override fun clearMemory() {}

    /**
     * Accepts only calls with an empty or null origin and throws IllegalStateException for any
     * other. Accepted errors are passed on as _err under origin auto.
     */
    override fun logErrorEvent(origin: String?, name: String?, params: Bundle) {
        val service = target as zzlj
        if (!TextUtils.isEmpty(origin)) {
            throw IllegalStateException("Unexpected call on client side")
        }
        service.m0("auto", "_err", params, true, true, (service.c as zzic).l.b())
    }

    override fun flush() {}

    override fun trimMemory(level: Int) {}

    /**
     * Reads a single entry from the NetworkConfig's networkParams, which is null when the key is
     * absent.
     */
    override fun getFromNetworkParams(key: String): String? {
        return (target as NetworkConfig).networkParams.get(key)
    }

    /**
     * Stores the bitmap in the WeakCache along with its allocation byte count as the entry size.
     */
    override fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>) {
        (target as WeakCache).set(key, bitmap, extras, BitmapSizes.allocationByteCount(bitmap))
    }

    /**
     * Posts code 1 only when tracker.h() returns true.
     */
    override fun onAdSkipped(adView: AdView) {
        val bridge = target as AdViewListenerBridge
        if (!bridge.tracker.h()) {
            return
        }
        UiThread.post(CallbackTask(bridge, 1))
    }

    /**
     * Resolves the display text against the fragment's context. requireContext throws if the
     * fragment is not attached.
     */
    override fun getLabel(text: DisplayText): String {
        return text.resolve((target as EpisodeListFragment).requireContext())
    }

    /**
     * onAdShown and onAdViewed both go through tracker.f, passing false and true respectively and
     * posting codes 0 and 3. onAdFinished also calls f(false), so code 0 can come from either path
     * depending on what f returns.
     */
    override fun onAdShown(adView: AdView) {
        val bridge = target as AdViewListenerBridge
        if (!bridge.tracker.f(false)) {
            return
        }
        UiThread.post(CallbackTask(bridge, 0))
    }

    override fun onAdViewed(adView: AdView) {
        val bridge = target as AdViewListenerBridge
        if (!bridge.tracker.f(true)) {
            return
        }
        UiThread.post(CallbackTask(bridge, 3))
    }

    /**
     * The ContentInfo builder setters delegate to ContentInfoApi31, with target as the builder.
     */
    override fun setLinkUri(uri: Uri?) {
        ContentInfoApi31.setLinkUri(target as ContentInfo.Builder, uri)
    }

    /**
     * Broken-creative events are dropped once tracker.e reads true. Otherwise a ListenerTask with
     * code 6 is posted.
     */
    override fun onBrokenCreative(adView: AdView, brokenCreativeEvent: BrokenCreativeEvent) {
        val bridge = target as AdViewListenerBridge
        if ((bridge.tracker.e as AtomicBoolean).get()) {
            return
        }
        UiThread.post(ListenerTask(6, bridge, brokenCreativeEvent))
    }

    /**
     * Uses the same reordering as queueInputBuffer: offset 0, with the wrapper's platform crypto
     * info passed through.
     */
    override fun queueSecureInputBuffer(index: Int, cryptoInfo: CryptoData, timeUs: Long, flags: Int) {
        (target as MediaCodec).queueSecureInputBuffer(index, 0, cryptoInfo.frameworkInfo, timeUs, flags)
    }

    /**
     * Converts the formats to remote names, prepares their configs, then maps the keys back
     * through byRemoteName, skipping keys that match no format. It returns null for an empty
     * vararg or when nothing was prepared. It returns an empty EnumMap if every key fails to map
     * back.
     */
    override fun obtainNetworkMediationConfigs(vararg formats: AdsFormat): EnumMap<AdsFormat, List<Map<String, String>>>? {
        if (formats.size != 0) {
            val names = ArrayList<String>()
            for (format in formats) {
                names.add(format.remoteName)
            }
            val configs = prepareMediationConfigs(names)
            if (configs != null) {
                val result = EnumMap<AdsFormat, List<Map<String, String>>>(AdsFormat::class.java)
                for (entry in configs.entries) {
                    val format = AdsFormat.byRemoteName(entry.key)
                    if (format == null) {
                        continue
                    }
                    result.put(format, entry.value)
                }
                return result
            }
        }
        return null
    }

    /**
     * The string variant returns the prepared map directly. An empty vararg returns null without
     * touching target.
     */
    override fun obtainNetworkMediationConfigs(vararg names: String): Map<String, List<Map<String, String>>>? {
        if (names.size != 0) {
            return prepareMediationConfigs(Arrays.asList(*names))
        }
        return null
    }

    /**
     * Returns a copy, so callers that change the result leave the stored networkParams unchanged.
     */
    override fun obtainNetworkParams(): Map<String, String> {
        return HashMap((target as NetworkConfig).networkParams)
    }

    /**
     * The Expired event is recorded and code 5 posted only once, guarded by the compareAndSet on
     * tracker.m.
     */
    override fun onAdExpired(adView: AdView) {
        val bridge = target as AdViewListenerBridge
        val tracker = bridge.tracker
        val expired = (tracker.m as AtomicBoolean).compareAndSet(false, true)
        if (expired) {
            tracker.a(AdEventType.Expired)
        }
        if (!expired) {
            return
        }
        UiThread.post(CallbackTask(bridge, 5))
    }

    /**
     * Posts code 4 only when tracker.d(true) returns true.
     */
    override fun onAdLoaded(adView: AdView) {
        val bridge = target as AdViewListenerBridge
        if (!bridge.tracker.d(true)) {
            return
        }
        UiThread.post(CallbackTask(bridge, 4))
    }

    /**
     * Logs the token and hands it to the SignalCallbacks held in target as a success.
     */
    override fun onBidTokenCollected(bidToken: String) {
        Log.d(VungleMediationAdapter.TAG, "Liftoff Monetize bidding token=" + bidToken)
        (target as SignalCallbacks).onSuccess(bidToken)
    }

    /**
     * Reports a fixed AdError with code 108 and the adapter's domain, regardless of the text in
     * errorMessage.
     */
    override fun onBidTokenError(errorMessage: String) {
        val error = AdError(108, "Liftoff Monetize returned an empty bid token.", "com.google.ads.mediation.vungle")
        Log.w(VungleMediationAdapter.TAG, error.toString())
        (target as SignalCallbacks).onFailure(error)
    }

    override fun onNetStatus(player: TXVodPlayer, bundle: Bundle?) {}

    /**
     * Dispatches player events for the controller's current episode and ignores every event while
     * no episode is set. Event 2004 reports the first frame, 2006 reports the end of play, 2007
     * reports loading and may count a lag, 2005 reports progress, and the listed negative codes
     * are logged as errors and passed to handleError.
     */
    override fun onPlayEvent(player: TXVodPlayer, event: Int, bundle: Bundle?) {
        val controller = target as VodPlayerController
        if (controller.episode != null) {
            var description = ""
            // Every event except 2005 goes to the info log. A null bundle logs as null, and a
            // missing or empty message logs as an empty string.
            if (event != 2005) {
                val log = VodPlayerController.LOG
                val builder = StringHelpers.builderOf(event, "[player] play event=", ", description=")
                var message: String?
                if (bundle == null) {
                    message = "null"
                } else {
                    message = bundle.getString("EVT_MSG")
                    if (TextUtils.isEmpty(message)) {
                        message = ""
                    }
                }
                log.info(builder.append(message).append(", ep=").append(controller.episode.episodeIndex()).toString())
            }
            // 1 unless a finished playback stopped within three seconds of the end
            var state = 1
            if (event == 2004) {
                // The first-frame callback fires only while firstFrameRendered is false, and the
                // flag is then set, so repeats of 2004 are ignored.
                if (controller.episode != null && !controller.firstFrameRendered) {
                    controller.firstFrameRendered = true
                    VodPlayerController.LOG.info("[player] first frame ep=" + controller.episode.episodeIndex())
                    val episode = controller.episode
                    if (episode != null) {
                        val listener = controller.listener
                        if (listener != null) {
                            listener.onFirstFrame(episode)
                        }
                    }
                }
            } else {
                var duration = 0
                if (event == 2006) {
                    // state drops to 0 when the position is within 3 of the duration. For example,
                    // 58.5 against 60 differs by 1.5, so onPlayEnd gets false; 50 against 60
                    // differs by 10, state stays 1, and onPlayEnd gets true.
                    if (!(abs(player.currentPlaybackTime - player.duration) > 3.0f)) {
                        state = 0
                    }
                    val episode = controller.episode
                    if (episode != null) {
                        val listener = controller.listener
                        if (listener != null) {
                            listener.onPlayEnd(episode, state != 0)
                        }
                    }
                } else if (event == 2007) {
                    val episode = controller.episode
                    if (episode != null) {
                        val listener = controller.listener
                        if (listener != null) {
                            listener.onLoading(episode)
                        }
                    }
                    // A lag is counted only after the first frame, at least 1000 ms after
                    // startedAt, and either with no recorded seek or at least 1000 ms after the
                    // last seek. Example: startedAt 10000, lastSeekAt 10500, now 11200 gives 1200
                    // since the start but only 700 since the seek, so no lag is counted.
                    if (controller.firstFrameRendered && controller.startedAt > 0L
                        && SystemClock.elapsedRealtime() - controller.startedAt >= 1000L
                        && (controller.lastSeekAt <= 0L || SystemClock.elapsedRealtime() - controller.lastSeekAt >= 1000L)) {
                        controller.lagCount++
                        val log = VodPlayerController.LOG
                        net.pubnative.lite.sdk.a.o(StringBuilder("on lagging, times:"), controller.lagCount, log)
                        val count = controller.lagCount
                        val current = controller.episode
                        if (current != null) {
                            val listener = controller.listener
                            if (listener != null) {
                                listener.onLagging(current, count)
                            }
                        }
                    }
                } else if (event == 2005) {
                    // A null bundle reports both progress and duration as 0.
                    val progress = if (bundle != null) bundle.getInt("EVT_PLAY_PROGRESS_MS") else 0
                    if (bundle != null) {
                        duration = bundle.getInt("EVT_PLAY_DURATION_MS")
                    }
                    val episode = controller.episode
                    if (episode != null) {
                        val listener = controller.listener
                        if (listener != null) {
                            listener.onProgress(episode, progress, duration)
                        }
                    }
                } else if (event == -2306 || event == -2301 || event == -2303 || event == -2304 || event == -2305
                    || event == -5 || event == -6011 || event == -6006 || event == -6007 || event == -6008
                    || event == -6009 || event == -6004) {
                    // For these codes the EVT_MSG text is logged at error level, falling back to
                    // null for a missing bundle and to an empty string for an empty message.
                    val log = VodPlayerController.LOG
                    val builder = StringHelpers.builderOf(event, "[player] play error event=", ", description=")
                    if (bundle == null) {
                        description = "null"
                    } else {
                        val string = bundle.getString("EVT_MSG")
                        if (!TextUtils.isEmpty(string)) {
                            description = string
                        }
                    }
                    log.error(builder.append(description).append(", ep=").append(controller.episode.episodeIndex()).toString(), null)
                    // shouldReset decides both the handleError argument and whether the episode is
                    // cleared. When false, 2 is passed. When true, state is passed, which is
                    // always 1 here because only event 2006 changes it; the episode is then set to
                    // null, so later events are ignored until a new episode is assigned.
                    val reset = controller.episode.shouldReset()
                    controller.handleError(if (!reset) 2 else state)
                    if (reset) {
                        controller.episode = null
                    }
                }
            }
        }
    }

    override fun onCalendarEvent(view: MraidView, event: String, callback: JsCallback) {
        MraidLog.debug("MraidInterstitial", "ViewListener - onCalendarEvent (%s)", event)
        val interstitial = target as MraidInterstitial
        val listener = interstitial.listener
        if (listener != null) {
            listener.onCalendarEvent(interstitial, event, callback)
        }
    }

    /**
     * isShown is set before the listener runs, so the listener already sees it as true.
     */
    override fun onShown(view: MraidView) {
        MraidLog.debug("MraidInterstitial", "ViewListener - onShown")
        val interstitial = target as MraidInterstitial
        interstitial.isShown.set(true)
        val listener = interstitial.listener
        if (listener != null) {
            listener.onShown(interstitial)
        }
    }

    /**
     * closeRequested is set and the view reset on every call. The listener notification and the
     * optional destroy run only on the first call, guarded by closeNotified.
     */
    override fun onClose(view: MraidView) {
        MraidLog.debug("MraidInterstitial", "ViewListener - onClose")
        val interstitial = target as MraidInterstitial
        interstitial.closeRequested.set(true)
        MraidInterstitial.resetView(interstitial)
        if (!interstitial.closeNotified) {
            interstitial.closeNotified = true
            val listener = interstitial.listener
            if (listener != null) {
                listener.onClose(interstitial)
            }
            if (interstitial.destroyOnClose) {
                interstitial.destroy()
            }
        }
    }

    /**
     * Reads the requested slice through a wrapper around the platform MediaParser.InputReader and
     * returns whatever InputReaders.read reports.
     */
    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        val reader = target as MediaParser.InputReader
        return InputReaders.read(InputReaders.wrap(reader), buffer, offset, length)
    }

    /**
     * Removes the key from the live networkParams and returns its previous value, unlike
     * obtainNetworkParams, which returns a copy.
     */
    override fun removeFromNetworkParams(key: String): String? {
        return (target as NetworkConfig).networkParams.remove(key)
    }

    override fun onViewChanged(view: MraidView) {}

    override fun setExtras(bundle: Bundle?) {
        ContentInfoApi31.setExtras(target as ContentInfo.Builder, bundle)
    }

    override fun shutdown() {}

    override fun start() {}

    override fun setFlags(flags: Int) {
        ContentInfoApi31.setFlags(target as ContentInfo.Builder, flags)
    }

    override fun onAdShown() {
        (target as DramaPlayActivity).adShown = true
    }

    /**
     * Makes the same flag updates as onShowFailed but calls the listener's onLoadFailed directly.
     */
    override fun onLoadFailed(view: MraidView, error: NetworkError) {
        MraidLog.debug("MraidInterstitial", "ViewListener - onLoadFailed (%s)", error)
        val interstitial = target as MraidInterstitial
        MraidInterstitial.resetView(interstitial)
        interstitial.isReady = false
        interstitial.isFailed = true
        val listener = interstitial.listener
        if (listener != null) {
            listener.onLoadFailed(interstitial, error)
        }
    }

    override fun onActionEvent(adView: AdView, actionEvent: ActionEvent, details: ClickDetails?) {
        val bridge = target as AdViewListenerBridge
        if ((bridge.tracker.e as AtomicBoolean).get()) {
            return
        }
        UiThread.post(ActionEventTask(bridge, actionEvent, details, 16))
    }

    /**
     * isReady is set before the listener runs.
     */
    override fun onLoaded(view: MraidView) {
        MraidLog.debug("MraidInterstitial", "ViewListener - onLoaded")
        val interstitial = target as MraidInterstitial
        interstitial.isReady = true
        val listener = interstitial.listener
        if (listener != null) {
            listener.onLoaded(interstitial)
        }
    }

    /**
     * Posts a ListenerTask with code 4 for privacy sheet requests, with no tracker gate.
     */
    override fun onPrivacySheetRequested(adView: AdView, privacySheetParams: PrivacySheetParams) {
        val bridge = target as AdViewListenerBridge
        UiThread.post(ListenerTask(4, bridge, privacySheetParams))
    }

    override fun onAddCalendarEvent(view: MraidView, event: String, callback: JsCallback) {
        MraidLog.debug("MraidInterstitial", "ViewListener - onCalendarEvent (%s)", event)
        val interstitial = target as MraidInterstitial
        val listener = interstitial.listener
        if (listener != null) {
            listener.onAddCalendarEvent(interstitial, event, callback)
        }
    }

    /**
     * Returns the component from the wrapped provider. A null result throws NullPointerException
     * instead of being returned.
     */
    override fun get(): Any {
        val component = (target as ComponentProvider).get() as AppComponent?
        if (component == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return component
    }

    companion object {

        /** Posts the bid token request to [url] and wraps the parsed token or the failure. */
        @JvmStatic
        suspend fun requestBidToken(holder: TargetHolder, url: String): Any {
            // Failures are returned as values, not thrown. A timeout gives code -101, an unknown
            // host -102, any other exception -100, a non-OK status its own status value, and a
            // protobuf parse failure the PARSE_ERROR value. All failures are wrapped by k0_2, and
            // success by l0_2. The two specific catches must stay ahead of the general Exception
            // catch.
            val response: Response
            try {
                val client = holder.target as Client
                val builder = RequestBuilder()
                builder.setMethod(RequestMethod.POST)
                RequestBuilders.url(builder, url)
                RequestBuilders.headers(builder, HeaderBlock(holder, 6))
                ContentTypes.set(builder, MediaTypes.BINARY)
                // The body is a freshly built message from buildBidTokenRequestBody, sent with the
                // binary content type.
                builder.body = buildBidTokenRequestBody()
                // If typeOf throws, the Kotlin type stays null, and the body type still carries
                // the ByteArray class.
                val bodyType: KType? = try {
                    typeOf<ByteArray>()
                } catch (e: Throwable) {
                    null
                }
                builder.setBodyType(BodyTypeInfo(ByteArray::class, bodyType))
                // Requests time out after 2800 ms, and a timeout lands in the -101 branch.
                Timeouts.requestTimeout(builder, 2800L)
                builder.setMethod(RequestMethod.POST)
                response = PreparedRequest(builder, client).execute() as Response
            } catch (e: RequestTimeoutException) {
                MolocoLogger.error("BidTokenApi", "Request timeout exception", e)
                return k0_2(y_2("bidtoken request failed due to timeout", -101))
            } catch (e: UnknownHostException) {
                MolocoLogger.error("BidTokenApi", "Unknown Host Request exception", e)
                return k0_2(y_2("bidtoken request failed due to not being able to connect to host", -102))
            } catch (e: Exception) {
                MolocoLogger.error("BidTokenApi", "Bid Token API Request exception", e)
                return k0_2(y_2("bidtoken request failed due to unknown exception", -100))
            }
            // Any status other than OK, including other success codes, is returned as a failure
            // carrying that status value.
            if (response.status() != StatusCode.OK) {
                return k0_2(y_2("bidtoken request failed", response.status().value))
            }
            try {
                val responseType: KType? = try {
                    typeOf<ByteArray>()
                } catch (e: Throwable) {
                    null
                }
                val bytes = response.call().receive(BodyTypeInfo(ByteArray::class, responseType)) as ByteArray
                // The body bytes are parsed into a proto. proto.e() and proto.j() go into m_2, and
                // the third value depends on proto.k(): when it is true, it is built from
                // proto.h().h(); otherwise f_2.a is used.
                val proto = com.moloco.sdk.g_2.l(bytes)
                val bidToken = proto.e()
                val pk = proto.j()
                return l0_2(
                    m_2(
                        bidToken, pk,
                        if (proto.k()) com.moloco.sdk.internal.services.bidtoken.g_2(proto.h().h())
                        else f_2.a
                    )
                )
            } catch (e: InvalidProtocolBufferException) {
                val message = "Bidtoken parsing failed. Reason: " + e
                return k0_2(y_2(message, StatusCode.PARSE_ERROR.value))
            }
        }

        @JvmStatic
        fun buildBidTokenRequestBody(): ByteArray {
            return (com.moloco.sdk.c_2.e().build() as com.moloco.sdk.c_2).toByteArray()
        }
    }
}
