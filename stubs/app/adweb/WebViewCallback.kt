/* Stand-in for the MRAID ad renderer's web view listener (BidMachine SDK, not served): a failed load or show ends the session in an error; the other events need no answer here. */
package app.adweb

import ad.mraid.MraidOrientation
import ad.mraid.MraidWebView
import ad.mraid.WebViewHolder
import app.ads2.PlayerSession
import app.result.ErrorResult
import j00.PrivacySheetParams
import zv.IabError

internal class WebViewCallback(
    @JvmField val session: PlayerSession,
    @JvmField val options: Any?,
    @JvmField val listener: Any?,
    @JvmField val observer: PlayerSession.Observer?,
) : WebViewHolder.Listener {
    override fun onLoaded(view: WebViewHolder) {}

    override fun onLoadFailed(view: WebViewHolder, error: IabError) = session.onError(ErrorResult(error.message))

    override fun onShowFailed(view: WebViewHolder, error: IabError) = session.onError(ErrorResult(error.message))

    override fun onNoFillWhileLoaded(view: WebViewHolder, error: IabError) = session.onError(ErrorResult(error.message))

    override fun onClose(view: WebViewHolder) {}

    override fun shouldIgnoreExpandUrl(view: WebViewHolder): Boolean = false

    override fun onExpandRequested(
        view: WebViewHolder,
        webView: MraidWebView,
        orientation: MraidOrientation?,
        useCustomClose: Boolean,
    ): Boolean = false

    override fun onExpanded(view: WebViewHolder) {}

    override fun onOpenPrivacySheet(view: WebViewHolder, params: PrivacySheetParams) {}

    override fun onPlayVideo(view: WebViewHolder, url: String) {}

    override fun onOrientationPropertiesChanged(view: WebViewHolder, properties: MraidOrientation) {}

    override fun onOpenUrl(view: WebViewHolder, url: String, callback: Any?) {}
}
