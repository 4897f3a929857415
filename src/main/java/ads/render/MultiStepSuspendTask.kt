/*
 * Runs one of nine suspend actions, chosen by caseIndex, and returns its result. Each branch casts
 * arg0 and arg1 to the types it needs, so the caller must pair each index with matching arguments.
 * Cases 0 to 3 crop or resolve bitmaps for a BitmapScanner or BitmapDecoder. Cases 4 and 5 read or
 * update bid-token state. Case 6 loads a BatchTransaction, case 7 wraps a block of work in calls
 * on a MetricsDb_Impl, and any other index hands an ad request to the SDK.
 */
package ads.render

import ads_mobile_sdk.fb0
import ads_mobile_sdk.gt0
import ads_mobile_sdk.nb_2
import admob.adapter.RemainingAdaptersInitCallback
import adrequest.AdRequestInfo
import android.graphics.Bitmap
import android.view.View
import app.core.TaggedHolder
import app.flow.MultiSourceSuspendLambda
import batch.BatchFailure
import batch.BatchTransaction
import com.moloco.sdk.acm.d_2
import com.moloco.sdk.acm.db.MetricsDb_Impl
import com.moloco.sdk.acm.recorder.c_2
import com.moloco.sdk.internal.l0_2
import com.moloco.sdk.internal.services.bidtoken.b_2
import com.moloco.sdk.internal.services.bidtoken.f_2
import com.moloco.sdk.internal.services.bidtoken.m_2
import com.moloco.sdk.internal.services.bidtoken.y_2
import concurrency.CoroutineBuilders

class MultiStepSuspendTask(
    val arg0: Any?,
    val arg1: Any?,
    val caseIndex: Int,
) : suspend () -> Any? {
    /**
     * Fixes the case at 6 and leaves arg0 null, because that branch reads only arg1.
     */
    constructor(transaction: BatchTransaction) : this(null, transaction, 6)

    override suspend fun invoke(): Any? {
        // A caseIndex paired with the wrong argument types fails with ClassCastException at the
        // first cast, before any other step of that branch runs.
        return when (caseIndex) {
            0 -> {
                val owner = arg0 as BitmapScanner
                val dispatcher = owner.taggedHolder
                val bitmap = arg1 as Bitmap
                TaggedHolder.cropBitmap(dispatcher, bitmap)
            }
            1 -> {
                val owner = arg0 as BitmapScanner
                val innerDispatcher = owner.processor
                val decoder = owner.viewResolver
                val imageView = arg1 as View
                val bitmap = decoder.resolve(imageView)
                // The resolved bitmap is handed to a MultiSourceSuspendLambda (case 12), which
                // runs in the context the processor's contextProvider supplies; whatever
                // runInContext returns is this case's result.
                val dispatcher = innerDispatcher.contextProvider.context()

                CoroutineBuilders.runInContext(dispatcher, MultiSourceSuspendLambda(innerDispatcher,bitmap, null, 12))
            }

            2 -> {
                val owner = arg0 as BitmapDecoder
                val dispatcher = owner.taggedHolder
                val bitmap = arg1 as Bitmap
                TaggedHolder.cropBitmap(dispatcher, bitmap)
            }

            // Cases 2 and 3 repeat cases 0 and 1 with a BitmapDecoder as owner.
            3 -> {
                val owner = arg0 as BitmapDecoder
                val innerDispatcher = owner.processor
                val decoder = owner.viewResolver
                val innerBitmap = arg1 as View
                val bitmap = decoder.resolve(innerBitmap)
                val dispatcher = innerDispatcher.contextProvider.context()
                CoroutineBuilders.runInContext(dispatcher, MultiSourceSuspendLambda(innerDispatcher,bitmap, null, 12))
            }

            4 -> {
                val logger = arg0 as y_2
                val recorder = arg1 as c_2
                val tracker = logger.c
                y_2.d("[Thread: ${Thread.currentThread().name}] Acquired lock, fetching status of current token")
                val status = tracker.fetchStatus()
                y_2.c(logger, "[Thread: ${Thread.currentThread().name}] bidToken status: $status")
                // Both EXPIRING and NO_REFRESH_NEEDED return the cached token at once, while any
                // other status goes to the else branch and fetches a new token before returning.
                if (status == b_2.EXPIRING || status == b_2.NO_REFRESH_NEEDED) {
                    val acmEvent = d_2("sbt_cached")
                    acmEvent.a("result", "true")
                    acmEvent.a("initial_fetch", "false")
                    acmEvent.a("expiring", (status == b_2.EXPIRING).toString())
                    recorder.a(acmEvent)
                    val bidToken = tracker.cachedToken
                    if (status == b_2.EXPIRING) {
                        y_2.c(logger, "[Thread: ${Thread.currentThread().name}] bidToken is expiring, returning cached, and refreshing async")
                        y_2.d("[Thread: ${Thread.currentThread().name}] Refreshing token async")
                        val e2 = d_2("sbt_async_fetch")
                        // Records whether a refresh job was already active, before deciding
                        // whether to launch one.
                        e2.a("async", (logger.f != null && logger.f?.isActive == true).toString())
                        recorder.a(e2)
                        // A new job starts only when f is null or its job is no longer active, so
                        // repeated EXPIRING calls during a refresh start no duplicates; the cached
                        // token is returned either way.
                        if (logger.f == null || logger.f?.isActive != true) {
                            y_2.d("[Thread: ${Thread.currentThread().name}] Scheduling to fetch token from server")
                            val scope = logger.b
                            val co = CoroutineBuilders.launchJob(scope, null, null, MultiSourceSuspendLambda(logger,recorder, null, 21), 3)

                            // Keeping the job in f lets the next call see it as active.
                            logger.f = co
                        } else {
                            y_2.d("[Thread: ${Thread.currentThread().name}] Async refresh already in progress. Returning")
                        }
                    } else {
                        y_2.c(logger, "[Thread: ${Thread.currentThread().name}] bidToken doesn't need refresh, returning cached")
                    }
                    bidToken
                } else {
                    y_2.d("[Thread: ${Thread.currentThread().name}] bidToken needs refresh, fetching new token")
                    val wrappedCache = f_2.b
                    // The value returned by a, called with f_2.b and two false flags, becomes this
                    // case's result.
                    logger.a(recorder, wrappedCache, false, false)
                }
            }

            5 -> {
                val owner = arg0 as y_2
                val dispatcher = owner.c

                val holder = arg1 as l0_2
                // holder.a must be an m_2, or the cast throws before updateToken runs.
                val token = holder.a as m_2
                dispatcher.updateToken(token)
                Unit
            }
            6 -> {
                val transaction = arg1 as BatchTransaction
                // Any Throwable from load becomes a BatchFailure carrying the retry policy's
                // attempt count, so this case returns a pair instead of throwing, with true as its
                // second element.
                val result = try {
                    BatchTransaction.load(transaction, true)
                } catch (e: Throwable) {
                    val policy = transaction.retryPolicy()
                    BatchFailure(e, policy.attempts())
                }
                (result to true)
            }

            7 -> {
                val owner = arg0 as MetricsDb_Impl
                // c runs before the work, and u runs only if the work returns normally. q runs in
                // the finally block, so a throwing block skips u, still reaches q, and its
                // exception propagates.
                owner.c()

                try {
                    val work = arg1 as suspend () -> Any?
                    val res = work.invoke()
                    owner.u()
                    res
                } finally {
                    owner.q()
                }
            }

            else -> {
                // When gt0.b is set, the call throws before any SDK component is fetched.
                if (gt0.b) {
                    throw IllegalStateException("The Google Mobile Ads SDK is stopped. Please call MobileAds.initialize again.")
                }

                val defaultSdkComponent = gt0.a.a(
                    "MobileAds.initialize must be called before using the Google Mobile Ads SDK."
                ) as fb0

                // The request and callback from arg0 and arg1 go to nb_2.a; this case returns
                // Unit.
                val holder = defaultSdkComponent.G0.get() as nb_2
                nb_2.a(holder, arg0 as AdRequestInfo, arg1 as RemainingAdaptersInitCallback)
                Unit
            }
        }
    }
}
