/*
 * Holds process-wide SDK state in a lazily created singleton and turns stored consent signals plus
 * a restriction mode into one privacy configuration. The static initialize step runs its body only
 * once per process, registering activity lifecycle tracking and analytics. applyInitResponse
 * copies an init response into shared stores such as endpoints, event lists, token and cache
 * placement maps and the MRAID script, then hands the rest to a runnable. createDataRestrictions
 * maps each privacy detector to a kind, picks rules per kind and merges them by taking the higher
 * value in each data category. notifyInitializationFinished flips the init flags, posts each
 * registered callback to the main thread and then empties the set.
 */
package io.bidmachine

import adcache.CacheConfig
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.SystemClock
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import common.DialogContextFinder
import common.Logger
import config.DslConfigHolder
import events.EventTracker
import helpers.Base64Decoder
import io.bidmachine.analytics.BidMachineAnalytics
import io.bidmachine.protobuf.AdExtension
import io.bidmachine.protobuf.InitResponse
import io.bidmachine.protobuf.sdk.RestrictionMode
import java.util.EnumMap
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import logging.MessageProvider
import ad.mraid.MraidConfig
import app.signals2.DataAccessMode
import app.signals2.InstallIdentifierCache
import app.signals2.PlatformPrivacySettings
import app.signals2.PrivacyConfig
import app.signals2.PrivacyDataMasker
import app.signals2.PrivacyKind
import privacy.PrivacyManager
import app.signals2.PrivacyRestrictionMode
import app.signals2.PublisherPrivacySettings
import app.signals2.RestrictionRules
import store.BoundedCache
import app.ads.util.TaggedWrapper
import tracking.BidMachineImpressionTracker
import util.ArrayHelper

class BidMachineSdk {
    companion object {
        @Volatile
        var instance: BidMachineSdk? = null
        /**
         * Set by the first initialize call, so later calls from any thread return without doing
         * any work.
         */
        val initStarted = AtomicBoolean(false)

        /**
         * Runs when the companion is first touched, so logging is wired up before getInstance or
         * initialize does anything.
         */
        init {
            Logger.sender = LogSender()
            Logger.configure(Logger.defaultConfig)
        }

        @JvmStatic
        fun getInstance(): BidMachineSdk {
            // Double-checked locking: the volatile read skips the lock once an instance exists,
            // and the synchronized re-check stops two threads from each creating one.
            instance?.let { return it }
            return synchronized(BidMachineSdk::class.java) {
                instance ?: BidMachineSdk().also { instance = it }
            }
        }

        /**
         * Initializes the BidMachine SDK.
         *
         * @param context The application context.
         */
        @JvmStatic
        fun initialize(context: Context) {
            // compareAndSet lets only one caller run the body, and the flag is never reset, so a
            // second call does nothing even if the first one failed inside.
            if (initStarted.compareAndSet(false, true)) {
                // Ensures the shared main-thread handler is initialized.
                val handler: Handler = DialogContextFinder.handler
                try {
                    // Registration has its own flag, so the activity callbacks are added at most
                    // once per process.
                    if (LifecycleTracking.registered.compareAndSet(false, true)) {
                        try {
                            val applicationContext = context.applicationContext
                            // Only an Application can register activity lifecycle callbacks, so
                            // any other applicationContext type is skipped without a log entry.
                            if (applicationContext is Application) {
                                applicationContext.registerActivityLifecycleCallbacks(ActivityTracker(0))
                            }
                        } catch (e: Throwable) {
                            Logger.logThrowable(e)
                        }
                    }
                } catch (e: Throwable) {
                }
                // Analytics setup has its own try, so a failure there does not affect lifecycle
                // registration, and any throwable from it is swallowed.
                try {
                    BidMachineAnalytics.initialize(context)
                } catch (e: Throwable) {
                }
            }
        }
    }

    var configProvider: SessionConfigProvider? = null
    var context: Context? = null
    var appKey: String? = null
    var publisher: Publisher? = null
    var testMode: Boolean = false

    /**
     * Callbacks waiting for init to finish. A copy-on-write set lets notifyInitializationFinished
     * iterate while others add, and it ignores duplicates.
     */
    val initCallbacks = CopyOnWriteArraySet<InitializationCallback?>()
    val initInProgress = AtomicBoolean(false)
    val initialized = AtomicBoolean(false)

    val eventConfigHolder = DslConfigHolder(null as AdExtension.EventConfiguration?)
    val eventTracker = EventTracker(eventConfigHolder)
    val privacyManager = PrivacyManager().apply {
        this.publisherPrivacySettings = PublisherPrivacySettings(null, null, null, null, null, null, null, null)
    }
    /**
     * Starts with one price floor of 0.01 keyed by a random UUID, so each instance gets a distinct
     * default floor id.
     */
    val priceFloorParamsConfigHolder = PriceFloorParams().addPriceFloor(UUID.randomUUID().toString(), 0.01)
    val appConfigManager = AppParams(AppInfoSource())
    val deviceConfigHolder = DeviceParams(DeviceConnectionParams())
    val appStateDetector = AppStateHolder()
    val networkExecutorService = ExecutorQueue(1)
    val trackEvents = EnumMap<TrackEventType, Any?>(TrackEventType::class.java)

    val bidMachineImpressionTracker = BidMachineImpressionTracker()

    val listeners = CopyOnWriteArrayList<Any?>()
    var ifvCache = InstallIdentifierCache()

    val boundedCache = BoundedCache(15)
    val assetCacheInitializer = BidMachineAssetCacheInitializer()
    val installInfoProvider = InstallInfoProvider()

    var targetingParams = TargetingParams()

    init {
        CustomParams()
    }

    var adRequestTmax: Int = 0
    var adNetworksLoadingTimeout: Int = 0

    var lastSessionTime: Long = 0

    /**
     * 0 means not computed yet. getBootupTime fills it in and returns it unchanged after that.
     */
    var bootupTime: Long = 0

    val initTask = TaggedWrapper(this, 13)

    /**
     * Builds the privacy configuration for the current session from publisher settings, the IAB
     * values in the consent storage preferences and the given restriction mode, which defaults to
     * STRICT when it is null.
     */
    fun createDataRestrictions(privacyRestrictionMode: PrivacyRestrictionMode?): PrivacyConfig {
        val sessionId = SessionManager.get().sessionId

        val publisherSettings = privacyManager.publisherPrivacySettings
        val consentStorage = privacyManager.consentStorage

        // Without consent storage every device-side field is null, so only publisher settings can
        // trigger a restriction below.
        val deviceSettings = if (consentStorage == null) {
            Logger.tagged.log("PrivacyManager", MessageProvider(23))
            PlatformPrivacySettings(null, null, null, null, null, null, null)
        } else {
            val preferences = consentStorage.preferences as SharedPreferences
            val consentString = Base64Decoder.getString(preferences, "IABConsent_ConsentString")
            // Only the exact string "1" counts as subject to GDPR. Any other stored value gives
            // false, and a missing key gives null.
            val subjectToGdpr = Base64Decoder.getString(preferences, "IABConsent_SubjectToGDPR")?.let { it == "1" }
            val tcString = Base64Decoder.getString(preferences, "IABTCF_TCString")
            // The TCF flag may be stored as an Int or a Long, so both are accepted. Any other
            // type, or a read error, yields null.
            val storedGdprApplies: Int? = try {
                if (preferences.contains("IABTCF_gdprApplies")) {
                    when (val stored = preferences.all["IABTCF_gdprApplies"]) {
                        is Int -> stored
                        is Long -> stored.toInt()
                        else -> null
                    }
                } else {
                    null
                }
            } catch (e: Throwable) {
                null
            }
            // Only 0 and 1 are valid values for the TCF gdprApplies flag
            val gdprApplies = storedGdprApplies?.takeIf { it == 0 || it == 1 }?.let { it == 1 }
            val usPrivacyString = Base64Decoder.getString(preferences, "IABUSPrivacy_String")
            val gppString = Base64Decoder.getString(preferences, "IABGPP_HDR_GppString")
            // The section id string is split on underscores and non-numeric parts are dropped, so
            // "2_7_x" gives [2, 7].
            val gppSidParts = Base64Decoder.getString(preferences, "IABGPP_GppSID")?.split("_")
            val gppSectionIds = if (gppSidParts != null && gppSidParts.isNotEmpty()) {
                gppSidParts.mapNotNull { it.toIntOrNull() }
            } else {
                null
            }
            PlatformPrivacySettings(consentString, subjectToGdpr, tcString, gdprApplies, usPrivacyString, gppString, gppSectionIds)
        }

        // Each detector yields one kind, chosen by its type: 0 checks US privacy, 1 checks COPPA,
        // 2 checks GDPR and any other type checks the non-personalized flag. Where both sources
        // have a value, the publisher value wins over the device value.
        val modes: List<PrivacyKind> = PrivacyManager.detectors.map { detector ->
            when (detector.type) {
                0 -> {
                    val usPrivacy = publisherSettings.usPrivacyString ?: deviceSettings.usPrivacyString
                    // Opt-out needs exactly 4 characters with Y or y in the third position, so
                    // "1YYN" opts out and "1YNN" does not.
                    if (usPrivacy != null && usPrivacy.length == 4 && usPrivacy[2].equals('Y', ignoreCase = true)) {
                        PrivacyKind.CCPA_OPT_OUT
                    } else {
                        PrivacyKind.NONE
                    }
                }
                1 -> if (publisherSettings.coppa == true) PrivacyKind.COPPA else PrivacyKind.NONE
                2 -> {
                    val gdprSubject = publisherSettings.subjectToGdpr ?: deviceSettings.gdprApplies
                    // No-consent needs the subject flag to be true, plus either an explicit
                    // publisher refusal or, when the publisher gave no answer, TCF data that lacks
                    // consent or is restricted. When there is no TCF data at all, the result is
                    // not no-consent.
                    val noConsent = gdprSubject == true && run {
                        val consent = publisherSettings.gdprConsent
                        if (consent != null) {
                            !consent
                        } else {
                            val tcfConsent = deviceSettings.tcfConsent.value
                            tcfConsent != null && (!tcfConsent.consentGiven || tcfConsent.restricted)
                        }
                    }
                    if (noConsent) PrivacyKind.GDPR_NO_CONSENT else PrivacyKind.NONE
                }
                else -> if (publisherSettings.nonPersonalized == true) PrivacyKind.NON_PERSONALIZED else PrivacyKind.NONE
            }
        }

        val distinctModes = modes.distinct()
        // NONE is dropped only when another kind is present, so [NONE, COPPA] becomes [COPPA]
        // while [NONE] stays as it is.
        val cleanedModes = if (distinctModes.size > 1) distinctModes.filterNot { it == PrivacyKind.NONE } else distinctModes

        val mode = privacyRestrictionMode ?: PrivacyRestrictionMode.STRICT
        val open = DataAccessMode.PASS
        val moderate = DataAccessMode.MASK

        // This list is empty only when there are no detectors. In that case a single NONE entry is
        // used, so the rule list below always has at least one entry.
        val effectiveModes = cleanedModes.ifEmpty { listOf(PrivacyKind.NONE) }

        // Rules are picked by the kind's ordinal, not by its name, so reordering PrivacyKind
        // changes which rules each kind receives.
        val resultRules = effectiveModes.map { privacyMode ->
            when (privacyMode.ordinal) {
                0 -> {
                    when (mode) {
                        PrivacyRestrictionMode.STRICT -> RestrictionRules(31)
                        PrivacyRestrictionMode.MODERATE -> RestrictionRules(moderate, moderate, moderate, moderate, moderate)
                        PrivacyRestrictionMode.OPEN -> RestrictionRules(open, open, open, open, open)
                    }
                }
                1, 2 -> {
                    when (mode) {
                        PrivacyRestrictionMode.STRICT -> RestrictionRules(17)
                        PrivacyRestrictionMode.MODERATE -> RestrictionRules(moderate, open, open, open, moderate)
                        PrivacyRestrictionMode.OPEN -> RestrictionRules(open, open, open, open, open)
                    }
                }
                // For ordinals 3 and 4, every category is PASS whatever the mode.
                3 -> {
                    when (mode) {
                        PrivacyRestrictionMode.STRICT -> RestrictionRules(open, open, open, open, open)
                        PrivacyRestrictionMode.MODERATE -> RestrictionRules(open, open, open, open, open)
                        PrivacyRestrictionMode.OPEN -> RestrictionRules(open, open, open, open, open)
                    }
                }
                4 -> RestrictionRules(open, open, open, open, open)
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Starts from all-PASS and raises each category to the larger value across all rules, so
        // no category ends lower than it is in any single rule.
        var finalRestrictionSet = RestrictionRules(open, open, open, open, open)

        for (restriction in resultRules) {
            finalRestrictionSet = RestrictionRules(
                sensitiveId = maxOf(finalRestrictionSet.sensitiveId, restriction.sensitiveId),
                network = maxOf(finalRestrictionSet.network, restriction.network),
                preciseLocation = maxOf(finalRestrictionSet.preciseLocation, restriction.preciseLocation),
                deviceFingerprint = maxOf(finalRestrictionSet.deviceFingerprint, restriction.deviceFingerprint),
                demographics = maxOf(finalRestrictionSet.demographics, restriction.demographics)
            )
        }

        val restrictionsFetcher = DataRestrictionsImpl(finalRestrictionSet, publisherSettings, deviceSettings)
        val dataMasker = PrivacyDataMasker(sessionId)

        return PrivacyConfig(
            sessionId, mode, publisherSettings, deviceSettings, cleanedModes, finalRestrictionSet, restrictionsFetcher, dataMasker
        )
    }

    /**
     * Copies the init response into shared stores, then posts the remaining handling, along with
     * the mapped restriction mode, to a runnable for the stored context.
     */
    fun applyInitResponse(appKey: String?, initResponse: InitResponse, sessionId: String?) {
        UrlProvider.setAuctionUrlFromInit(initResponse.endpoint)

        // Cleared before refilling, so events absent from this response do not linger from an
        // earlier one.
        trackEvents.clear()
        ArrayHelper.fill(trackEvents, initResponse.eventList)

        val eventConfiguration = initResponse.eventConfiguration
        // An identity check against the protobuf default instance stores an unset configuration as
        // null rather than as an empty one.
        eventConfigHolder.value =
            if (eventConfiguration === AdExtension.EventConfiguration.getDefaultInstance()) null else eventConfiguration

        SessionManager.get().setSessionResetAfter(initResponse.sessionResetAfter)

        adRequestTmax = initResponse.adRequestTmax
        adNetworksLoadingTimeout = initResponse.adNetworksLoadingTimeout
        d_2.a = initResponse.showWithoutInternet

        val tokenConfigurationsList = initResponse.tokenConfigurationsList

        val tokenConfigurations = TokenConfigStore.tokenConfigurations
        // Token configurations are replaced as a whole. Entries whose type has no matching
        // AdFormat are skipped.
        tokenConfigurations.clear()

        if (tokenConfigurationsList != null) {
            for (tokenConfiguration in tokenConfigurationsList) {
                val adFormat = AdFormat.byRemoteName(tokenConfiguration.type) ?: continue
                tokenConfigurations[adFormat] = tokenConfiguration
            }
        }

        val adsTypeAdCachePlacementControlMap = initResponse.adCachePlacementControlMap
        // Placements are replaced only when the map is present. A null map keeps both the previous
        // placements and the previous cache size.
        if (adsTypeAdCachePlacementControlMap != null) {
            val cachePlacements = AdCachePlacementStore.cachePlacements
            cachePlacements.clear()
            cachePlacements.putAll(adsTypeAdCachePlacementControlMap)

            val interstitial = adsTypeAdCachePlacementControlMap[AdsType.Interstitial.getName()]
            val interstitialCount = interstitial?.maxCacheSize ?: 0

            val rewarded = adsTypeAdCachePlacementControlMap[AdsType.Rewarded.getName()]
            val rewardedCount = rewarded?.maxCacheSize ?: 0

            val totalMaxCache = interstitialCount + rewardedCount
            // Only a combined interstitial and rewarded size above 5 changes the cache size. For
            // example, 3 + 4 = 7 sets it to 7, while 2 + 3 = 5 leaves it unchanged.
            if (totalMaxCache > 5 && totalMaxCache > 0) {
                CacheConfig.maxCacheSize = totalMaxCache
            }
        }

        val initResponseMraid = initResponse.extras.internal
        // Only a string-typed mraid_js value is used. A missing key or any other value type sets
        // the script to null.
        val mraidJsStringValue =
            initResponseMraid.fieldsMap["mraid_js"]?.takeIf { it.hasStringValue() }?.stringValue

        MraidConfig.mraidJs = mraidJsStringValue

        // Any restriction code other than the three listed becomes null.
        val privacyRestrictionMode = initResponse.restrictionMode?.let { mode ->
            when (mode) {
                RestrictionMode.RESTRICTION_MODE_STRICT -> PrivacyRestrictionMode.STRICT
                RestrictionMode.RESTRICTION_MODE_MODERATE -> PrivacyRestrictionMode.MODERATE
                RestrictionMode.RESTRICTION_MODE_OPEN -> PrivacyRestrictionMode.OPEN
                else -> null
            }
        }

        DialogContextFinder.runWithContext(context, InitCallbackRunnable(this, appKey, initResponse, sessionId, privacyRestrictionMode))
    }

    /**
     * Reads the stored mode code, or -1 when it is absent, and matches it against each mode's
     * code. With no match, null is passed, which createDataRestrictions treats as STRICT.
     */
    fun getDataRestrictions(context: Context): PrivacyConfig {
        val sharedPreferences = e_2.b(context)

        val privacyRestrictionMode = Base64Decoder.getInt(sharedPreferences, "restriction_mode", -1)

        val privacyMode = PrivacyRestrictionMode.values().firstOrNull { mode ->
            mode.code == privacyRestrictionMode
        }

        return createDataRestrictions(privacyMode)
    }

    /**
     * An empty cached value counts as missing. The newly obtained value is cached even when it is
     * empty, so the next call fetches again in that case.
     */
    fun getIfv(context: Context): String? {
        val ifvCache = ifvCache

        val cached = ifvCache.cachedIfv?.takeIf { it.isNotEmpty() }
        if (cached != null) return cached

        val obtained = BidMachineSharedPreferenceKt.obtainBMIFV(context, ifvCache.ttl)
        ifvCache.cachedIfv = obtained
        return obtained
    }

    /**
     * Boot time is wall time minus elapsed realtime, for example 1,000,000 − 400,000 = 600,000 ms.
     * The stored value is kept unless it differs by more than 3 seconds, which absorbs small drift
     * within one boot while still picking up a new boot.
     */
    fun getBootupTime(context: Context): Long {
        val currentBootupTime = this.bootupTime
        if (currentBootupTime != 0L) return currentBootupTime

        val sharedPreferences = e_2.b(context)

        var current = Base64Decoder.getLong(sharedPreferences, "last_bootup_time", 0L)
        val bootupTime = System.currentTimeMillis() - SystemClock.elapsedRealtime()
        if (abs(current - bootupTime) > 3000L) {
            Base64Decoder.putLong(sharedPreferences, "last_bootup_time", bootupTime)
            current = bootupTime
        }
        this.bootupTime = current

        return current
    }

    /**
     * Sets initialized before clearing initInProgress, posts each non-null callback to the main
     * thread, then clears the set so each callback is posted once.
     */
    fun notifyInitializationFinished() {
        Logger.log("Notify initialization finished")
        initialized.set(true)
        initInProgress.set(false)
        val callbacks = initCallbacks
        for (callback in callbacks) {
            callback?.let { initializationCallback ->
                DialogContextFinder.runOnMainThread(CallbackRunnable(initializationCallback, 4))
            }
        }
        callbacks.clear()
    }
}
