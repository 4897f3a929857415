/*
 * Routes callbacks from ad SDKs, media, config and UI components to one host object. Each override
 * casts host to the one type that callback expects and passes the call on. An instance therefore
 * works only for the callbacks that match its host, and any other call fails with
 * ClassCastException at the cast. Nothing is stored beyond host and route, so the callbacks may
 * arrive in any order.
 */
package app.adclick

import ads3.NativeAdListener

import android.app.Application
import android.view.View

import androidx.media3.exoplayer.trackselection.b_2
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewStartUpResult

import app.core3.AppContextHolder
import app.core3.AppLogger

import app.codec.CodecAdapter

import collect.FlagDefaults
import collect.ItemList
import collect.ItemProvider

import com.chartboost.sdk.impl.l_2
import com.chartboost.sdk.impl.pl_2
import com.chartboost.sdk.view.FullscreenAdActivity
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.welvelix.feedback.ui.activity.BaseFeedbackActivity

import consumers.ValueConsumer

import datafeed.DataCallback
import datafeed.DataChunk

import concurrency.DeferredResult as DeferredValue
import kotlinx.coroutines.Job

import compose.lambda.DispatchingLambda

import futures.AsyncResultHolder
import futures.CompleterBinder

import app.ads.gam.MultiModeHandler

import icons.IconListener

import insets.InsetsListener
import insets.WindowInsetsWrapper as WindowInsetsData

import io.bidmachine.protobuf.sdk.LifecycleMetric
import io.bidmachine.protobuf.sdk.OverlapMetric
import io.bidmachine.protobuf.sdk.VisibilityMetric

import media.FormatGroup

import app.mediation.RewardedAdAdapter

import messages.MessageSupplier

import app.drama.background.FullscreenAdFragment

import net.pubnative.lite.sdk.DeviceInfo
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.TopicManager
import net.pubnative.lite.sdk.api.RequestManager
import net.pubnative.lite.sdk.contentinfo.AdFeedbackActivity
import net.pubnative.lite.sdk.contentinfo.AdFeedbackView
import net.pubnative.lite.sdk.db.OnDatabaseResetListener
import net.pubnative.lite.sdk.models.AdRequest
import net.pubnative.lite.sdk.models.AdRequestFactory
import net.pubnative.lite.sdk.mraid.MRAIDView
import net.pubnative.lite.sdk.provider.TopicProvider
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId
import net.pubnative.lite.sdk.utils.browser.BrowserActivity

import org.json.JSONArray
import org.json.JSONObject

import app.permission3.PermissionResultListener

import playback.PlaybackDispatcher

import app.remoteconfig.ConditionsProvider
import app.remoteconfig.ConfigSource
import app.remoteconfig.ConfigValueSource
import app.remoteconfig.CustomConditions

import rewarded.RewardData
import rewarded.RewardListener

import rewards.RewardItemAdapter

import app.dispatch4.GraphRequestHelper
import app.dispatch4.SdkHelper

import slotcache.SlotCacheEntry

import textfield.IconHolder

import timedwork.PendingWork
import timedwork.TimedInput
import timedwork.WorkCollector

import trackselection.SelectionParameters
import trackselection.TrackInfo
import trackselection.TrackInfoFactory

import viewcompat.ViewTooltips

import webstartup.WebViewStartupHost

import you.drama.shorts.R

/**
 * route is read only by get, onExpandFailed, getJsonArray and hasParameter; every other callback
 * ignores it.
 */
class AdCallbackRouter(
    val host: Any,
    val route: Int,
) : ValueConsumer, pl_2.b_2, InsetsListener, com.mbridge.msdk.config.component.info.provider.listener.a_2,
    CompleterBinder, Continuation<Any?, Any?>, ConfigSource, PermissionResultListener, TrackInfoFactory,
    IconListener, NativeAdListener, MessageSupplier, RewardListener, HyBidAdvertisingId.Listener,
    OnDatabaseResetListener, TopicProvider.Callback, AdRequestFactory.Callback,
    MRAIDView.OnExpandCreativeFailListener, BrowserActivity.WebViewCloseListener, DataCallback,
    WebViewCompat.WebViewStartUpCallback {

    override fun a() {
        FullscreenAdActivity.a(host as l_2)
    }

    /**
     * Every input becomes a PendingWork that is added to the collector's items. It is also handled
     * at once when no minimum time is set or its start time has reached that minimum. Example:
     * with minTime 100, an input starting at 90 is only stored, while one starting at 100 is
     * stored and handled.
     */
    override fun accept(value: Any?) {
        val holder = host as WorkCollector
        val result = value as TimedInput
        val pending = PendingWork(result.startTime, GraphRequestHelper.marshallBundles(result.data, result.duration))
        holder.items.add(pending)
        val until = holder.minTime
        // -9223372036854775807 marks an unset time
        if (until == -9223372036854775807L || result.startTime >= until) {
            holder.handle(pending)
        }
    }

    override fun onData(requestId: Long, data: DataChunk) {
        PlaybackDispatcher.dispatch(requestId, data, (host as SlotCacheEntry).listener)
    }

    /**
     * Builds one TrackInfo per track position in the group, pairing position i with selected[i].
     * selected needs at least data.length entries or indexing throws, and a group of length 0
     * gives an empty list.
     */
    override fun create(index: Int, data: FormatGroup, selected: IntArray): ItemList {
        val scope = host as SelectionParameters
        val builder: ItemProvider = FlagDefaults.builder()
        for (i in 0 until data.length) {
            builder.add(TrackInfo(index, data, i, scope, selected[i]))
        }
        return builder.build()
    }

    /**
     * The tooltip text is read from the content description at call time, so a later change to the
     * description needs another call.
     */
    override fun updateTooltip() {
        val result = host as IconHolder
        val view = result.iconButton
        ViewTooltips.setTooltip(view, view.contentDescription)
    }

    /**
     * The Job's completion handler passes the holder and the job to a DispatchingLambda; the
     * returned string is a fixed label, not the job's result.
     */
    override fun bindCompleter(value: AsyncResultHolder): Any? {
        val outcome: Job = host as DeferredValue
        outcome.invokeOnCompletion(DispatchingLambda(20, value, outcome)::invoke)
        return "Deferred.asListenableFuture"
    }

    /**
     * A reward earned while no rewarded callback is set is dropped without notice.
     */
    override fun onRewardEarned(value: RewardData) {
        val result = host as RewardedAdAdapter
        val callback = result.rewardedCallback
        if (callback != null) {
            callback.onUserEarnedReward(RewardItemAdapter(value, 17))
        }
    }

    /**
     * Builds the message from the constant's name: route 0 reads host as a VisibilityScope, route
     * 1 as an OverlapScope, any other route as a LifecycleState. Example: route 1 with a constant
     * named X gives "Unsupported OverlapScope - X".
     */
    override fun get(): Any? = when (route) {
        0 -> (host as VisibilityMetric.VisibilityScope).name.let { "Unsupported VisibilityScope - $it" }
        1 -> (host as OverlapMetric.OverlapScope).name.let { "Unsupported OverlapScope - $it" }
        else -> (host as LifecycleMetric.LifecycleState).name.let { "Unsupported LifecycleState - $it" }
    }

    /**
     * Images are picked only after a grant; a denial does nothing.
     */
    override fun onPermissionResult(granted: Boolean) {
        val host = this.host as BaseFeedbackActivity
        val logger: AppLogger = BaseFeedbackActivity.LOG5
        if (granted) {
            host.pickImages()
        }
    }

    override fun onDatabaseReset() {
        HyBid.b(host as Application)
    }

    /**
     * Route 24 goes to the feedback activity; every other route treats host as the feedback view.
     */
    override fun onExpandFailed() {
        when (route) {
            24 -> AdFeedbackActivity.a(host as AdFeedbackActivity)
            else -> AdFeedbackView.a(host as AdFeedbackView)
        }
    }

    override fun onHyBidAdvertisingIdFinish(advertisingId: String?, isLimitAdTrackingEnabled: Boolean?) {
        DeviceInfo.a(host as DeviceInfo, advertisingId, isLimitAdTrackingEnabled)
    }

    /**
     * adRequested is cleared before any check, so it resets even when the ad is not shown.
     * Rendering happens only while the fragment is attached, an ad exists and no reload is
     * pending.
     */
    override fun onNativeAdLoaded() {
        val host = this.host as FullscreenAdFragment
        host.adRequested = false
        if (!host.isDetached && host.ad != null && !host.pendingReload) {
            FullscreenAdFragment.log.debug("showNativeAd")
            // 0 is View.VISIBLE, so the container is shown before the ad renders into it.
            host.adContainer.visibility = 0
            host.ad.renderAd(host.adContainer, b_2(R.layout.view_ads_native_11), host.sceneId, MultiModeHandler(host, 16))
        }
    }

    override fun onRequestCreated(request: AdRequest?) {
        RequestManager.a(host as RequestManager, request)
    }

    override fun onResult(topics: List<*>?) {
        TopicManager.a(host as TopicManager, topics)
    }

    override fun onSuccess(result: WebViewStartUpResult) {
        // Only type checks are made here; nothing else happens on success.
        host as WebViewStartupHost as SdkHelper
        result as Void?
    }

    override fun onWebViewCloseRequested() {
        BrowserActivity.b(host as BrowserActivity)
    }

    /**
     * On success, merges provider.conditions into the stored custom conditions, writes them back
     * as JSON under "custom_conditions" and returns true. On failure, rethrows the task's
     * exception if there is one; otherwise returns false.
     */
    override fun then(task: Task<Any?>): Any? {
        val provider = host as ConditionsProvider
        if (task.isSuccessful) {
            val conditions = CustomConditions.loadCustomConditions()
            // A null value removes its key and any other value replaces it; keys and values must
            // be Strings or the casts throw. Example: stored {a=1, b=2} merged with {a=null, c=3}
            // gives {b=2, c=3}.
            provider.conditions.entries.forEach { (key, value) ->
                if (value == null) conditions.remove(key) else conditions[key as String] = value as String
            }
            // Written only after the whole merge, so a cast failure partway through leaves the
            // stored conditions unchanged.
            CustomConditions.PREFS.putString(AppContextHolder.application, "custom_conditions", JSONObject(conditions).toString())
            return true
        }
        val error = task.exception
        if (error != null) {
            throw error
        }
        return false
    }

    override fun onApplyInsets(view: View, insets: WindowInsetsData): WindowInsetsData {
        return FullscreenAdActivity.a(host as FullscreenAdActivity, view, insets)
    }

    override fun a(value: Map<*, *>) {
        com.mbridge.msdk.config.component.info.provider.a_2.a(
            host as com.mbridge.msdk.config.component.info.provider.a_2,
            value,
        )
    }

    /**
     * Route 11 asks the codec adapter's config source. Every other route reads host as a
     * JSONObject; a missing or non-array value gives null.
     */
    override fun getJsonArray(str: String): JSONArray? {
        return when (route) {
            11 -> ((host as CodecAdapter).queue as ConfigSource).getJsonArray(str)
            else -> (host as JSONObject).optJSONArray(str)
        }
    }

    /**
     * Same split as getJsonArray: route 11 asks the codec adapter's queue, and other routes report
     * whether the JSON key exists, which is true even when its value is JSONObject.NULL.
     */
    override fun hasParameter(key: String): Boolean {
        return when (route) {
            11 -> ((host as CodecAdapter).queue as ConfigValueSource).hasParameter(key)
            else -> (host as JSONObject).has(key)
        }
    }
}
