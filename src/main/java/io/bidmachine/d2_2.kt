/*
 * One class serves as the callback for five unrelated APIs: an executor hand-off, applying a
 * BidMachine init response, a consent-info update, a chain of Play Billing product queries, and a
 * Firebase Remote Config fetch step. All five share the constructor-captured slots c, b_4, d, e
 * and f, and each entry point casts them to its own types, so an instance only works for the
 * callback whose values it was built with. Product queries reuse one list of collected details and
 * one queue of pending requests across chained calls until the queue empties.
 */
package io.bidmachine

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.text.TextUtils
import app.billing2.BillingManager
import app.billing2.CallbackRunnable
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryProductDetailsResult
import com.google.android.gms.common.util.CollectionUtils
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentInformation
import app.consent2.ReleaseGuard
import app.consent2.UmpConsentHelper
import consentstatus.ConsentStatusNames
import continuations.ResultContinuation
import app.core3.AppContextHolder
import app.core3.Utils
import billing.BillingPeriod as AdLayoutSpec
import errors.FetchClientException
import errors.FetchException
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler as ConfigConstants
import futures.AsyncExecutable
import futures.AsyncResultHolder
import app.holder2.TaggedHolder
import installations.InstallationToken
import io.bidmachine.analytics.AnalyticsConfig
import io.bidmachine.analytics.BidMachineAnalytics
import io.bidmachine.protobuf.InitResponse
import app.license2.BackgroundTask
import products.PriceInfo
import products.ProductDetailsInfo
import app.signals2.PrivacyRestrictionMode
import startup.InitSession
import storage.InstallInfoStore
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.Executor

/** Holds five captured values shared by several callbacks; each callback reads them with its own types. */
class d2_2(
    @JvmField val c: Any?,
    @JvmField val b_4: Any?,
    @JvmField val d: Any?,
    @JvmField val e: Any?,
    @JvmField val f: Any?
) :
    Executable<Any?>, AsyncExecutable,
    ConsentInformation.OnConsentInfoUpdateSuccessListener,
    Continuation<Any, Any?>,
    ProductDetailsResponseListener
{
    // Builds the instance used by execute; the third argument is stored in e and the fourth in d,
    // so argument order differs from field order.
    constructor(c: g2_2?, b_4: String?, e: InitResponse?, d: String?, f: PrivacyRestrictionMode?) : this(c as Any?, b_4 as Any?, d as Any?, e as Any?, f as Any?)
    // Builds the instance used by runOnExecutor, which reads c as the executor.
    constructor(c: Executor?, d: InitSession?, b_4: String?, e: Function0<*>?, f: androidx.lifecycle.h0_2?) : this(c as Any?, b_4 as Any?, d as Any?, e as Any?, f as Any?)

    // Passes the captured values and the completer to a runnable on the executor and returns Unit
    // without waiting for it, so any result has to come through completer rather than the return
    // value.
    override fun runOnExecutor(completer: AsyncResultHolder): Any? {
        val executor = c as Executor
        val session = d as InitSession?
        val sessionId = b_4 as String?
        val callback = e as Function0<*>?
        val lifecycle = f as androidx.lifecycle.h0_2?

        executor.execute(
            com.applovin.impl.z8_2(
                session,
                sessionId,
                callback,
                lifecycle,
                completer,
                13
            )
        )

        return Unit
    }

    // o must be a Context, and every cast throws ClassCastException if this instance was built for
    // another callback.
    override fun execute(o: Any?) {
        val sdk = c as g2_2
        val currentSessionId = b_4 as String
        val initResponse = e as InitResponse
        val initResponseSessionId = d as String
        val restrictionMode = f as PrivacyRestrictionMode?
        val context = o as Context

        // Any failure while building or applying analytics config is swallowed, so the TTL and
        // restriction-mode steps below still run.
        try {
            if (initResponse.hasSdkAnalyticConfigV2()) {
                val v2Config = initResponse.getSdkAnalyticConfigV2()
                val mappedMonitors = v2Config.getMonitorsList()
                    .map { Utils.toMonitorConfig(it) }
                val mappedReaders = v2Config.getReadersList()
                    .map { Utils.toReaderConfig(it) }
                val extras = initResponse.getExtras().getPrivate()
                val bpk = v2Config.getBpk().getValue()

                // The config is first registered under the session id carried in the response.
                val primaryConfig = AnalyticsConfig(initResponseSessionId, mappedMonitors, mappedReaders, bpk, extras)
                BidMachineAnalytics.configure(context, primaryConfig)

                // When the live session id differs, the same monitors, readers, key and extras are
                // registered again under it, so both ids are configured; equal ids give a single
                // configure call.
                if (currentSessionId != initResponseSessionId) {
                    val fallbackConfig = AnalyticsConfig(currentSessionId, mappedMonitors, mappedReaders, bpk, extras)
                    BidMachineAnalytics.configure(context, fallbackConfig)
                }
            }
        } catch (ignored: Throwable) { }

        // This runs outside the try, so an exception here reaches the caller and skips the
        // remaining steps.
        sdk.q.configure(context, initResponse)

        val ifvCache = sdk.o_2
        val newTtlSessions = initResponse.getBmifvTtlSessions()
        val oldTtlSessions = ifvCache.ttlSessions
        // Negative TTLs from the response are clamped, e.g. -3 becomes 0, and are then handled
        // like 0.
        val normalizedTtlSessions = Math.max(newTtlSessions, 0)

        // Stored counters change only when the clamped TTL differs from the cached one, so
        // repeated identical responses leave the remaining count untouched.
        if (normalizedTtlSessions != oldTtlSessions) {
            ifvCache.ttlSessions = normalizedTtlSessions

            if (normalizedTtlSessions > 0) {
                // Going from 0 to a positive TTL starts the remaining count at the full TTL.
                if (oldTtlSessions == 0) {
                    BidMachineSharedPreferenceKt.setBMIFVTtlSessionCountRemaining(context, normalizedTtlSessions)
                } else if (normalizedTtlSessions < oldTtlSessions) {
                    // Shrinking the TTL lowers the remaining count by the difference, e.g. old 10
                    // and new 4 decrease it by 6.
                    val delta = oldTtlSessions - normalizedTtlSessions
                    BidMachineSharedPreferenceKt.decreaseBMIFVTtlSessionCountRemaining(context, delta)

                    // If that leaves no sessions remaining, a new value is generated with the new
                    // TTL and stored in the cache.
                    val remaining = BidMachineSharedPreferenceKt.getBMIFVTtlSessionCountRemaining(context)
                    if (normalizedTtlSessions > 0 && remaining <= 0) {
                        ifvCache.bmifv = BidMachineSharedPreferenceKt.generateBMIFV(context, normalizedTtlSessions)
                    }
                } else {
                    // Growing the TTL adds the difference, e.g. 4 to 10 adds 6, so sessions
                    // already used still count.
                    val delta = normalizedTtlSessions - oldTtlSessions
                    BidMachineSharedPreferenceKt.increaseBMIFVTtlSessionCountRemaining(context, delta)
                }
            } else {
                // A TTL of 0 zeroes the remaining count.
                BidMachineSharedPreferenceKt.setBMIFVTtlSessionCountRemaining(context, 0)
            }

            // Persists the applied TTL, matching the in-memory field set above.
            BidMachineSharedPreferenceKt.setLastBMIFVTtlSessionCount(context, normalizedTtlSessions)
        }

        // A null mode removes the stored key instead of writing a default, so readers find it
        // absent.
        if (restrictionMode == null) {
            InstallInfoStore.remove(com.bumptech.glide.e_2.b(context), "restriction_mode")
        } else {
            InstallInfoStore.putInt(com.bumptech.glide.e_2.b(context), "restriction_mode", restrictionMode.code)
        }

        // STRICT additionally writes null for the stored ua value.
        if (restrictionMode == PrivacyRestrictionMode.STRICT) {
            InstallInfoStore.putString(com.bumptech.glide.e_2.b(context), "ua", null)
        }
    }

    override fun onConsentInfoUpdateSuccess() {
        // The null token passed to removeCallbacksAndMessages below clears every pending runnable
        // and message on this handler before the result is processed.
        val handler = c as Handler
        val consentInfo = b_4 as ConsentInformation
        val context = d as Activity
        val state = e as ReleaseGuard
        val callback = f as Runnable?

        handler.removeCallbacksAndMessages(null)

        UmpConsentHelper.LOG.debug("RequestConsentInfoUpdate successfully, " + UmpConsentHelper.describe(consentInfo))

        val consentStatus = UmpConsentHelper.getConsentStatusCode(context)
        UmpConsentHelper.LOG.debug("Cache last consent status in requestUmp: " + ConsentStatusNames.nameOf(consentStatus))

        val statusName = ConsentStatusNames.nameOf(consentStatus)
        // The status name goes to the th_ump_config preferences under last_consent_status, and
        // apply() saves it asynchronously.
        val prefs = context.getSharedPreferences("th_ump_config", Context.MODE_PRIVATE)
        val editor = prefs?.edit()
        if (editor != null) {
            editor.putString("last_consent_status", statusName)
            editor.apply()
        }

        // The guard decides whether the success callback still fires: once released, the callback
        // is skipped and only a log line is written.
        if (!state.released) {
            callback?.run()
        } else {
            UmpConsentHelper.LOG.debug("Already timeout, don't call onSuccess callback")
        }
    }

    // Handles one batch of a chained product query. Each response appends its products to
    // allProductDetails, then either issues the next queued request or, when the queue is empty,
    // converts everything collected.
    override fun onProductDetailsResponse(result: BillingResult, result1: QueryProductDetailsResult) {
        val billingManager = c as BillingManager
        val taskHolder = b_4 as TaggedHolder
        val allProductDetails = d as ArrayList<ProductDetails>
        val pendingRequests = e as ArrayList<QueryProductDetailsParams>
        val productToOfferIdMap = f as HashMap<String, String>

        val TAG = BillingManager.logger

        val responseCode = result.getResponseCode()
        // Any non-zero code aborts the whole chain: details collected so far are not processed,
        // and a CallbackRunnable with code 1 is posted.
        if (responseCode != 0) {
            TAG.error("responseCode is not OK, is " + responseCode + ", message:" + result.getDebugMessage(), null)
            AppContextHolder.post(CallbackRunnable(taskHolder, 1))
            return
        }

        val productDetailsList = result1.getProductDetailsList()
        val unfetchedProductList = result1.getUnfetchedProductList()

        // Products the store did not return are only logged, and the batch continues with whatever
        // was fetched.
        if (!unfetchedProductList.isEmpty()) {
            TAG.error("queryProductDetailsAsyncInternal unfetchedProductList: $unfetchedProductList", null)
        }

        TAG.debug("==> call queryProductDetailsAsyncInternal method, productDetailsList :$productDetailsList")

        allProductDetails.addAll(productDetailsList)

        // An empty queue means this was the last batch, so conversion runs once over the details
        // from every batch.
        if (pendingRequests.isEmpty()) {
            for (productDetails in allProductDetails) {
                val skuId = productDetails.getProductId()
                // The preferred offer id for this product; when it is null or empty, any offer
                // that has an id is accepted.
                val preferOfferId = productToOfferIdMap[skuId]

                val detailsInfo: ProductDetailsInfo? = if (productDetails.getProductType().equals(BillingClient.ProductType.SUBS, ignoreCase = true)) {
                    val offerDetails = productDetails.getSubscriptionOfferDetails()

                    if (!CollectionUtils.isEmpty(offerDetails)) {
                        // A single offer is used as-is, without the preferred-id and
                        // empty-offer-id filters that apply when there are several.
                        if (offerDetails!!.size == 1) {
                            val offer = offerDetails[0]
                            val offerToken = offer.getOfferToken()
                            val offerId = offer.getOfferId()

                            // Uses the first paid pricing phase of the only offer.
                            var detailsInfo: ProductDetailsInfo? = null
                            for (pricingPhase in offer.getPricingPhases().getPricingPhaseList()) {
                                if (pricingPhase.getPriceAmountMicros() <= 0L) continue

                                // Converts micros to units, e.g. 4990000 micros gives 4.99.
                                val priceAmount = pricingPhase.getPriceAmountMicros().toFloat() / 1000000.0f
                                val priceInfo = PriceInfo(pricingPhase.getPriceCurrencyCode(), priceAmount.toDouble())
                                val offerInfo = com.facebook.internal.u_2(offerToken, offerId, 3)
                                detailsInfo = ProductDetailsInfo(priceInfo, AdLayoutSpec.parse(pricingPhase.getBillingPeriod()), productDetails, offerInfo)
                                break
                            }
                            detailsInfo
                        } else {
                            var detailsInfo: ProductDetailsInfo? = null
                            // Picks the first offer that matches the preferred id (when one is
                            // set) and has a non-empty id; base plans, which carry no offer id,
                            // are skipped.
                            for (offer in offerDetails) {
                                val offerToken = offer.getOfferToken()
                                val offerId = offer.getOfferId()
                                if (!TextUtils.isEmpty(preferOfferId) && preferOfferId != offerId) {
                                    TAG.debug("Not prefer id offer id:$preferOfferId, check next.")
                                    continue
                                }
                                if (TextUtils.isEmpty(offerId)) {
                                    TAG.debug("OfferId is null, default offer, find next offer")
                                    continue
                                }

                                val offerInfo = com.facebook.internal.u_2(offerToken, offerId, 3)
                                TAG.debug("==> SubscriptionOfferDetails, BasePlanId:" + offer.getBasePlanId() + "  offerId:" + offerId + " offerToken:" + offerToken)

                                var priceInfo: PriceInfo? = null
                                var billingPeriod: AdLayoutSpec? = null
                                var isTrial = false
                                var trialPeriod: AdLayoutSpec? = null
                                var renewPrice: PriceInfo? = null
                                var renewPeriod: AdLayoutSpec? = null
                                var trialCount = 0
                                var hasRegularPricing = false

                                // Classifies each phase. A paid phase with recurrence mode 2
                                // (finite recurring in Play Billing) sets the renewal price,
                                // period and cycle count, and a paid phase with mode 1 (infinite
                                // recurring) sets the base price and period. A free phase with one
                                // billing cycle marks a trial, and free phases with other counts
                                // are ignored. Later phases overwrite earlier ones of the same
                                // kind.
                                for (pricingPhase in offer.getPricingPhases().getPricingPhaseList()) {
                                    if (pricingPhase.getPriceAmountMicros() > 0L) {
                                        val priceAmount = pricingPhase.getPriceAmountMicros().toFloat() / 1000000.0f
                                        if (pricingPhase.getRecurrenceMode() == 2) {
                                            renewPrice = PriceInfo(pricingPhase.getPriceCurrencyCode(), priceAmount.toDouble())
                                            TAG.debug("skuId: " + productDetails.getProductId() + ", pricingPhase cycle count: " + pricingPhase.getBillingCycleCount() + ", FormattedPrice: " + pricingPhase.getFormattedPrice() + ", BillingPeriod: " + pricingPhase.getBillingPeriod() + ", price: " + priceAmount.toDouble() + ", currency: " + pricingPhase.getPriceCurrencyCode())
                                            renewPeriod = AdLayoutSpec.parse(pricingPhase.getBillingPeriod())
                                            // trialCount takes the cycle count of the finite paid
                                            // phase, e.g. an intro price over 3 periods gives 3.
                                            trialCount = pricingPhase.getBillingCycleCount()
                                            hasRegularPricing = true
                                        } else if (pricingPhase.getRecurrenceMode() == 1) {
                                            priceInfo = PriceInfo(pricingPhase.getPriceCurrencyCode(), priceAmount.toDouble())
                                            billingPeriod = AdLayoutSpec.parse(pricingPhase.getBillingPeriod())
                                        }
                                    } else if (pricingPhase.getBillingCycleCount() == 1) {
                                        trialPeriod = AdLayoutSpec.parse(pricingPhase.getBillingPeriod())
                                        isTrial = true
                                    }
                                }

                                // If the chosen offer has no infinite-recurring paid phase, this
                                // product yields null and later offers are not tried.
                                if (priceInfo == null) {
                                    TAG.error("No basic price info", null)
                                    detailsInfo = null
                                    break
                                }

                                detailsInfo = ProductDetailsInfo(priceInfo, billingPeriod, productDetails, offerInfo, isTrial, trialPeriod, hasRegularPricing, renewPeriod, renewPrice, trialCount)
                                // Stops at the first accepted offer.
                                break
                            }
                            detailsInfo
                        }
                    } else {
                        null
                    }
                } else {
                    // Non-subscription products use the one-time offer price with a fixed
                    // AdLayoutSpec(5, 0) period, and a missing one-time offer yields null.
                    val offerDetails = productDetails.getOneTimePurchaseOfferDetails()
                    if (offerDetails != null) {
                        val priceAmount = offerDetails.getPriceAmountMicros().toFloat() / 1000000.0f
                        val priceInfo = PriceInfo(offerDetails.getPriceCurrencyCode(), priceAmount.toDouble())
                        ProductDetailsInfo(priceInfo, AdLayoutSpec(5, 0), productDetails, null)
                    } else {
                        null
                    }
                }

                TAG.debug("productId: $skuId, skuDetailInfo: $detailsInfo")

                // Only products with a non-empty id and built info are stored in
                // pendingFlowCallbacks.
                if (!TextUtils.isEmpty(skuId) && detailsInfo != null) {
                    billingManager.pendingFlowCallbacks.put(skuId, detailsInfo)
                }
            }

            // Posts the completion task once, after every collected product has been processed.
            AppContextHolder.post(BackgroundTask(26, billingManager, taskHolder))
        } else {
            // Takes the head of the queue and passes on the shortened queue with the accumulated
            // details and offer map, so the next response continues the same chain.
            val request = pendingRequests[0]
            pendingRequests.removeAt(0)
            billingManager.querySkuDetails(request, pendingRequests, allProductDetails, productToOfferIdMap, taskHolder)
        }
    }

    // Fetch step for Remote Config: the incoming task is not read, and the installation-id and
    // auth-token tasks captured at construction are checked instead.
    override fun then(task: Task<Any>): Any? {
        val config = c as ConfigConstants
        val installationTask = b_4 as Task<*>
        val tokenTask = d as Task<*>
        val date = e as Date
        val map = f as HashMap<String, String>

        // Each failure becomes a failed task wrapping the original exception; the id task is
        // checked before the token task.
        if (!installationTask.isSuccessful) {
            return Tasks.forException<Any>(
                FetchClientException(
                    "Firebase Installations failed to get installation ID for fetch.",
                    installationTask.exception
                )
            )
        }

        if (!tokenTask.isSuccessful) {
            return Tasks.forException<Any>(
                FetchClientException(
                    "Firebase Installations failed to get installation auth token for fetch.",
                    tokenTask.exception
                )
            )
        }

        val installationId = installationTask.result as String
        val authToken = (tokenTask.result as InstallationToken).token

        try {
            val response = config.fetchFromBackend(installationId, authToken, date, map)

            // A non-zero status returns the response as-is without caching; only status 0 writes
            // the fetched configs to the cache, and the returned task continues on config.executor
            // after that write succeeds.
            if (response.status != 0) {
                return Tasks.forResult(response)
            }

            return config.fetchedConfigsCache.put(response.configs)
                .onSuccessTask(config.executor, ResultContinuation(response, 3))
        } catch (exception: FetchException) {
            return Tasks.forException<Any>(exception)
        }
    }
}
