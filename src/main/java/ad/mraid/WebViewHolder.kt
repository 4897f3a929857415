package ad.mraid

import ad.core.AdInterface
import android.content.Context
import j00.PrivacySheetParams
import java.util.concurrent.atomic.AtomicBoolean
import zv.IabError

/**
 * Stands in for the MRAID renderer's ad view (BidMachine SDK, not served): it owns the controller
 * and its web view, loads the creative and hands every MRAID event to its listener.
 * placementType 1 is inline and 2 interstitial.
 */
internal class WebViewHolder(
    @JvmField val context: Context,
    @JvmField val placementType: Int,
    @JvmField val baseUrl: String?,
    @JvmField val creativeUrl: String?,
    @JvmField val features: MraidFeatures?,
    @JvmField val clickWindowMs: Long,
    @JvmField val customScripts: Any?,
    @JvmField val listener: Listener,
) : AdInterface {

    interface Listener {
        fun onLoaded(view: WebViewHolder)

        fun onLoadFailed(view: WebViewHolder, error: IabError)

        fun onShowFailed(view: WebViewHolder, error: IabError)

        fun onNoFillWhileLoaded(view: WebViewHolder, error: IabError)

        fun onClose(view: WebViewHolder)

        fun shouldIgnoreExpandUrl(view: WebViewHolder): Boolean

        fun onExpandRequested(
            view: WebViewHolder,
            webView: MraidWebView,
            orientation: MraidOrientation?,
            useCustomClose: Boolean,
        ): Boolean

        fun onExpanded(view: WebViewHolder)

        fun onOpenPrivacySheet(view: WebViewHolder, params: PrivacySheetParams)

        fun onPlayVideo(view: WebViewHolder, url: String)

        fun onOrientationPropertiesChanged(view: WebViewHolder, properties: MraidOrientation)

        fun onOpenUrl(view: WebViewHolder, url: String, callback: Any?)
    }

    val controller: MraidController = MraidController(context, this, clickWindowMs)

    /** The controller of a two-part expand's second creative, while it is shown. */
    var twoPartController: MraidController? = null

    val isLoaded = AtomicBoolean(false)
    val isShown = AtomicBoolean(false)

    var viewState: MraidState = MraidState.LOADING
        private set

    fun setViewState(state: MraidState) {
        viewState = state
        controller.setState(state)
    }

    fun isInterstitial(): Boolean = placementType == 2

    fun getWebView(): MraidWebView = controller.webView

    fun load(html: String) {
        controller.webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null)
    }

    fun openUrl(url: String, callback: Any?) {
        listener.onOpenUrl(this, url, callback)
    }

    override fun getAdView(): Any = this

    override fun onUseCustomCloseChanged() {
    }
}

/** The ad interface of a two-part expand's second controller: its ad view is the first holder. */
internal class ExpandedAdCallbacks(@JvmField val adView: WebViewHolder, @JvmField val kind: Int) : AdInterface {
    override fun getAdView(): Any = adView

    override fun onUseCustomCloseChanged() {
    }
}
