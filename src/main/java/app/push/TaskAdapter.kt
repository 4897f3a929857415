/*
 * Adapts one object to many callback interfaces: each instance holds a target object and an
 * integer kind, and each interface method casts the target to the type that callback needs. The
 * run and invoke methods branch on kind, so a caller must pair each kind with a target of the
 * matching type, or the unchecked casts throw ClassCastException. The other methods ignore kind
 * and rely only on the target's type. The largest path, onComplete, finishes the push token
 * request and then re-subscribes every profile topic.
 */
package app.push

import ads.provider.MaxAdRevenueReporter
import ads.provider.MaxAppOpenAdLoader
import ads.provider.MaxAppOpenAdProvider
import ads.provider.MaxInterstitialAdProvider
import ads.provider.MaxRewardedInterstitialAdProvider
import ads.provider.NativeAdLoadListener
import ads.provider.RewardedAdLoadListener
import adtype.AdType
import app.analytics.EventTracker
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.media3.exoplayer.source.d0_2
import callbacks.Callback
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.chartboost.sdk.impl.y2_2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.perf.metrics.Trace
import com.moloco.sdk.internal.publisher.e0_2
import com.vungle.ads.internal.ui.l_2
import com.vungle.ads.internal.ui.view.n
import androidx.media3.common.text.CueGroup as CueData
import app.util.DeviceUtils
import app.dispatch4.DispatchHolder
import app.util4.MultiTypeHolder
import io.bidmachine.protobuf.sdk.MetricRequirement
import java.io.IOException
import java.util.Locale
import app.license2.LicenseManager
import locale.LocaleUtils
import androidx.media3.common.Metadata as DecodedBatch
import player.PlayerError as PlaybackError
import androidx.media3.common.Player.Listener as PlayerListener
import androidx.media3.common.TrackSelectionParameters as TrackSelectionParams
import app.dispatch3.PlaybackEventListener
import androidx.media3.common.util.ListenerSet.Event as ListenerEvent
import app.push2.PendingTopicStore
import app.push2.PushManager
import retry.RetryCallback
import session.SessionInfo
import stats.StatsCollector
import ads.helpers.StringUtils
import supply.MessageSupplier
import transfer.TransferTask
import app.deeplink.ValueHolder
import viewcompat.InsetsListener
import androidx.core.view.WindowInsetsCompat as ViewInsets

/**
 * Both fields are fixed at construction; every callback reads the target through an as cast, so
 * one instance serves only the roles whose casts its target satisfies.
 */
class TaskAdapter(private val target: Any, private val kind: Int) : ListenerEvent<Any>,
    AppLovinSdk.SdkInitializationListener, RetryCallback, MaxAdRevenueListener, MessageSupplier<Any>,
    OnCompleteListener<Any?>, InsetsListener, OnSuccessListener<Any?>,
    com.vungle.ads.internal.ui.view.b_2, Callback {

    /**
     * Only target and kind are kept; source, extra, error and flag are accepted but never stored.
     */
    constructor(source: Any?, extra: Any?, target: Any, error: IOException?, flag: Boolean, kind: Int) : this(target, kind)

    /**
     * Same as the primary constructor with the arguments reordered; source is dropped.
     */
    constructor(kind: Int, source: Any?, target: Any) : this(target, kind)

    override fun a(x: Float, y: Float) {
        n.a(target as n, x, y)
    }

    /**
     * Writes byte progress into the transfer's state and does nothing when that state is null.
     */
    fun updateProgress(total: Long, current: Long) {
        val progress = (target as TransferTask).state
        if (progress != null) {
            // The percent stays -1.0 when total is -1 (unknown) or 0, which also avoids dividing
            // by zero; for total 200 and current 50 it becomes 25.0.
            var f = -1.0f
            if (total != -1L && total != 0L) {
                f = ((current * 100.0f) / total.toFloat())
            }
            progress.progress.bytes = current
            progress.progress.percent = f
            // Message 10 is sent only when the total differs from the stored one, so repeated
            // calls with the same total only update bytes and percent.
            if (total != progress.totalBytes) {
                progress.totalBytes = total
                // For example, a total of 0x1_0000_0005 sends arg1 = 1 and arg2 = 5, and the
                // receiver can join them back into the full long.
                val handler = progress.handler
                // The total length is split into its high and low 32 bits.
                handler?.obtainMessage(10, (total shr 32).toInt(), total.toInt(), progress)?.sendToTarget()
            }
        }
    }

    /**
     * Each branch reaches an ad provider through a different holder type and starts its load, so
     * kind alone decides which cast is tried.
     */
    override fun run() {
        when (kind) {
            6 -> {
                val holder = target as MultiTypeHolder
                (holder.config as MaxAppOpenAdProvider).doLoadAd()
            }

            8 -> {
                val load3Provider = (target as e0_2).c as MaxInterstitialAdProvider
                load3Provider.doLoadAd()
            }

            9 -> {
                val adsV3Provider = (target as NativeAdLoadListener).provider
                adsV3Provider.doLoadAd()
            }

            10 -> {
                val adsV3Provider = (target as RewardedAdLoadListener).provider
                // This provider's load takes a flag, and this path always passes false.
                adsV3Provider.doLoadAd(false)
            }

            11 -> {
                val inPlayAdsProvider = (target as MaxRewardedInterstitialAdProvider)
                inPlayAdsProvider.doLoadAd()
            }

            else -> {
                // Every kind not listed above, such as 7, lands here and needs a DispatchHolder
                // whose secondary is a rewarded interstitial provider.
                val holder = target as DispatchHolder
                (holder.secondary as MaxRewardedInterstitialAdProvider).doLoadAd()
            }
        }
    }

    /**
     * Builds the error text from the metric case name of the requirement held as target; the text
     * is returned to the caller rather than thrown.
     */
    override fun get(): Any {
        val requirement = target as MetricRequirement
        return "Unsupported Metric - " + requirement.metricCase.name + ", it must be GeometryMetric " +
                "or VisibilityMetric or LifecycleMetric or OverlapMetric"
    }

    /**
     * Delivers one event to a listener: kinds 0 to 3 go to a player listener, 14 to 16 update a
     * stats collector, and 20, 21 and every other kind go to a playback event listener.
     */
    override fun invoke(listener: Any) {
        when (kind) {
            0 -> {
                val trackSelectionParams = target as TrackSelectionParams
                (listener as PlayerListener).onTrackSelectionParametersChanged(trackSelectionParams)
            }

            1 -> {
                val cues = target as CueData
                (listener as PlayerListener).onCues(cues)
            }

            2 -> {
                val addData = target as ActivityHolder
                (listener as PlayerListener).onMediaMetadataChanged(addData.player.mediaMetadata)
            }

            3 -> {
                val addData = target as DecodedBatch
                (listener as PlayerListener).onMetadata(addData)
            }

            14 -> {
                val sessionInfo = target as SessionInfo
                val collector = listener as StatsCollector
                // The collector's session is replaced, not merged.
                collector.session = sessionInfo
            }

            15 -> {
                val monitor2 = target as Monitor2
                val collector = listener as StatsCollector
                // Both totals accumulate across calls; for example, total 10 with increment 3
                // becomes 13.
                collector.total += monitor2.increment
                collector.secondaryTotal += monitor2.secondaryIncrement
            }

            16 -> {
                val valueHolder = target as ValueHolder
                val collector = listener as StatsCollector
                collector.currentValue = valueHolder.value
            }

            20 -> {
                val mediaLoad = target as d0_2
                (listener as PlaybackEventListener).onMediaLoad(mediaLoad)
            }

            21 -> {
                val error = target as PlaybackError
                (listener as PlaybackEventListener).onPlayerError(error)
            }

            else -> {
                // Any kind not matched above is treated as a decoder event, so the target must be
                // a Monitor2.
                val addData = target as Monitor2
                (listener as PlaybackEventListener).onDecoderEvent(addData)
            }
        }
    }

    /**
     * Revenue is reported only while show parameters are set; when showParams is null, the payment
     * event is dropped.
     */
    override fun onAdRevenuePaid(maxAd: MaxAd) {
        val addData = target as MaxAppOpenAdLoader
        val loadParams = addData.showParams
        if (loadParams != null) {
            val syncProvider = loadParams.provider
            MaxAdRevenueReporter.getInstance().reportAdRevenue(
                syncProvider.appContext,
                AdType.AppOpen,
                maxAd,
                loadParams.scene,
                loadParams.impressionId,
                loadParams.extras
            )
        }
    }

    /**
     * Runs when the token request finishes. It syncs the token and then refreshes topics in a
     * fixed order: failed unsubscribes, all_users, license, region, language, locale, timezone and
     * manufacturer. Next it tracks the user profile once, and only after all of that it marks the
     * manager ready and drains its pending lists.
     */
    override fun onComplete(task: Task<Any?>) {
        val manager = target as PushManager
        PushManager.logger.debug("getToken complete, isSuccessful: " + task.isSuccessful)
        // A failed task or an empty token skips the sync, but the topic refresh below still runs.
        if (task.isSuccessful) {
            val token = task.result as String?
            if (!TextUtils.isEmpty(token)) {
                manager.syncToken(token)
            }
        }
        PushManager.logger.debug("==> updatePushUserProperties")
        val context = manager.context
        // These are topics whose earlier unsubscribe failed; each non-empty one is tried again.
        val unsubscribeTopics = PendingTopicStore.getPendingUnsubscribeTopics(context)!!
        var oldTimezoneTopic: String
        if (unsubscribeTopics.isNotEmpty()) {
            PushManager.logger.debug("Unsubscribe last failed topic, size: " + unsubscribeTopics.size)
            for (oldUnsubTopic in unsubscribeTopics) {
                if (!TextUtils.isEmpty(oldUnsubTopic)) {
                    manager.unsubscribeWhenReady(oldUnsubTopic)
                }
            }
            val pendingUnsubscribes = PendingTopicStore.getPendingUnsubscribeTopics(context)
            // Only an empty-string entry is removed here, and the list is saved only if such an
            // entry existed.
            if (pendingUnsubscribes.remove("")) {
                PendingTopicStore.savePendingUnsubscribeTopics(context, pendingUnsubscribes)
            }
        }
        manager.subscribeWhenReady("all_users")
        val purchaseStore = PushManager.placeholderHandler
        // The license counts as pro only when the placeholder handler is set and the license
        // manager reports pro; otherwise the free topic is chosen.
        var isLicensePro = false
        if (purchaseStore != null) {
            val licenseManager = LicenseManager.getInstance()
            isLicensePro = licenseManager.isPro()
        }
        PushManager.logger.debug("==> refreshLicenseSubscribeStatus, isPro:$isLicensePro")
        if (isLicensePro) {
            manager.unsubscribeWhenReady("license_free")
            manager.subscribeWhenReady("license_pro")
        } else {
            manager.unsubscribeWhenReady("license_pro")
            manager.subscribeWhenReady("license_free")
        }
        // Region, language and locale are read once here and feed both the log line and the three
        // topic swaps below.
        val originRegion = DeviceUtils.getRegionCode(context).lowercase(Locale.getDefault())
        val region = LocaleUtils.resolveRegion(context, originRegion)
        val language = LocaleUtils.getLanguage(context)
        val localeId = manager.getLocaleTopic()
        PushManager.logger.debug(
            StringUtils.builderOf("refreshLanguageRegionLocaleTopics. originRegion: ", originRegion, ", region: ", region, ", lan: ")
                .append(language).append(", localeId: ").append(localeId).toString()
        )
        // Each swap compares the new topic with the one stored last time: with old region_us and
        // new region_gb, region_us is unsubscribed and region_gb is subscribed and stored. An
        // empty old value, as on the first run, only subscribes, and an equal value simply
        // subscribes again.
        val newRegionTopic = StringUtils.concat("region_", region)
        val profilePrefs = PendingTopicStore.profilePrefs
        val oldRegionTopic = profilePrefs!!.getString(context, "dc_region", "")
        PushManager.logger.debug("regionTopic: $newRegionTopic, oldRegionTopic: $oldRegionTopic")
        if (!TextUtils.isEmpty(oldRegionTopic) && newRegionTopic != oldRegionTopic) {
            manager.unsubscribeWhenReady(oldRegionTopic)
        }
        manager.subscribeWhenReady(newRegionTopic)
        profilePrefs.putString(context, "dc_region", newRegionTopic)
        val newLanguageTopic = "lang_$language"
        val oldLanguageTopic = profilePrefs.getString(context, "dc_language", "")
        PushManager.logger!!.debug("languageTopic: $newLanguageTopic, oldLanguageTopic: $oldLanguageTopic")
        if (!TextUtils.isEmpty(oldLanguageTopic) && newLanguageTopic != oldLanguageTopic) {
            manager.unsubscribeWhenReady(oldLanguageTopic)
        }
        manager.subscribeWhenReady(newLanguageTopic)
        profilePrefs.putString(context, "dc_language", newLanguageTopic)
        val newLocaleTopic = "locale_id_$localeId"
        val oldLocaleTopic = profilePrefs.getString(context, "dc_locale", "")
        PushManager.logger!!.debug("localeTopic: $newLocaleTopic, oldLocaleTopic: $oldLocaleTopic")
        if (!TextUtils.isEmpty(oldLocaleTopic) && newLocaleTopic != oldLocaleTopic) {
            manager.unsubscribeWhenReady(oldLocaleTopic)
        }
        manager.subscribeWhenReady(newLocaleTopic)
        profilePrefs.putString(context, "dc_locale", newLocaleTopic)
        PushManager.logger.debug("==> refreshTimezoneTopics")
        val newTimezoneTopic = LocaleUtils.getTimezoneTopic()
        // The timezone topic is read from and written to the push_profile preferences directly,
        // not through profilePrefs, and a missing preferences object counts as no old topic.
        val oldTimezoneTopic2 = context.getSharedPreferences("push_profile", 0)
        if (oldTimezoneTopic2 == null) {
            oldTimezoneTopic = ""
        } else {
            oldTimezoneTopic = oldTimezoneTopic2.getString("dc_timezone", "")!!
        }
        PushManager.logger!!.debug("timezoneTopic: $newTimezoneTopic, oldTimezoneTopic: $oldTimezoneTopic")
        if (!TextUtils.isEmpty(oldTimezoneTopic) && newTimezoneTopic != oldTimezoneTopic) {
            manager.unsubscribeWhenReady(oldTimezoneTopic)
        }
        manager.subscribeWhenReady(newTimezoneTopic)
        val oldTimezoneTopic2_3 = context.getSharedPreferences("push_profile", 0)
        val oldTimezoneTopicEdit2 = oldTimezoneTopic2_3?.edit()
        if (oldTimezoneTopicEdit2 != null) {
            oldTimezoneTopicEdit2.putString("dc_timezone", newTimezoneTopic)
            oldTimezoneTopicEdit2.apply()
        }

        // The manufacturer topic has no stored old value, so nothing is ever unsubscribed for it.
        val manufacturer = Build.MANUFACTURER
        if (manufacturer != null) {
            val manufacture: String?
            if (TextUtils.isEmpty(manufacturer)) {
                manufacture = null
            } else {
                // For example, " Infinix Mobility" becomes "infinix mobility" and then "infinix",
                // giving the topic manufacture_infinix.
                val lowered = manufacturer.lowercase(Locale.ROOT).trim { it <= ' ' }
                // Only these brands are collapsed to their prefix; other makers keep their full name.
                manufacture = if (lowered.startsWith("infinix")) {
                    "infinix"
                } else if (lowered.startsWith("tecno")) {
                    "tecno"
                } else {
                    lowered
                }
            }
            val newManufactureTopic = StringBuilder("manufacture_").append(manufacture).toString()
            PushManager.logger.debug("Subscribe to manufacture topic: $newManufactureTopic")
            manager.subscribeWhenReady(newManufactureTopic)
        } else {
            PushManager.logger.debug("Fail to get manufacture")
        }
        val newProfilePrefs = manager.context
        val prefs = newProfilePrefs.getSharedPreferences("push_profile", 0)
        // The profile event is tracked until has_tracked_push_user_info is set to true; with no
        // preferences object it is tracked on every call.
        if (prefs == null || !prefs.getBoolean("has_tracked_push_user_info", false)) {
            val params = HashMap<String, String?>()
            val newManufacture: String
            if (manufacturer != null) {
                // Unlike the topic, this value uses the default locale and is neither trimmed nor
                // collapsed to a brand prefix, and a null manufacturer is sent as None.
                newManufacture = manufacturer.lowercase(Locale.getDefault())
            } else {
                PushManager.logger.debug("Fail to get manufacture")
                newManufacture = "None"
            }
            params["manufacture"] = newManufacture
            val newLanguage = LocaleUtils.getLanguage(newProfilePrefs)
            val newOriginRegion = DeviceUtils.getRegionCode(newProfilePrefs).lowercase(Locale.getDefault())
            val newRegion = LocaleUtils.resolveRegion(newProfilePrefs, newOriginRegion)
            val newLocaleId = manager.getLocaleTopic()
            val newZoneId = LocaleUtils.getTimezoneTopic()

            params["lang"] = newLanguage
            params["region"] = newRegion
            params["locale_id"] = newLocaleId
            params["timezone"] = newZoneId
            // The license is read again here by the same rule as above: pro only when the handler
            // is set and the manager reports pro.
            val purchaseStore1 = PushManager.placeholderHandler
            val license = if (purchaseStore1 != null) {
                val licenseManager = LicenseManager.getInstance()
                if (licenseManager.isPro()) {
                    "pro"
                } else {
                    "free"
                }
            } else {
                "free"
            }
            params["license"] = license
            EventTracker.getInstance().trackEvent("track_push_user", params)
            // The flag is written only after the event is sent, so the next call skips tracking.
            val sysEditor = newProfilePrefs.getSharedPreferences("push_profile", 0)?.edit()
            if (sysEditor != null) {
                sysEditor.putBoolean("has_tracked_push_user_info", true)
                sysEditor.apply()
            }
        }
        // Ready is set only after every subscribeWhenReady call above has been made, just before
        // the pending lists are flushed.
        manager.ready = true
        // Each pending topic is subscribed through the static PushManager.subscribeTopic, and the
        // list is cleared only after the whole loop.
        if (!(manager.pendingSubscribes).isEmpty()) {
            val iterator = manager.pendingSubscribes!!.iterator()
            while (iterator.hasNext()) {
                val topic = iterator.next()
                PushManager.subscribeTopic(topic)
            }
            manager.pendingSubscribes!!.clear()
        }
        // Pending unsubscribes are handled after the subscribes and go through the instance method
        // unsubscribeTopic; the list is then cleared.
        if (!(manager.pendingUnsubscribes).isEmpty()) {
            val iterator = manager.pendingUnsubscribes!!.iterator()
            while (iterator.hasNext()) {
                val topic = iterator.next()
                manager.unsubscribeTopic(topic)
            }
            manager.pendingUnsubscribes!!.clear()
        }
    }

    /**
     * SDK initialization stops the Firebase Performance trace held as target, which ends its timed
     * span.
     */
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        (target as Trace).stop()
    }

    override fun onSuccess(result: Any?) {
        y2_2.a(target as ResultTarget, result)
    }

    override fun applyWindowInsets(view: View, windowInsetsCompat: ViewInsets): ViewInsets {
        return l_2.a(target as l_2, view, windowInsetsCompat)
    }
}
