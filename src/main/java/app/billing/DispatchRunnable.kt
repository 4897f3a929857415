/*
 * Runs one deferred job per instance, chosen by taskType, after casting the four untyped slots to
 * the types that branch expects; a slot holding the wrong type fails with ClassCastException only
 * when run() executes, not when the object is built. Some branches do real work: billing queries
 * through reflection with a proxy listener, event scheduling on a transport backend, a
 * foreground-service timeout check, event prediction, persisting user metadata, storing a loaded
 * app-open ad, building an app-open revenue event, opening a clicked link, and loading drama
 * episodes with play progress. Many other branches only forward their four slots to a static SDK
 * method, sometimes in a different order. Branches that use fewer slots leave the rest unread, so
 * those may be null.
 */
package app.billing

import adtype.AdType
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import appopen.AdRevenueReporter
import ads.provider.AdmobAppOpenAdLoader as AppOpenAdCache
import app.ads.core.AdRouter
import ads.provider.AdmobAppOpenCallback as AppOpenAdHandler
import appopenad.AppOpenAd
import app.tracking.EventTracker as AppOpenLoadListener
import app.util4.MultiTypeHolder
import bridge.AdLinkHandler
import admobads.AdRevenueValue
import cct.CctBackend
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.g1_2
import com.applovin.impl.h2_2
import com.applovin.impl.i2_2
import com.applovin.impl.m0_2
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.r2_2
import com.applovin.impl.s1_2
import com.applovin.impl.sdk.EventServiceImpl
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.x2_2
import com.applovin.sdk.AppLovinAd
import com.applovin.sdk.AppLovinSdk
import com.chartboost.sdk.ads.Ad
import com.telterel.presenters.ViewPagerShortsPresenter as TelteRelListPresenter
import com.facebook.internal.j0_2
import com.google.android.ump.FormError
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.Ba
import com.ironsource.L2
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.f3_2
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import app.io.CloseUtils
import app.drama.DramaDataController as DramaRepository
import app.drama.db.DramaDatabase
import app.content.model.BlockParseException as DataLoadException
import eventprediction.FeatureExtractor
import eventprediction.PredictionHistory
import eventprediction.ViewEventPredictor
import io.bidmachine.c2_2
import links.ClickCallback
import links.ClickResult
import links.LaunchDispatcher
import links.UrlDecoder
import links.UrlUtils
import metadata.UserMetadata
import metadatastore.MetadataJson
import metadatastore.MetadataStore
import ml.ModelManager
import ml.ModelTask
import model.ListUpdate
import org.json.JSONObject
import persistence.EventStore
import revenue.AdRevenueEvent
import runtime.EventDestination
import runtime.InternalEvent
import scheduling.EventScheduler
import scheduling.ScheduledEventTask
import services.ForegroundServiceStarter
import services.StartCallback
import dispatch.DispatchRunnable as PresenterTask
import tracking.AdRevenueListener
import tracking.AdRevenueTracker
import transportapi.ScheduleCallback
import util.MainThreadExecutor
import views.DramaListView
import worker.UrlLaunchTask
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.Writer
import java.lang.reflect.Proxy
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.regex.Pattern

/**
 * Runnable that runs one of several deferred tasks, chosen by [taskType],
 * with up to four captured arguments.
 */
class DispatchRunnable(
    val taskType: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : Runnable {

    /**
     * Stores dramaId in the third slot and episodes in the fourth, the reverse of the parameter
     * order, because branch 28 reads the slots that way.
     */
    constructor(
        presenter: TelteRelListPresenter,
        context: Context,
        episodes: ArrayList<*>,
        dramaId: String,
    ) : this(28, presenter, context, dramaId, episodes)

    /** Task 4 for the Admob app-open ad: the router is told of the click. */
    constructor(router: AdRouter, taskType: Int) : this(taskType, router, null, null, null)

    override fun run() {
        // Any taskType outside 0..28, negative values included, falls to the else branch, which
        // expects a presenter, a ListUpdate and two lists.
        when (taskType) {
            0 -> {
                val o0 = this.first as BillingClientWrapper
                val resultClass = o0.skuDetailsListenerClass
                val runnable = this.second as Runnable
                val skuType = this.third as ProductType
                val skuIds = this.fourth as ArrayList<*>
                // If the crash shield has already flagged the wrapper class, the query is skipped
                // and the runnable is never handed to a listener.
                if (CrashShieldHandler.isObjectCrashing(BillingClientWrapper::class.java)) {
                    return
                }
                try {
                    // The proxy implements the billing library's listener interface, which is
                    // loaded at runtime, so calls made on the listener reach
                    // ListenerInvocationHandler, which holds the wrapper and the runnable.
                    val proxy = Proxy.newProxyInstance(
                        resultClass.classLoader,
                        arrayOf(resultClass),
                        ListenerInvocationHandler(o0, runnable)
                    )
                    // Builds the query parameters from the product type and the id list, in the
                    // form the reflective query method expects.
                    val result = o0.queryParamsBuilder.build(skuType, skuIds)
                    val bridgeClass = o0.billingClientClass
                    val method = o0.querySkuDetailsAsyncMethod
                    var target: Any? = null
                    // The target stays null when the wrapper instance is flagged or reading
                    // billingClient throws; invokeMethod is still called with that null target.
                    if (!CrashShieldHandler.isObjectCrashing(o0)) {
                        try {
                            target = o0.billingClient
                        } catch (throwable: Throwable) {
                            CrashShieldHandler.handleThrowable(throwable, o0)
                        }
                    }
                    // The reflective call passes the parameters first and the proxy listener
                    // second, matching the query method's argument order.
                    ReflectionUtils.invokeMethod(bridgeClass, method, target, result, proxy)
                } catch (throwable: Throwable) {
                    // Any throwable from proxy creation, parameter building or the reflective call
                    // is reported against the wrapper class, not the instance.
                    CrashShieldHandler.handleThrowable(throwable, BillingClientWrapper::class.java)
                }
                return
            }

            1 -> {
                val p0 = this.first as ProductBillingClientWrapper
                val productClass = p0.productDetailsListenerClass
                val runnable = this.second as Runnable
                val productType = this.third as ProductType
                val productIds = this.fourth as ArrayList<*>
                if (CrashShieldHandler.isObjectCrashing(ProductBillingClientWrapper::class.java)) {
                    return
                }
                try {
                    // Unlike branch 0, the runnable is handed to the handler wrapped in a
                    // one-element array.
                    val proxy = Proxy.newProxyInstance(
                        productClass.classLoader,
                        arrayOf(productClass),
                        ListenerInvocationHandler(p0, arrayOf<Any?>(runnable))
                    )
                    val result = p0.createQueryProductDetailsParams(productType, productIds)
                    // A null parameter object means the product query is not sent at all, and no
                    // other branch of this case runs.
                    if (result != null) {
                        val bridgeClass = p0.billingClientClass
                        val method = p0.queryProductDetailsAsyncMethod
                        var target: Any? = null
                        if (!CrashShieldHandler.isObjectCrashing(p0)) {
                            try {
                                target = p0.billingClient
                            } catch (throwable: Throwable) {
                                CrashShieldHandler.handleThrowable(throwable, p0)
                            }
                        }
                        ReflectionUtils.invokeMethod(bridgeClass, method, target, result, proxy)
                    }
                } catch (throwable: Throwable) {
                    CrashShieldHandler.handleThrowable(throwable, ProductBillingClientWrapper::class.java)
                }
                return
            }

            2 -> {
                val uploader = this.first as EventScheduler
                val event = this.second as EventDestination
                val task = this.third as ScheduleCallback
                val transformContext = this.fourth as InternalEvent
                val backendName = event.backendName
                val log = EventScheduler.LOGGER
                try {
                    // Resolves the backend by the destination's name; an unregistered name is
                    // reported to the callback as an IllegalArgumentException and nothing is
                    // stored.
                    val registry = uploader.backendRegistry.getBackend(backendName)
                    if (registry == null) {
                        val errorMessage = "Transport backend '$backendName' is not registered"
                        log.warning(errorMessage)
                        task.onScheduled(IllegalArgumentException(errorMessage))
                        return
                    }
                    // The raw event is decorated by the backend before persistence, so the
                    // scheduled task stores the decorated form.
                    val processedEvent = (registry as CctBackend).decorate(transformContext)
                    (uploader.guard as EventStore).runCriticalSection(
                        ScheduledEventTask(uploader, event, processedEvent, 0)
                    )
                    task.onScheduled(null)
                    return
                } catch (err: Exception) {
                    log.warning("Error scheduling event ${err.message}")
                    task.onScheduled(err)
                    return
                }
            }

            3 -> {
                val context = this.first as Context
                val listener = this.second as SdkInitializationListener
                val apiKey = this.third as String
                val info = this.fourth as JSONObject
                // Forwards context, listener, key and info in their captured order.
                InMobiSdk.a(context, listener, apiKey, info)
                return
            }

            4 -> {
                val router = this.first
                // Instances built by the AdRouter constructor land here: the first slot is the
                // router and the other slots are null, so the click report returns before any cast
                // below.
                if (router is AdRouter) {
                    router.reportAppOpenClicked()
                    return
                }
                val adClickHandler = this.first as g1_2
                val ad = this.second as AppLovinNativeAdImpl
                val activity = this.third as Activity
                val url = this.fourth as Uri
                // Forwards the four slots in their captured order.
                g1_2.c(adClickHandler, ad, activity, url)
                return
            }

            5 -> {
                val adClickHandler = this.first as g1_2
                val container = this.second as com.applovin.impl.adview.a_2
                val activity2 = this.third as Activity
                val url2 = this.fourth as Uri
                // Same shape as the non-router path of branch 4, but with a view container in the
                // second slot.
                g1_2.d(adClickHandler, container, activity2, url2)
                return
            }

            6 -> {
                val bridgeHandler = this.first as i2_2
                val className = this.second as String
                val bridgeParams = this.third as h2_2
                val bridgeConfig = this.fourth as JSONObject
                // Forwards handler, class name, parameters and config in order.
                i2_2.a(bridgeHandler, className, bridgeParams, bridgeConfig)
                return
            }

            7 -> {
                // Forwards the four slots in their captured order.
                com.applovin.impl.j_2.a(
                    this.first as com.applovin.impl.j_2,
                    this.second as com.applovin.impl.j_2.b_2,
                    this.third as String,
                    this.fourth as String
                )
                return
            }

            8 -> {
                val fullscreenAd = this.first as MaxFullscreenAdImpl
                val ad2 = this.second as Activity
                val errorTag = this.third as Context
                val inOrder3 = this.fourth as com.applovin.impl.i_2
                // The second slot must be an Activity and the third a Context; both are forwarded
                // in that order.
                MaxFullscreenAdImpl.r(fullscreenAd, ad2, errorTag, inOrder3)
                return
            }

            9 -> {
                val fullscreenAd = this.first as MaxFullscreenAdImpl
                val newState = this.second as String
                val requestCode = this.third as String
                val prevState = this.fourth as Activity
                // Here the Activity sits in the fourth slot, after the two strings.
                MaxFullscreenAdImpl.m(fullscreenAd, newState, requestCode, prevState)
                return
            }

            10 -> {
                val observation = this.first as com.applovin.impl.privacy.cmp.a_2
                val requestBridge = this.second as FormError
                val inOrder4 = this.third as m0_2
                val block = this.fourth as com.applovin.impl.privacy.cmp.a_2.a_3
                // The call takes the third and fourth slots first, then the first and second.
                com.applovin.impl.privacy.cmp.a_2.f(inOrder4, block, observation, requestBridge)
                return
            }

            11 -> {
                val tag = this.first as r2_2
                val listener3 = this.second as ViewGroup
                val screenRect = this.third as Activity
                val observer = this.fourth as AppLovinFullscreenAdViewObserver
                // The call order is first, third, fourth, second: the ViewGroup goes last.
                r2_2.c(tag, screenRect, observer, listener3)
                return
            }

            12 -> {
                val accessor = this.first as s1_2
                val series = this.second as String
                val message = this.third as String
                val error = this.fourth as Throwable
                // Forwards the two strings and the throwable in order.
                s1_2.e(accessor, series, message, error)
                return
            }

            13 -> {
                // The third and fourth slots must both be maps.
                EventServiceImpl.b(
                    this.first as EventServiceImpl,
                    this.second as String,
                    this.third as Map<*, *>,
                    this.fourth as Map<*, *>
                )
                return
            }

            14 -> {
                // Forwards the file and the two helper objects in order.
                com.applovin.impl.sdk.d_2.b(
                    this.first as com.applovin.impl.sdk.d_2,
                    this.second as File,
                    this.third as com.applovin.impl.sdk.d_2.c_2,
                    this.fourth as com.applovin.impl.sdk.d_2.a_2
                )
                return
            }

            15 -> {
                val message2 = this.first as String
                val callback = this.second as com.applovin.impl.sdk.l_2
                val unit = this.third as ImageView
                val errorProcessor = this.fourth as Uri
                // Forwards the string, callback, image view and Uri in order.
                ImageViewUtils.b(message2, callback, unit, errorProcessor)
                return
            }

            16 -> {
                // Forwards listener, ad, view and error code in order.
                x2_2.q(
                    this.first as AppLovinAdViewEventListener,
                    this.second as AppLovinAd,
                    this.third as AppLovinAdView,
                    this.fourth as AppLovinAdViewDisplayErrorCode
                )
                return
            }

            17 -> {
                // The fourth slot must be a boxed Long, not an Int.
                Ba.b(this.first as Ba, this.second as L2, this.third as f3_2, this.fourth as Long)
                return
            }

            18 -> {
                val manager = this.first as com.mbridge.msdk.config.manager.a_2
                val userID = this.second as String
                val appID = this.third as Context
                val apiKey2 = this.fourth as String
                // Forwards manager, user id, context and key in order.
                com.mbridge.msdk.config.manager.a_2.a(manager, userID, appID, apiKey2)
                return
            }

            19 -> {
                // Forwards adapter, JSON, listener and string in order.
                IronSourceNativeAdAdapter.a(
                    this.first as IronSourceNativeAdAdapter,
                    this.second as JSONObject,
                    this.third as NativeAdSmashListener,
                    this.fourth as String
                )
                return
            }

            20 -> {
                val data2 = this.first as LevelPlayNativeAd
                val info2 = this.second as AdapterNativeAdData
                val container3 = this.third as AdapterNativeAdViewBinder
                val events = this.fourth as AdInfo
                // Forwards the ad, its data, the view binder and the ad info in order.
                LevelPlayNativeAd.b(data2, info2, container3, events)
                return
            }

            21 -> {
                val registry5 = this.first as ForegroundServiceStarter
                val key = this.second as String
                val result5 = this.third as Intent
                val callback5 = this.fourth as StartCallback
                // Still pending means the service did not start in time
                if (registry5.pendingStarts.remove(key) != null) {
                    // The callback is told false only on this path; if the key was already
                    // removed, this task does nothing.
                    ForegroundServiceStarter.logger.debug("==> doStartForegroundService, timeout: $result5")
                    callback5.onResult(false)
                }
                return
            }

            22 -> {
                val config = this.first as JSONObject
                val prompt = this.second as String
                val data7 = this.third as ViewEventPredictor
                val embedding7 = this.fourth as String
                // A flagged predictor class skips prediction entirely, so nothing is added to the
                // history.
                if (CrashShieldHandler.isObjectCrashing(ViewEventPredictor::class.java)) {
                    return
                }
                try {
                    // Exceptions from feature extraction or prediction are swallowed silently
                    // here. Only non-Exception throwables reach CrashShieldHandler.
                    try {
                        // Features are built from the lowercased app name, so the same app gives
                        // the same lang string whatever its casing.
                        val appName = j0_2.l(com.facebook.p_2.a())
                        val lang = appName.lowercase(Locale.getDefault())
                        val entity = FeatureExtractor.extractDenseFeatures(lang, config)
                        val rawQuery = FeatureExtractor.buildTextFeature(prompt, data7.activityName, lang)
                        // A null dense feature vector means no prediction is run and nothing is
                        // recorded.
                        if (entity != null) {
                            val embedding = ModelManager.predict(
                                ModelTask.MTML_APP_EVENT_PREDICTION,
                                arrayOf(entity),
                                arrayOf(rawQuery)
                            )
                            if (embedding != null) {
                                // Only the first prediction is used, since one feature row and one
                                // text row were passed.
                                val result7 = embedding[0]
                                // Every prediction, "other" included, is recorded under the key
                                // from the fourth slot.
                                PredictionHistory.add(embedding7, result7)
                                // Only a label other than "other" goes on to processPrediction
                                // with the prompt and the features.
                                if (result7 != "other") {
                                    FeatureExtractor.processPrediction(result7, prompt, entity)
                                }
                            }
                        }
                    } catch (ex: Exception) {
                    }
                } catch (throwable: Throwable) {
                    CrashShieldHandler.handleThrowable(throwable, ViewEventPredictor::class.java)
                }
                return
            }

            23 -> {
                val executor = this.first as UserMetadata
                val query = this.second as String
                val response = this.third as Map<*, *>
                val args = this.fourth as List<*>
                // The metadata store and the user id reference are read from the UserMetadata
                // object in the first slot; the second slot names the session.
                val exception = executor.metadataStore as MetadataStore
                val builder = executor.userId as AtomicMarkableReference<*>
                // The user-data file is written only when a user id is set; a null id leaves any
                // existing file as it is.
                if (builder.reference as String? != null) {
                    val map = builder.reference as String?
                    val context6 = exception.fileStore.getSessionFile(query, "user-data")
                    var btn2: Writer? = null
                    try {
                        // The file holds a single JSON object with one userId field.
                        val data5 = MetadataJson().put("userId", map).toString()
                        val stringWriter = BufferedWriter(
                            OutputStreamWriter(FileOutputStream(context6), MetadataStore.CHARSET)
                        )
                        btn2 = stringWriter
                        stringWriter.write(data5)
                        stringWriter.flush()
                    } catch (ex2: Exception) {
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", ex2)
                    } finally {
                        // The writer is closed even when serialization or writing fails; it is
                        // still null if the stream could not be opened.
                        CloseUtils.closeQuietly(btn2, "Failed to close user metadata file.")
                    }
                }
                // An empty key map skips the key-data write, so an empty batch never touches
                // storage.
                if (!response.isEmpty()) {
                    // The false flag is passed through unchanged to writeKeyData.
                    exception.writeKeyData(query, response, false)
                }
                // Rollouts follow the same rule: an empty list writes nothing.
                if (!args.isEmpty()) {
                    exception.writeRollouts(query, args)
                }
                return
            }

            24 -> {
                val data6 = this.first as AppOpenLoadListener
                val loadedAd = this.second as AppOpenAd
                @Suppress("UNCHECKED_CAST")
                val grantResults = this.third as Array<String>
                val executor2 = this.fourth as MultiTypeHolder
                AppOpenAdCache.logger.debug("==> onAdLoaded")
                // Caches the ad on the loader together with the unit id and load time, so later
                // code can check which unit it came from and how old it is.
                val f2 = data6.adCache as AppOpenAdCache
                f2.appOpenAd = loadedAd
                // The unit id is the first array element; an empty array throws here, before the
                // load time is set or handleAdLoaded runs.
                f2.adUnitId = grantResults[0]
                // elapsedRealtime is monotonic since boot, so the age of the ad is not changed by
                // wall-clock changes.
                f2.loadedTimeMillis = SystemClock.elapsedRealtime()
                val btnRate = executor2
                // The holder is told of the load only after all three fields are set.
                btnRate.handleAdLoaded()
                return
            }

            25 -> {
                val appOpen = this.first as AppOpenAdHandler
                val impressionTounchDebounce = this.second as String
                val impressionTracker = this.third as AppOpenAd
                val impressionPaidEvent = this.fourth as AdRevenueValue
                // Without show parameters no revenue event is built and no listener is called.
                val reportInfo = appOpen.loader.showParams
                if (reportInfo != null) {
                    val contextHolder = reportInfo.provider
                    val scene = reportInfo.scene
                    val segment = reportInfo.impressionId
                    val extras = reportInfo.extras
                    AdRevenueReporter.getInstance()
                    val context3 = contextHolder.appContext
                    val value = impressionPaidEvent.precision
                    val valueMicros = impressionPaidEvent.valueMicros
                    var precisionName = "undefined"
                    // Precision ordinals 1, 2 and 3 get names; ordinal 0 and a null precision both
                    // stay "undefined".
                    if (value != null) {
                        when (value.ordinal) {
                            1 -> precisionName = "estimated"
                            2 -> precisionName = "publisher_defined"
                            3 -> precisionName = "exact"
                        }
                    }
                    // The response info may be null; the network name and the source bundle fields
                    // are then left out.
                    val responseInfo = impressionTracker.getResponseInfo()
                    val logger = AdRevenueReporter.logger
                    val adType = AdType.AppOpen
                    logger.debug(
                        "==> reportAdmobAdRevenue, adType: $adType, maxUnitId: app_open_unit, admobUnitId: " +
                            "$impressionTounchDebounce, revenue: $valueMicros, revenuePrecision: $precisionName, " +
                            "scene: $scene"
                    )
                    logger.info("Admob Pingback reports")

                    // Maps the mediation adapter class name to a short network name
                    var adNetwork: String? = responseInfo?.getAdapterClassName()
                    // For example "com.google.ads.mediation.facebook.FacebookAdapter" becomes
                    // "facebook", while the exact AdMob adapter class becomes "admob_native".
                    if (adNetwork != null) {
                        if ("com.google.ads.mediation.admob.AdMobAdapter" == adNetwork) {
                            adNetwork = "admob_native"
                        } else if (adNetwork.startsWith("com.google.ads.mediation.facebook")) {
                            adNetwork = "facebook"
                        } else if (adNetwork.startsWith("com.google.ads.mediation.applovin")) {
                            adNetwork = "applovin_sdk"
                        } else if (adNetwork.startsWith("com.google.ads.mediation.fyber")) {
                            adNetwork = "fyber"
                        } else if (adNetwork.startsWith("com.google.ads.mediation.ironsource")) {
                            adNetwork = "ironsource"
                        } else if (adNetwork.startsWith("com.google.ads.mediation.inmobi")) {
                            adNetwork = "inmobi"
                        } else if (adNetwork.startsWith("com.google.ads.mediation.tapjoy")) {
                            adNetwork = "tapjoy"
                        } else if (adNetwork.startsWith("com.google.ads.mediation.unity")) {
                            adNetwork = "unity"
                        } else if (adNetwork.startsWith("com.google.ads.mediation.vungle")) {
                            adNetwork = "vungle"
                        } else if (adNetwork.startsWith("com.google.ads.mediation.pangle")) {
                            adNetwork = "pangle"
                        } else if (adNetwork.startsWith("com.google.ads.mediation.thgoogleadmanager")) {
                            adNetwork = "google_ad_manager"
                        } else if (
                            adNetwork.startsWith("com.google.ads.mediation.") && adNetwork.length > 25
                        ) {
                            // The prefix "com.google.ads.mediation." is 25 characters, so for
                            // "com.google.ads.mediation.example.ExampleAdapter" the rest
                            // "example.ExampleAdapter" splits on dots and yields "example".
                            val parts = Pattern.compile("\\.").split(adNetwork.substring(25))
                            if (parts.isNotEmpty()) {
                                adNetwork = parts[0]
                            }
                        }
                    }

                    // Collects ad source and mediation group details from the response for the
                    // event's extras.
                    val bundle = Bundle()
                    if (responseInfo != null) {
                        val sourceInfo = responseInfo.getLoadedAdSourceInfo()
                        if (sourceInfo != null) {
                            bundle.putString("admob_ad_source_name", sourceInfo.getSourceName())
                            bundle.putString("admob_ad_source_id", sourceInfo.getSourceId())
                            bundle.putString("admob_ad_source_instance_name", sourceInfo.getSourceInstanceName())
                            bundle.putString("admob_ad_source_instance_id", sourceInfo.getSourceInstanceId())
                        }
                        val responseExtras = responseInfo.getExtras()
                        bundle.putString("admob_mediation_group_name", responseExtras.getString("mediation_group_name"))
                        bundle.putString("admob_mediation_ab_test_name", responseExtras.getString("mediation_ab_test_name"))
                        bundle.putString(
                            "admob_mediation_ab_test_variant",
                            responseExtras.getString("mediation_ab_test_variant")
                        )
                    }
                    val precision = impressionPaidEvent.precision
                    // The same ordinals as precisionName, as an int: 1 to 3 kept, anything else,
                    // or null, becomes 0.
                    val precisionType =
                        if (precision != null) {
                            when (precision.ordinal) {
                                1 -> 1
                                2 -> 2
                                3 -> 3
                                else -> 0
                            }
                        } else {
                            0
                        }
                    bundle.putInt("admob_precision_type", precisionType)
                    if (extras != null) {
                        // The show-time extras are added last, so a key they share with the AdMob
                        // fields replaces the AdMob value.
                        bundle.putAll(extras)
                    }
                    val adRevenueEvent = AdRevenueEvent()
                    val eventExtras = Bundle()
                    // The extras Bundle is attached before it is filled; the event holds this same
                    // object, so the putAll below is still seen.
                    adRevenueEvent.extras = eventExtras
                    adRevenueEvent.mediation = "admob"
                    adRevenueEvent.source = "admob_pingback"
                    adRevenueEvent.segment = segment
                    // Uses the SDK-configured country code, uppercased; an empty one falls back to
                    // the device locale's country.
                    val countryCode = AppLovinSdk.getInstance(context3).configuration.countryCode
                    adRevenueEvent.countryCode = if (!TextUtils.isEmpty(countryCode)) {
                        countryCode.uppercase(Locale.getDefault())
                    } else {
                        Locale.getDefault().country.uppercase(Locale.getDefault())
                    }
                    // A null adapter name, as when there is no response info, is reported as
                    // "Unknown".
                    adRevenueEvent.adNetwork = adNetwork ?: "Unknown"
                    adRevenueEvent.unitId = "app_open_unit"
                    adRevenueEvent.networkUnitId = impressionTounchDebounce
                    adRevenueEvent.adType = adType.getTypeName()
                    adRevenueEvent.currency = "USD"
                    // Revenue arrives in micros, so 1500 micros becomes 0.0015 USD.
                    adRevenueEvent.revenue = valueMicros * 1.0 / 1.0E6
                    adRevenueEvent.precision = precisionName
                    adRevenueEvent.scene = if (TextUtils.isEmpty(scene)) {
                        "Unknown"
                    } else {
                        scene
                    }
                    // Copies the collected fields into the event's extras, including any show-time
                    // extras.
                    eventExtras.putAll(bundle)

                    // Each registered listener gets the same event object; the list size is read
                    // once before the loop.
                    val listeners = AdRevenueTracker.instance.listeners
                    if (!listeners.isEmpty()) {
                        val size = listeners.size
                        for (index in 0 until size) {
                            (listeners[index] as AdRevenueListener).onAdRevenue(adRevenueEvent)
                        }
                    }
                }
                return
            }

            26 -> {
                val currentInterstitial = this.first as Ad
                val adTemplateAdapter = this.second as com.chartboost.sdk.impl.d_2
                val next = this.third as String
                val droidService = this.fourth as String
                com.chartboost.sdk.impl.d_2.a(currentInterstitial, adTemplateAdapter, next, droidService)
                return
            }

            27 -> {
                this.first as AdLinkHandler
                val context = this.second as Context
                val data3 = this.third as Uri
                val next3 = this.fourth as ClickCallback
                // The Uri is turned into text; an empty result reports FAILED without any
                // decoding.
                val initialState = data3.toString()
                val daoController = ClickResult.FAILED
                var nativeUrl: String? = initialState
                if (nativeUrl != null && nativeUrl.isNotEmpty()) {
                    val iagVerifier = context.applicationContext
                    // A null or empty decoded value also reports FAILED.
                    val decoded = UrlDecoder.decode(nativeUrl)
                    if (decoded != null && decoded.isNotEmpty()) {
                        val urlObj = UrlUtils.parseUri(decoded)
                        // Flags carried in the "bmcp" query parameter, separated by "_"
                        val urlMetadata =
                            if (urlObj == null) emptySet<String>()
                            else
                                urlObj.getQueryParameter("bmcp").orEmpty()
                                    .split("_")
                                    .filter { text -> text.isNotBlank() }
                                    .toSet()
                        // The flags are read from the decoded URL, but with "lraw" it is the
                        // original undecoded text that gets opened.
                        if (urlMetadata.contains("lraw")) {
                            if (urlMetadata.contains("rcp")) {
                                // Drop the flag parameter itself before opening the link
                                val uri = UrlUtils.parseUri(nativeUrl)
                                if (uri != null) {
                                    val excluded = setOf("bmcp")
                                    val newUrl =
                                        if (excluded.isNotEmpty()) {
                                            val builder: Uri.Builder =
                                                uri.buildUpon().clearQuery()
                                            UrlUtils.appendQueryExcept(
                                                builder,
                                                uri,
                                                excluded
                                            )
                                            builder.build().toString()
                                        } else {
                                            uri.toString()
                                        }

                                    nativeUrl = newUrl
                                }
                            }
                            // If the URL to open cannot be parsed, the callback gets FAILED and no
                            // activity is started.
                            val uri = UrlUtils.parseUri(nativeUrl!!)
                            if (uri == null) {
                                next3.execute(daoController)
                            } else {
                                try {
                                    val intent2Parsed = Intent(Intent.ACTION_VIEW, uri)
                                    intent2Parsed.flags = 268435456
                                    // OPENED is reported only after startActivity returns; any
                                    // throwable from it, such as no app handling the URL, reports
                                    // FAILED.
                                    context.startActivity(intent2Parsed)
                                    next3.execute(ClickResult.OPENED)
                                } catch (e2: Throwable) {
                                    next3.execute(daoController)
                                }
                            }
                        } else {
                            // Without "lraw", a remote URL is launched on its own single-thread
                            // executor off the calling thread, with the callback passed along.
                            if (UrlUtils.isRemoteUrl(decoded)) {
                                val launchExecutor = Executors.newSingleThreadExecutor()
                                launchExecutor.execute(
                                        UrlLaunchTask(iagVerifier, decoded, next3, 18)
                                    )
                                // shutdown stops new tasks but lets the queued launch task run to
                                // the end, after which the thread exits.
                                launchExecutor.shutdown()
                            } else {
                                // A URL that is not remote goes through the launch dispatcher with
                                // a launch request built from the application context.
                                LaunchDispatcher.dispatch(UrlUtils.createLaunchRequest(iagVerifier, decoded), next3)
                            }
                        }
                    } else {
                        next3.execute(daoController)
                    }
                } else {
                    next3.execute(daoController)
                }
                return
            }

            28 -> {
                // The drama id comes from the third slot and the episode list from the fourth,
                // matching the secondary constructor.
                val presenter2 = this.first as TelteRelListPresenter
                val context4 = this.second as Context
                val series = this.fourth as ArrayList<*>
                val seriesId = this.third as String
                try {
                    // Loads the dramas for the given id list from the repository before reading
                    // play progress.
                    val episodes = DramaRepository.getInstance(context4).getDramaByIdList(series)
                    val databaseHelper =
                        DramaDatabase.getInstance(context4.applicationContext)
                            .readableDatabase
                    // Reads play progress rows for this one drama id through a parameterised
                    // selection.
                    val cursor =
                        databaseHelper.query(
                            "play_progress",
                            null as Array<String?>?,
                            "drama_id = ? ",
                            arrayOf(seriesId),
                            null as String?,
                            null as String?,
                            null as String?
                        )
                    // The ep_number of the first row is used, or 0 when the drama has no progress
                    // row; a missing column throws.
                    val nd = try {
                        if (cursor.moveToFirst()) cursor.getInt(
                            cursor.getColumnIndexOrThrow(
                                "ep_number"
                            )
                        ) else 0
                    } finally {
                        // The cursor is closed whether reading succeeds or throws.
                        cursor.close()
                    }
                    // Posts the episodes and the progress number to the main thread instead of
                    // touching the presenter here.
                    MainThreadExecutor.post(PresenterTask(presenter2, episodes, nd, 16))
                } catch (e5: DataLoadException) {
                    TelteRelListPresenter.logger.error(null as String?, (e5 as Throwable))
                    MainThreadExecutor.post(c2_2(27, presenter2, e5))
                }
                return
            }

            else -> {
                val presenter = this.first as TelteRelListPresenter
                val model = this.second as ListUpdate
                val elements = this.third as List<*>
                val elements2 = this.fourth as List<*>
                (presenter.view as DramaListView?)
                    ?.let {
                        if (it.getContext() != null) {
                            // Passes the update's key together with both lists to the view.
                            it.showEpisodes(model.getKey(), elements, elements2)
                        }
                    }
                return
            }
        }
    }
}
