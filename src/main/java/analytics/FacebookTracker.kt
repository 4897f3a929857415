/*
 * Reports ad revenue, purchases and mapped custom events from the app through
 * com.facebook.appevents m_2 instances built on the application. Ad revenue is added to a running
 * total kept as a String in a private SharedPreferences file. Only whole thousandths of that total
 * are sent once it reaches a threshold, and the rest is kept for later calls. initialize rejects
 * placeholder credentials and starts FacebookSdk, whose init callback runs the given flusher. A
 * non-null settings turns purchase tracking off and lets remote config disable ad revenue and set
 * the threshold.
 */
package analytics

import ads.model2.AdRevenue
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.core3.AppLogger
import app.dispatch4.AdmobMediationAdapter
import app.remoteconfig.RemoteConfig
import com.facebook.FacebookSdk
import com.facebook.appevents.m_2
import events.EventMappings
import fensatix.CrashGuard
import java.util.Currency
import java.util.Locale
import kotlin.math.floor
import utils.BundleUtils
import you.drama.shorts.R

class FacebookTracker(val application2: Application, val settings: AdmobMediationAdapter?) :
    BaseTrackHandler() {

    /**
     * Returns early only when settings is non-null and the remote flag
     * DisableSendingFacebookAdRevenue is true; with null settings the flag is never read.
     */
    override fun trackAdRevenue(adRevenue: AdRevenue) {
        if (settings != null && RemoteConfig.getInstance()
                .getBoolean("app", "DisableSendingFacebookAdRevenue", false)
        ) {
            LOG8.debug("trackAdRevenue disabled")
            return
        }

        // cumulative ad revenue
        var revenueFloatSum = application2.getSharedPreferences(
            FB_TRACKER_SP_NAME,
            Context.MODE_PRIVATE
        )?.getString(AD_REVENUE_SUM_KEY, null)
            ?.toDouble() ?: 0.0

        revenueFloatSum += adRevenue.revenue.toFloat()

        application2.getSharedPreferences(FB_TRACKER_SP_NAME, Context.MODE_PRIVATE)?.edit()?.apply {
            putString(AD_REVENUE_SUM_KEY, revenueFloatSum.toString())
            apply()
        }

        // Re-reads the total just written; apply() updates the in-memory preferences at once, so
        // this sees the new sum before the disk write ends.
        var revenueSum = application2.getSharedPreferences(
            FB_TRACKER_SP_NAME,
            Context.MODE_PRIVATE
        )?.getString(AD_REVENUE_SUM_KEY, null)
            ?.toDouble() ?: 0.0

        // only report when revenue sum reaches a threshold, 0.001 by default
        var threshold = settings?.let {
            val remoteConfig = RemoteConfig.getInstance()
            remoteConfig.getDouble(
                remoteConfig.buildKey("app", "FacebookRevenueThreshold"),
                0.0
            )
        } ?: 0.0
        // A zero or negative remote threshold falls back to 0.001, and so does every call with
        // null settings, where the let block is skipped.
        if (threshold <= 0) {
            threshold = 0.001
        }

        LOG8.debug(
            "Try to send Facebook AdImpression event, revenue: " + formatRevenue(adRevenue.revenue)
                    + ", revenueSum: " + formatRevenue(revenueSum) + ", threshold: " + threshold
        )

        // Example: a sum of 0.0057 with threshold 0.001 sends floor(5.7)/1000 = 0.005 and stores
        // about 0.0007; a sum of 0.0009 sends nothing and stays stored.
        if (revenueSum >= threshold) {
            // truncate to 3 decimal places
            val revenueTmp = floor((revenueSum * 1000).toDouble()) / 1000
            revenueSum -= revenueTmp

            // store the remaining ad revenue for later reports
            application2.getSharedPreferences(FB_TRACKER_SP_NAME, Context.MODE_PRIVATE)?.edit()
                ?.also { editor ->
                    editor.putString(AD_REVENUE_SUM_KEY, revenueSum.toString())
                    editor.apply()
                }

            val logger = m_2(application2, null)
            val params = Bundle().apply {
                // Any adType other than the exact strings Native, Rewarded and Banner is reported
                // as interstitial.
                val adType = when (adRevenue.adType) {
                    "Native" -> "native"
                    "Rewarded" -> "rewarded_video"
                    "Banner" -> "banner"
                    else -> "interstitial"
                }
                putString("ad_type", adType)
                putString(
                    "fb_currency", if (TextUtils.isEmpty(adRevenue.currency)) {
                        "USD"
                    } else {
                        adRevenue.currency.uppercase(Locale.getDefault())
                    }
                )
            }
            // Passes the truncated amount, not the full sum, under the AdImpression name with the
            // ad_type and fb_currency params.
            logger.e(params, "AdImpression", revenueTmp)
            LOG8.debug(
                "Send Facebook AdImpression event, revenue: " + formatRevenue(revenueTmp)
                        + ", left: " + formatRevenue(revenueSum)
            )
        } else {
            LOG8.debug("Revenue sum smaller than threshold, revenueSum: " + formatRevenue(revenueSum) + ", threshold: " + threshold)
        }
    }

    override fun trackPurchase(purchase: IapRevenueData) {
        if (settings != null) {
            LOG8.debug("trackInAppPurchase disabled")
            return
        }
        val logger = m_2(application2, null)
        val currencyCode = purchase.currency
        val productType = purchase.iapType
        val price = purchase.revenue
        // Currency.getInstance throws for a code that is not a supported ISO 4217 currency,
        // outside any catch, so the exception reaches the caller and nothing is sent.
        val currency = Currency.getInstance(currencyCode)
        val bd = price.toBigDecimal()
        // Extra attributes are added last, so keys in purchase.extra replace any of the fixed keys
        // set above.
        val params = BundleUtils.createBundle("fb_content_type", productType).apply {
            putString("fb_content_id", purchase.skuId)
            putInt("free_trial", if (purchase.isFreeTrial) 1 else 0)
            putInt("discount_offer", if (purchase.isDiscountOffer) 1 else 0)
            putString("estimate_value", purchase.estimateRevenue.toString())
            putString("value", price.toString())
            putString("iap_type", productType)

            val attrs = purchase.extra
            if (attrs != null) {
                putAll(attrs)
            }

        }

        LOG8.debug("Send Facebook Purchase Event")

        // The call runs only if CrashGuard has tracked neither this logger instance nor the m_2
        // class; a throw inside is reported against the class, a throw from the inner check
        // against the instance.
        if (!CrashGuard.isTracked(logger)) {
            try {
                if (!CrashGuard.isTracked(m_2::class.java)) {
                    try {
                        logger.i(bd, currency, params, false, null)
                    } catch (e: Throwable) {
                        CrashGuard.reportCrash(m_2::class.java, e)
                    }
                }
            } catch (e: Throwable) {
                CrashGuard.reportCrash(logger, e)
            }
        }
    }

    override fun setUserProperties(properties: List<UserProperty?>) {
    }

    override fun setUserId(userId: String) {
        val logger = m_2(application2, null)
        val params = Bundle()
        val adType = when (userId) {
            "Native" -> "native"
            "Rewarded" -> "rewarded_video"
            "Banner" -> "banner"
            else -> "interstitial"
        }
        params.putString("ad_type", adType)
        logger.d(params, "AdClick")
        LOG8.debug("Send Facebook AdClick event")
    }

    override fun initialize( flusher: PendingEventsFlusher) {
        // This check throws outside the try, so placeholder credentials fail initialize, while
        // errors from SDK startup are only logged.
        if (application2.getString(R.string.facebook_app_id) == "your_facebook_app_id" ||
            application2.getString(R.string.facebook_client_token) == "your_facebook_client_token"
        ) {
            throw IllegalArgumentException("Please set facebook_app_id and facebook_client_token in your strings.xml")
        }
        try {
            // The flusher runs from the SDK init callback, so it runs only after startup succeeds.
            FacebookSdk.sdkInitialize(application2, {
                flusher.run()
            })
        } catch (e: Exception) {
            LOG8.error("Fail to initialize Facebook SDK", e)
        }
    }

    override fun sendEvent(eventName: String, attrs: HashMap<String, Any>?) {
        try {
            // Events without a non-empty mapped id are dropped; the mapped id, not eventName,
            // becomes the sent event name.
            val eventId = EventMappings.getProviderEvents(1)[eventName]
            if (eventId.isNullOrEmpty()) {
                LOG8.debug("No need to send this event, eventId: $eventName")
                return
            }
            val logger = m_2(application2, null)
            var value = -1.0
            var currency: String? = null
            if (attrs != null) {
                // value counts only when stored as a Double; an Int or String leaves -1.0, and the
                // event is sent without a value.
                value = attrs["value"] as? Double ?: -1.0
                currency = attrs["currency"] as? String
            }
            if (value > 0) {
                // Mutates the caller's map: value and currency are removed from it, but only when
                // value is positive.
                attrs?.remove("value")
                attrs?.remove("currency")
            }
            // params is null only when attrs is null, and then currency is null too, so the !!
            // below is never reached with a null params.
            val params = attrs?.let { Bundle().apply { it.forEach(BundlePutter(this)) } }
            if (!TextUtils.isEmpty(currency)) {
                params!!.putString("fb_currency", currency)
            }
            if (value > 0) {
                logger.e(params, eventId, value)
            } else {
                logger.d(params, eventId)
            }
            LOG8.debug("Send event, $eventName -> $eventId")
        } catch (e: Exception) {
            LOG8.error("Fail to send event", e)
        }
    }

    companion object {
        private const val FB_TRACKER_SP_NAME = "facebook_tracker"
        private const val AD_REVENUE_SUM_KEY = "ad_revenue_sum"

        @JvmField
        val LOG8 = AppLogger("FacebookTrackHandler")

        @JvmStatic
        fun formatRevenue(revenueFloatSum2: Double): String {
            // Five decimal places with the default locale's separator, e.g. 0.0007 becomes
            // 0.00070, or 0,00070 under a comma locale.
            return String.format(Locale.getDefault(), "%.5f", revenueFloatSum2)
        }
    }
}
