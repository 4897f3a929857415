/*
 * Loads a banner creative through the mediation adapter interface. It validates the parameters,
 * sets the visibility source from the load type, optionally wraps the markup for MRAID, and posts
 * the load work with ResultManager. The mraidRenderer and adRenderer fields hold shared state:
 * destroy tears down whichever one is set, while pause and dismissAd use atomic flags so that each
 * acts only while its flag is still false.
 */
package ads.bidmachine.adapter

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.applovin.impl.b9_2
import com.applovin.impl.z9_2
import core.ApiLogger
import core.CrashReporter
import core.VisibilitySource
import errors.ErrorCallback
import executor.ResultManager
import io.bidmachine.AdProcessCallback
import io.bidmachine.ContextProvider
import io.bidmachine.NetworkAdUnit
import io.bidmachine.RendererConfiguration
import java.util.concurrent.atomic.AtomicBoolean
import listener.BannerListener
import loading.LoadType
import mediation.AdCallback
import mediation.AdLoadCallback
import mediation.AdNetworkAdapter
import mediation.AdRequestParams
import mediation.UnifiedMediationParams
import mraid.DestroyTask
import mraid.MraidState
import mraid.PauseTask
import render.Renderer
import request.RequestParams

class BidMachineAdapter : AdNetworkAdapter() {

    /**
     * Set by the first dismissAd call, so later calls do not dismiss the renderer again.
     */
    @JvmField
    val closed = AtomicBoolean()

    @JvmField
    var adRenderer: Renderer? = null

    @JvmField
    var mraidRenderer: MraidState? = null

    override fun loadAd(
        contextProvider: ContextProvider,
        callback: AdCallback,
        requestParams: AdRequestParams,
        unifiedMediationParams: UnifiedMediationParams,
        networkAdUnit: NetworkAdUnit
    ) {
        // These casts throw ClassCastException if the caller passes other implementations.
        val loadCallback = callback as AdLoadCallback
        requestParams as RequestParams

        val bidParams = BidMachineParams(unifiedMediationParams)
        // When validation fails, loading stops here and nothing is posted.
        if (!bidParams.validate(loadCallback)) return

        // Throws IllegalStateException if creativeAdm is null after validation passed.
        var creativeAdm = checkNotNull(bidParams.creativeAdm)

        val loadType = bidParams.loadType
        // For example, LoadType.FullLoad gives VisibilitySource.BidMachine, and every other load
        // type gives VisibilitySource.All.
        val visibilitySource = if (loadType == LoadType.FullLoad) VisibilitySource.BidMachine else VisibilitySource.All
        ((loadCallback as BannerListener).processCallback as AdProcessCallback).setVisibilitySource(visibilitySource)

        val appContext: Context = contextProvider.applicationContext

        if (bidParams.isMraid) {
            // The MraidState is kept in mraidRenderer so destroy and pause can reach it later, and
            // creativeAdm becomes the wrapped markup.
            creativeAdm = MraidState(true).apply { mraidRenderer = this }.wrapAdm(creativeAdm)
        }

        ResultManager.post(
            b9_2(
                bidParams,
                loadCallback,
                this,
                appContext,
                creativeAdm,
                9
            )
        )
    }

    override fun destroy() {
        val mraidRenderer = mraidRenderer
        if (mraidRenderer != null) {
            // Callbacks go to the current thread's looper, or the main looper if it has none
            ApiLogger.submit(
                DestroyTask(
                    mraidRenderer,
                    ErrorCallback(this, 25),
                    Handler(Looper.myLooper() ?: Looper.getMainLooper()),
                    0
                )
            )
            // Clearing the field keeps a second destroy from submitting another DestroyTask. The
            // early return skips releasing adRenderer.
            this.mraidRenderer = null
            return
        }

        try {
            // A failure in release is reported, not rethrown, so adRenderer is still cleared.
            adRenderer?.release()
        } catch (throwable: Throwable) {
            CrashReporter.report(throwable)
        }
        adRenderer = null
    }

    override fun pause() {
        val mraidRenderer = mraidRenderer
        // Only the first pause submits a PauseTask while pauseRequested is false.
        if (mraidRenderer != null && mraidRenderer.pauseRequested.compareAndSet(false, true)) {
            ApiLogger.submit(PauseTask(mraidRenderer, 2))
        }
    }

    override fun setMuted(muted: Boolean) {
        ResultManager.post(z9_2(3, this, muted))
    }

    override fun dismissAd(rendererConfiguration: RendererConfiguration) {
        if (closed.compareAndSet(false, true)) {
            adRenderer?.dismiss(null)
        }
    }
}
