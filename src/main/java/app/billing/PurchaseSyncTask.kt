/*
 * A Runnable queued as a purchase query's completion that calls IapAutoLogger.syncPurchases with
 * the context's package name. IapAutoLogger uses kind 0 after the in-app-only query, and
 * BillingCallbackTask uses kind 1 after the subscription query.
 */
package app.billing

import android.content.Context
import fensatix.CrashGuard

class PurchaseSyncTask(
    @JvmField val billingClientVersion: BillingVersion,
    @JvmField val context: Context,
    @JvmField val kind: Int
) : Runnable {

    override fun run() {
        // Both branches run the same sync. Failures are reported under IapAutoLogger's class key,
        // and the work is skipped once that key is tracked.
        when (kind) {
            0 -> {
                val billingClientVersion: BillingVersion = billingClientVersion
                val context: Context = context
                if (!CrashGuard.isTracked(IapAutoLogger::class.java)) {
                    try {
                        val currentPackageName: String = context.packageName
                        IapAutoLogger.syncPurchases(billingClientVersion, currentPackageName)
                    } catch (e: Throwable) {
                        CrashGuard.reportCrash(IapAutoLogger::class.java, e)
                    }
                }
                return
            }
            else -> {
                val billingClientVersion: BillingVersion = billingClientVersion
                val context: Context = context
                if (!CrashGuard.isTracked(IapAutoLogger::class.java)) {
                    try {
                        val currentPackageName: String = context.packageName
                        IapAutoLogger.syncPurchases(billingClientVersion, currentPackageName)
                    } catch (e: Throwable) {
                        CrashGuard.reportCrash(IapAutoLogger::class.java, e)
                    }
                }
                return
            }
        }
    }
}
