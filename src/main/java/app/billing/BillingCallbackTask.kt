/*
 * A Runnable that stores a receiver, two arguments and an integer selector, so that many unrelated
 * deferred calls can share one class. run() casts the three stored values to the types the
 * selected branch expects and makes that branch's call. Kinds 0 to 2 drive the purchase-query flow
 * started by IapAutoLogger.initialize. Kind 0 chains a subscription query after the in-app query,
 * and kinds 1 and 2 call a billing client query method by reflection through a dynamic proxy
 * listener. The other kinds pass their values on to ad and HTTP request helpers, and any kind
 * outside 0 to 28 reaches the call after the when block.
 */
package app.billing

import ads_mobile_sdk.m03
import android.app.Activity
import android.content.Context
import android.os.Trace
import android.view.AttachedSurfaceControl
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.window.SurfaceSyncGroup
import androidx.lifecycle.k0_2
import checks.InternalFormat
import com.applovin.impl.g3_2
import com.applovin.impl.h1_2
import com.applovin.impl.h2_2
import com.applovin.impl.i2_2
import com.applovin.impl.k4_2
import com.applovin.impl.mediation.ads.MaxAdViewImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.q7_2
import com.applovin.impl.q8_2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.sdk.AppLovinPostbackListener
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.media.C3
import com.inmobi.media.Ca
import com.inmobi.media.Kj
import com.inmobi.media.Mo
import com.inmobi.media.Nj
import com.inmobi.media.Uk
import com.inmobi.media.core.config.models.AdConfig
import com.inmobi.media.fl_2
import com.inmobi.media.g1_2
import com.inmobi.media.l1_2
import com.inmobi.media.pi_2
import com.inmobi.media.qa_2
import com.inmobi.media.to_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.ironsource.fi
import fensatix.CrashGuard
import httpengine.CallbackException
import app.task.HttpEngineRequest
import app.task.RedirectInfo
import app.task.RequestState
import httpengine.RequestUploadDataSink
import httpengine.UploadDataSink
import httpengine.UploadTask
import java.lang.reflect.Proxy
import java.net.URI
import kotlin.jvm.internal.Ref
import org.chromium.net.CronetException
import org.chromium.net.UrlResponseInfo
import org.json.JSONObject
import app.dialog.AdRequestConfig
import runnables.dispatch.TaskRunnable
import tracing.TraceLogger

/**
 * Runs one of several deferred calls, chosen by [kind], on the three stored arguments.
 */
class BillingCallbackTask(
    @JvmField val receiver: Any?,
    @JvmField val firstArg: Any?,
    @JvmField val secondArg: Any?,
    @JvmField val kind: Int
) : Runnable {

    /**
     * The suppression covers casts to generic and function types such as Pair, List, HashMap and
     * lambdas. Their type arguments can't be checked at runtime, so a mismatch there shows up only
     * when the value is used, not at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Every branch ends in return, so only kinds outside 0 to 28 fall through to the final
        // call.
        when (kind) {
            0 -> {
                // IapAutoLogger.initialize passes its Ref.ObjectRef holder here, not the wrapper
                // itself, so this branch reads whatever was stored in element at the time it runs.
                val billingClientWrapper = receiver as Ref.ObjectRef<*>
                val billingClientVersion = firstArg as BillingVersion
                val context = secondArg as Context
                // This branch runs as the completion of the in-app purchase query. It then queries
                // subscriptions and hands PurchaseSyncTask kind 1 the job of syncing both once
                // that query completes.
                if (!CrashGuard.isTracked(IapAutoLogger::class.java)) {
                    try {
                        (billingClientWrapper.element as BillingClientWrapper).queryPurchases(
                            ProductType.SUBS,
                            PurchaseSyncTask(billingClientVersion, context, 1)
                        )
                    } catch (e: Throwable) {
                        // Failures are reported under the IapAutoLogger class key. Once that class
                        // is tracked, the check above makes later runs of this branch do nothing.
                        CrashGuard.reportCrash(IapAutoLogger::class.java, e)
                    }
                }
                return
            }
            1 -> {
                // Version 2 to 4 path: it queries purchases of one product type through reflection
                // and routes the result to a proxy listener.
                val bridge = receiver as V2BillingBridge
                val listenerClass = bridge.listenerClass
                val productType = firstArg as ProductType
                val completionHandler = secondArg as Runnable
                if (!CrashGuard.isTracked(V2BillingBridge::class.java)) {
                    try {
                        // The proxy implements the bridge's listener interface, so the billing
                        // library's callback lands in BillingProxyHandler, which also holds the
                        // product type and the completion runnable.
                        val listener = Proxy.newProxyInstance(
                            listenerClass.classLoader,
                            arrayOf(listenerClass),
                            BillingProxyHandler(bridge, productType, completionHandler)
                        )
                        val billingClientClass = bridge.billingClientClass
                        val queryMethod = bridge.queryMethod
                        // The client stays null when the bridge is tracked or its getter throws,
                        // and the reflective query below is still attempted with that null client.
                        var billingClient: Any? = null
                        if (!CrashGuard.isTracked(bridge)) {
                            try {
                                billingClient = bridge.billingClient
                            } catch (e: Throwable) {
                                CrashGuard.reportCrash(bridge, e)
                            }
                        }
                        // The query takes the product type's type value and the proxy listener as
                        // its arguments.
                        AppHelper.invokeMethod(billingClientClass, queryMethod, billingClient, productType.type, listener)
                    } catch (e: Throwable) {
                        CrashGuard.reportCrash(V2BillingBridge::class.java, e)
                    }
                }
                return
            }
            2 -> {
                // Version 5 to 7 path: it follows the same steps as kind 1, but the query takes a
                // params object instead of a bare type string.
                val bridge = receiver as V5BillingBridge
                val listenerClass = bridge.listenerClass
                val productType = firstArg as ProductType
                val completionHandler = secondArg as Runnable
                if (!CrashGuard.isTracked(V5BillingBridge::class.java)) {
                    try {
                        val listener = Proxy.newProxyInstance(
                            listenerClass.classLoader,
                            arrayOf(listenerClass),
                            BillingCallbackHandler(bridge, arrayOf<Any>(productType, completionHandler))
                        )
                        val billingClientClass = bridge.billingClientClass
                        val queryMethod = bridge.queryMethod
                        var queryParams: Any? = null
                        var billingClient: Any? = null
                        if (!CrashGuard.isTracked(bridge)) {
                            try {
                                billingClient = bridge.billingClient
                            } catch (e: Throwable) {
                                CrashGuard.reportCrash(bridge, e)
                                billingClient = null
                            }
                        }
                        val paramsBuilderClass = bridge.paramsBuilderClass
                        // Builds the query parameters for the product type by reflection
                        if (!CrashGuard.isTracked(bridge)) {
                            try {
                                // newBuilder is invoked with a null receiver, so it is called as a
                                // static method. Its result is then passed through setProductType
                                // and build on the builder class.
                                val builder = AppHelper.invokeMethod(bridge.paramsClass, bridge.newBuilderMethod, null)
                                val typedBuilder = AppHelper.invokeMethod(
                                    paramsBuilderClass,
                                    bridge.setProductTypeMethod,
                                    builder,
                                    productType.type
                                )
                                queryParams = AppHelper.invokeMethod(paramsBuilderClass, bridge.buildMethod, typedBuilder)
                            } catch (e: Throwable) {
                                // If any builder step throws, queryParams stays null and the query
                                // below still runs with null params.
                                CrashGuard.reportCrash(bridge, e)
                            }
                        }
                        AppHelper.invokeMethod(billingClientClass, queryMethod, billingClient, queryParams, listener)
                    } catch (e: Throwable) {
                        CrashGuard.reportCrash(V5BillingBridge::class.java, e)
                    }
                }
                return
            }
            3 -> {
                // Kinds 3 to 12 pass the stored values unchanged to static helpers. Each branch
                // only fixes which helper is called and which types the values are cast to.
                C3.a(receiver as C3, firstArg as ViewGroup, secondArg as Mo)
                return
            }
            4 -> {
                Ca.a(receiver as pi_2, firstArg as Ca, secondArg as String)
                return
            }
            5 -> {
                Kj.a(receiver as Nj, firstArg as ImageView, secondArg as Pair<ByteArray, Short>)
                return
            }
            6 -> {
                Uk.a(receiver as l1_2, firstArg as Uk, secondArg as InMobiAdRequestStatus)
                return
            }
            7 -> {
                fl_2.b(receiver as InMobiUnifiedIdInterface, firstArg as JSONObject?, secondArg as Error?)
                return
            }
            8 -> {
                l1_2.a(receiver as l1_2, firstArg as () -> Unit, secondArg as (Any?) -> Unit)
                return
            }
            9 -> {
                l1_2.a(receiver as l1_2, firstArg as pi_2, secondArg as String)
                return
            }
            10 -> {
                qa_2.a(receiver as qa_2, firstArg as g1_2, secondArg as Context)
                return
            }
            11 -> {
                qa_2.a(receiver as qa_2, firstArg as pi_2, secondArg as Context)
                return
            }
            12 -> {
                to_2.a(receiver as AdConfig.WebAssetCacheConfig, firstArg as to_2, secondArg as Context)
                return
            }
            13 -> {
                val adRequestConfig = receiver as AdRequestConfig
                val surfaceView = firstArg as SurfaceView
                val onSynced = secondArg as k0_2
                // getRootSurfaceControl returns null when the view isn't attached to a window. In
                // that case nothing happens, and onSynced is not run.
                val rootSurfaceControl: AttachedSurfaceControl? = surfaceView.rootSurfaceControl
                if (rootSurfaceControl != null) {
                    val group: SurfaceSyncGroup = fi.i()
                    // The group is stored on the request config before the root surface is added
                    // to it.
                    adRequestConfig.syncGroup = group
                    // The boolean from SurfaceSyncGroup.add, which is true when the surface was
                    // added, goes to checkState. onSynced runs only after that add.
                    InternalFormat.checkState(group.add(rootSurfaceControl, InitWorker(29)))
                    onSynced.run()
                    com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.blur.a_2.t(
                        rootSurfaceControl,
                        com.tencent.liteav.audio2.i_2.l()
                    )
                }
                return
            }
            14 -> {
                (receiver as m03).a(firstArg as HashMap<String, Any>, secondArg as Context)
                return
            }
            15 -> {
                val uploadDataSink = receiver as UploadDataSink
                val name = firstArg as String
                val task = secondArg as UploadTask
                // It opens a trace section named after the sink, which must be closed on every
                // path, including the exception path below.
                TraceLogger.beginSection("Cronet JavaUploadDataSinkBase#executeOnUploadExecutor $name running callback")
                try {
                    val request = (uploadDataSink as RequestUploadDataSink).request
                    try {
                        // An exception thrown by the upload task fails the request with a
                        // CallbackException instead of reaching the executor thread.
                        task.run()
                    } catch (e: Throwable) {
                        request.failWithException(CallbackException("Exception received from UploadDataProvider", e))
                    }
                } catch (e: Throwable) {
                    // This outer catch covers a failed cast or a throwing failWithException. It
                    // ends the trace section before rethrowing, and any failure from endSection is
                    // attached to the original exception as suppressed.
                    try {
                        Trace.endSection()
                    } catch (suppressed: Throwable) {
                        e.addSuppressed(suppressed)
                    }
                    throw e
                }
                Trace.endSection()
                return
            }
            16 -> {
                val request = receiver as RequestState
                val location = firstArg as String
                val redirectInfo = secondArg as RedirectInfo
                val redirectUrl = URI.create(request.currentUrl).resolve(location).toString()
                // The redirect target is recorded and appended to the URL chain before the state
                // transition is requested.
                request.pendingRedirectUrl = redirectUrl
                request.urlChain.add(redirectUrl)
                request.transitionState(2, 3, TaskRunnable(5, request, redirectInfo))
                return
            }
            17 -> {
                // Failure delivery: it reports the error to the user callback, then queues metrics
                // reporting and lowers the engine's active request count.
                val callbacks = receiver as HttpEngineRequest
                val responseInfo = firstArg as UrlResponseInfo
                val error = secondArg as CronetException
                val request = callbacks.request
                try {
                    callbacks.callback.onFailed(request, responseInfo, error)
                } catch (e: Exception) {
                    RequestState.onCallbackException(request, "onFailed", e)
                }
                callbacks.request.execute(k0_2(callbacks, 27), "maybeReportMetrics")
                // The decrement comes after onFailed and after metrics are queued.
                request.engine.activeRequestCount.decrementAndGet()
                return
            }
            18 -> {
                // Kinds 18 to 28 use nullable casts, so a null stored value passes the cast and
                // reaches the helper as null.
                com.applovin.impl.a1_2.b(
                    receiver as com.applovin.impl.a1_2?,
                    firstArg as com.applovin.impl.w0_2?,
                    secondArg as Activity?
                )
                return
            }
            19 -> {
                com.applovin.impl.adview.a_2.n(
                    receiver as com.applovin.impl.adview.a_2?,
                    firstArg as String?,
                    secondArg as String?
                )
                return
            }
            20 -> {
                com.applovin.impl.g1_2.b(
                    receiver as com.applovin.impl.g1_2?,
                    firstArg as h1_2?,
                    secondArg as androidx.browser.customtabs.v_2?
                )
                return
            }
            21 -> {
                com.applovin.impl.g1_2.a(
                    receiver as com.applovin.impl.g1_2?,
                    firstArg as List<String>?,
                    secondArg as androidx.browser.customtabs.v_2?
                )
                return
            }
            22 -> {
                i2_2.b(receiver as i2_2?, firstArg as h2_2?, secondArg as List<String>?)
                return
            }
            23 -> {
                k4_2.f(receiver as k4_2?, firstArg as View?, secondArg as List<String>?)
                return
            }
            24 -> {
                k4_2.a(receiver as k4_2?, firstArg as String?, secondArg as Runnable?)
                return
            }
            25 -> {
                MaxAdViewImpl.l(
                    receiver as MaxAdViewImpl?,
                    firstArg as com.applovin.impl.mediation.ads.a_2.a_3?,
                    secondArg as com.applovin.impl.i_2?
                )
                return
            }
            26 -> {
                MaxFullscreenAdImpl.b_2.b(receiver as MaxFullscreenAdImpl.b_2?, firstArg as g3_2?, secondArg as MaxAd?)
                return
            }
            27 -> {
                MaxFullscreenAdImpl.b_2.a(receiver as MaxFullscreenAdImpl.b_2?, firstArg as String?, secondArg as MaxError?)
                return
            }
            28 -> {
                q7_2.b(
                    receiver as com.applovin.impl.sdk.l_2?,
                    firstArg as String?,
                    secondArg as com.applovin.impl.sdk.ad.b_2?
                )
                return
            }
        }
        // This is reached by every kind not matched above.
        q8_2.d(
            receiver as q8_2?,
            firstArg as com.applovin.impl.sdk.network.e_2?,
            secondArg as AppLovinPostbackListener?
        )
        return
    }
}
