package adapter.bidmachine

import app.dispatch2.ActionRunnable
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.ads.banner2.BannerRequestParams
import callbacks.AdInterface
import com.applovin.impl.z8_2
import config.LoadingMode
import core.AppUpdateOptions
import core.Dispatcher
import core.Logger2
import execution.TaskQueue
import io.bidmachine.AdProcessCallback
import io.bidmachine.ContextProvider
import io.bidmachine.NetworkAdUnit
import io.bidmachine.RendererConfiguration
import java.util.concurrent.atomic.AtomicBoolean
import mediation.AdsManagerRunnable
import mediation.App
import mediation.AppStats
import mediation.AudienceNetworkManager
import mediation.InitWorker
import mraid.MraidProcessor
import mraid.MraidProcessorTask
import runnables.TaskRunnable
import tasks.ReleaseTask
import ad.mraid.MraidView

/**
 * Banner adapter that renders the creative either directly or through an MRAID processor.
 */
internal class BidMachineAdapter
    :
    AdsManagerRunnable() {
    @JvmField
    var mraidProcessor: MraidProcessor? = null

    @JvmField
    var contentView: MraidView? = null

    @JvmField
    val rendered = AtomicBoolean(false)

    /**
     * Loads a banner ad to be displayed
     *
     * @param contextProvider        - param with valid SDK Context reference
     * @param callback               - load callback
     * @param requestParams          - banner request parameters
     * @param unifiedMediationParams - ad network particular parameters
     * @param networkAdUnit          - network ad unit
     */
    override fun load(
        contextProvider: ContextProvider,
        callback: InitWorker,
        requestParams: AppStats,
        unifiedMediationParams: AudienceNetworkManager,
        networkAdUnit: NetworkAdUnit
    ) {
        // These casts throw ClassCastException for other callback or request types.
        val app = callback as App
        val bannerRequestParams = requestParams as BannerRequestParams
        val adParams = AdParams(unifiedMediationParams)
        if (!adParams.validate(app)) {
            return
        }
        val processor: MraidProcessor
        // Throws IllegalStateException if validation passed but no creative markup is set.
        var adm: String = checkNotNull(adParams.creativeAdm)
        // Full loads report visibility through BidMachine, any other mode through all sources
        ((app as AdInterface).callback as AdProcessCallback).setVisibilitySource(
            if (adParams.loadingMode == LoadingMode.FullLoad) AppUpdateOptions.BidMachine else AppUpdateOptions.All
        )
        val context: Context = contextProvider.applicationContext
        if (adParams.mraid) {
            processor = MraidProcessor(true)
            mraidProcessor = processor
            // Only MRAID creatives are rewritten; otherwise the raw markup is queued.
            adm = processor.processAdm(adm)
        }
        TaskQueue.enqueue(z8_2(adParams, app, this@BidMachineAdapter, context, adm, 16))
    }

    /**
     * Releases the MRAID processor if there is one, otherwise the content view.
     */
    override fun destroy() {
        val processor = mraidProcessor
        if (processor != null) {
            // The release handler uses the calling thread's looper, or the main looper when that
            // thread has none.
            Dispatcher.post(
                ReleaseTask(
                    processor,
                    TaskRunnable(this, 6),
                    Handler(Looper.myLooper() ?: Looper.getMainLooper()),
                    false,
                    7
                )
            )
            // Cleared after posting so a second destroy posts no second release and show finds no
            // processor.
            mraidProcessor = null
        } else {
            // A failing release is logged instead of thrown, and contentView is still cleared.
            contentView?.runCatching {
                release()
            }?.onFailure {
                Logger2.error(it)
            }
            contentView = null
        }
    }

    /**
     * Starts showing the MRAID processor once.
     */
    override fun show() {
        val processor = mraidProcessor
        // compareAndSet lets only the first call post the show task for a processor, even when
        // show is called repeatedly or from several threads.
        if (processor != null && processor.shown.compareAndSet(false, true)) {
            Dispatcher.post(MraidProcessorTask(processor, 2))
        }
    }

    override fun onVisibilityChanged(isViewable: Boolean) {
        TaskQueue.enqueue(ActionRunnable(7, this@BidMachineAdapter, isViewable))
    }

    override fun render(rendererConfiguration: RendererConfiguration) {
        // Only the first call renders. If contentView is still null then, the flag stays set and
        // later calls do nothing.
        if (rendered.compareAndSet(false, true)) {
            contentView?.render(null)
        }
    }
}
