/*
 * Starts automatic logging of Google Play billing purchases and later syncs what the purchase
 * queries collected. initialize picks the bridge for the billing library version, gets or creates
 * its wrapper, and queries in-app purchases. Depending on a feature check and a config flag, it
 * chains a subscription query through BillingCallbackTask kind 0. Each query chain ends in
 * PurchaseSyncTask, which calls syncPurchases. That method logs in-app purchases and then
 * subscriptions from the maps the queries filled, clears the purchase maps and marks the first
 * launch done. All work is wrapped in CrashGuard: once a class key is tracked, its code is
 * skipped.
 */
package app.billing

import android.content.Context
import android.content.Context.MODE_PRIVATE
import autolog.AutoLogConfig
import fensatix.CrashGuard
import kotlin.jvm.internal.Ref

/**
 * Automatically logs the in-app purchase records made through the Google Play billing client.
 */
object IapAutoLogger {
    /**
     * initialize checks this flag first. In the code shown it is set only when no billing wrapper
     * could be obtained, so only in that case do later calls return early.
     */
    @JvmField
    val initialized: AtomicBoolean = AtomicBoolean(false)

    /**
     * The entry point for automatic log inapp purchase
     *
     * @param context       the application context
     * @param billingClientVersion the billing client version exposed by Google
     */
    @JvmStatic
    @Synchronized
    fun initialize(context: Context, billingClientVersion: BillingVersion) {
        // @Synchronized serializes whole initialize calls on this object, and this guard skips the
        // method entirely once the class is tracked.
        if (CrashGuard.isTracked(IapAutoLogger::class.java)) {
            return
        }
        try {
            if (initialized.get()) {
                return
            }
            // A Ref.ObjectRef holder is used so the same holder can be passed into
            // BillingCallbackTask kind 0, which reads element later.
            val billingClientWrapper: Ref.ObjectRef<Any?> = Ref.ObjectRef()
            var wrapper: Any? = null
            if (billingClientVersion == BillingVersion.V2_V4) {
                // The instance lookup and the fallback creation share one lock, so concurrent
                // callers of this path can't both see null and both create a wrapper.
                synchronized(V2BillingBridge.purchaseCache) {
                    if (!CrashGuard.isTracked(V2BillingBridge::class.java)) {
                        try {
                            wrapper = V2BillingBridge.instance
                        } catch (th: Throwable) {
                            CrashGuard.reportCrash(V2BillingBridge::class.java, th)
                        }
                    }
                    // The instance is null both when none exists yet and when the getter threw or
                    // the bridge is tracked, and in each case a new wrapper is created from the
                    // context.
                    if (wrapper == null) {
                        wrapper = PurchaseCache.createInstance(context)
                    }
                }
                billingClientWrapper.element = wrapper
            } else if (billingClientVersion == BillingVersion.V5_V7) {
                val factory = V5BillingBridge.factory
                synchronized(factory) {
                    if (!CrashGuard.isTracked(V5BillingBridge::class.java)) {
                        try {
                            wrapper = V5BillingBridge.instance
                        } catch (th2: Throwable) {
                            CrashGuard.reportCrash(V5BillingBridge::class.java, th2)
                        }
                    }
                    if (wrapper == null) {
                        wrapper = factory.createInstance(context)
                    }
                }
                billingClientWrapper.element = wrapper
            }
            // This is reached when the version matches neither branch or creation returned null.
            // Setting the flag makes later calls stop at the check above.
            if (billingClientWrapper.element == null) {
                initialized.set(true)
                return
            }

            // Get subscriptions and sync
            if (com.facebook.internal.r_2.b(com.facebook.internal.p_2.AndroidIAPSubscriptionAutoLogging)) {
                // The flag defaults to false when AutoLogConfig is tracked or reading it throws,
                // so subscriptions are then queried.
                var skipSubscriptionQuery: Boolean
                if (!CrashGuard.isTracked(AutoLogConfig::class.java)) {
                    try {
                        skipSubscriptionQuery = AutoLogConfig.skipSubscriptionQuery
                    } catch (th: Throwable) {
                        CrashGuard.reportCrash(AutoLogConfig::class.java, th)
                        skipSubscriptionQuery = false
                    }
                } else {
                    skipSubscriptionQuery = false
                }
                // Version 2 to 4 always queries subscriptions. Version 5 to 7 skips them only when
                // the flag is true, for example when it is true under 5 to 7 and control falls
                // through to the in-app-only query below.
                if (!skipSubscriptionQuery || billingClientVersion == BillingVersion.V2_V4) {
                    (billingClientWrapper.element as BillingClientWrapper).queryPurchases(
                        ProductType.INAPP,
                        BillingCallbackTask(
                            billingClientWrapper as Any,
                            billingClientVersion as Any?,
                            context as Any?,
                            0
                        )
                    )
                    // It returns here so the in-app query below isn't issued a second time,
                    // because the chained kind 0 task already leads to the sync.
                    return
                }
            }

            (billingClientWrapper.element as BillingClientWrapper).queryPurchases(
                ProductType.INAPP,
                PurchaseSyncTask(billingClientVersion, context, 0)
            )
        } catch (th3: Throwable) {
            CrashGuard.reportCrash(IapAutoLogger::class.java, th3)
        }
    }


    /**
     * Sync purchase between cache and response
     * @param billingClientVersion represent the billing client version
     * @param packageName represent the package name
     */
    fun syncPurchases(billingClientVersion: BillingVersion, packageName: String?) {
        if (CrashGuard.isTracked(this)) {
            return
        }
        try {
            // It is treated as the first launch when the IAP cache preferences file lacks the
            // launched key. The value stays false if reading the preferences fails.
            var isFirstAppLaunch: Boolean = false
            if (!CrashGuard.isTracked(PurchaseCache::class.java)) {
                try {
                    isFirstAppLaunch =
                        !com.facebook.p_2.a().getSharedPreferences(
                            "com.facebook.internal.iap.IAP_CACHE_GPBLV2V7",
                            MODE_PRIVATE
                        )
                            .contains("APP_HAS_BEEN_LAUNCHED_KEY")
                } catch (th: Throwable) {
                    CrashGuard.reportCrash(PurchaseCache::class.java, th)
                }
            }

            if (isFirstAppLaunch) {
                // prepareFirstLaunch runs before any logging, and markAppLaunched runs only after
                // both logging passes succeed.
                PurchaseCache.prepareFirstLaunch()
            }
            if (billingClientVersion == BillingVersion.V2_V4) {
                // Version 2 to 4 reads every map from PurchaseCache and pairs the same SKU details
                // map with both in-app purchases and subscriptions. The boolean argument is false
                // for in-app and true for subscriptions.
                PurchaseCache.logPurchases(
                    PurchaseCache.getPurchaseDetailsMap(),
                    PurchaseCache.getSkuDetailsMap(),
                    false,
                    packageName,
                    billingClientVersion,
                    isFirstAppLaunch
                )
                PurchaseCache.logPurchases(
                    PurchaseCache.getSubscriptionDetailsMap(),
                    PurchaseCache.getSkuDetailsMap(),
                    true,
                    packageName,
                    billingClientVersion,
                    isFirstAppLaunch
                )
                // Clearing after logging means the next sync starts from empty purchase maps.
                PurchaseCache.getPurchaseDetailsMap().clear()
                PurchaseCache.getSubscriptionDetailsMap().clear()
            } else {
                // Each map is read under its own guard, and a tracked or failing read hands null
                // to logPurchases.
                val purchaseDetailsMap = if (!CrashGuard.isTracked(V5BillingBridge::class.java)) {
                    try {
                        V5BillingBridge.purchaseDetailsMap
                    } catch (th: Throwable) {
                        CrashGuard.reportCrash(V5BillingBridge::class.java, th)
                        null
                    }
                } else {
                    null
                }
                val productDetailsMap = if (!CrashGuard.isTracked(V5BillingBridge::class.java)) {
                    try {
                        V5BillingBridge.productDetailsMap
                    } catch (th: Throwable) {
                        CrashGuard.reportCrash(V5BillingBridge::class.java, th)
                        null
                    }
                } else {
                    null
                }
                PurchaseCache.logPurchases(
                    purchaseDetailsMap,
                    productDetailsMap,
                    false,
                    packageName,
                    billingClientVersion,
                    isFirstAppLaunch
                )
                val subscriptionDetailsMap = if (!CrashGuard.isTracked(V5BillingBridge::class.java)) {
                    try {
                        V5BillingBridge.subscriptionDetailsMap
                    } catch (th: Throwable) {
                        CrashGuard.reportCrash(V5BillingBridge::class.java, th)
                        null
                    }
                } else {
                    null
                }
                val subscriptionProductDetailsMap = if (!CrashGuard.isTracked(V5BillingBridge::class.java)) {
                    try {
                        V5BillingBridge.productDetailsMap
                    } catch (th: Throwable) {
                        CrashGuard.reportCrash(V5BillingBridge::class.java, th)
                        null
                    }
                } else {
                    null
                }
                PurchaseCache.logPurchases(
                    subscriptionDetailsMap,
                    subscriptionProductDetailsMap,
                    true,
                    packageName,
                    billingClientVersion,
                    isFirstAppLaunch
                )
                val purchaseDetailsToClear = if (!CrashGuard.isTracked(V5BillingBridge::class.java)) {
                    try {
                        V5BillingBridge.purchaseDetailsMap
                    } catch (th: Throwable) {
                        CrashGuard.reportCrash(V5BillingBridge::class.java, th)
                        null
                    }
                } else {
                    null
                }
                // If the map read returned null, !! throws here. The outer catch then reports it,
                // and markAppLaunched is skipped.
                purchaseDetailsToClear!!.clear()
                var subscriptionDetailsToClear: Map<*, *>? = null
                if (!CrashGuard.isTracked(V5BillingBridge::class.java)) {
                    try {
                        subscriptionDetailsToClear = V5BillingBridge.subscriptionDetailsMap
                    } catch (th: Throwable) {
                        CrashGuard.reportCrash(V5BillingBridge::class.java, th)
                    }
                }
                (subscriptionDetailsToClear as MutableMap<*, *>?)!!.clear()
            }
            if (isFirstAppLaunch) {
                PurchaseCache.markAppLaunched()
            }
        } catch (th: Throwable) {
            // Any failure in this method is reported under this object's key, after which the
            // guard at the top makes later calls do nothing.
            CrashGuard.reportCrash(this, th)
        }
    }
}
