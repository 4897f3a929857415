/*
 * Drives one MRAID creative: it owns an MraidWebView, turns commands sent from the page into calls
 * on the ad's WebViewHolder and its listener, and pushes state back into the page as JavaScript.
 * handleCommand is the inbound path; setPlacementType, setState, setSupportedFeatures and
 * setViewable build script strings and pass them to evaluateScript, which runs them in the web
 * view held by scriptInjector. The orientation and custom-close fields are written by page
 * commands and read back when an expand is requested, and isReady and state gate the position
 * updates that MraidWebView sends. release removes the script message listeners and destroys the
 * web view, after which evaluateScript only logs and returns.
 */
package ad.mraid

import ad.core.AdInterface
import ad.util.MainHandlers
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import app.ads.gam.MultiModeHandler
import app.billing.AppHelper
import app.android.Base64Decoder
import app.dispatch2.LogMessageSupplier
import zv.IabError as RendererError
import app.media.MediaRendererFactory
import com.moloco.sdk.service_locator.l_2
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.templates.renderer.events.handlers.d_2
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import runnables.dispatch.JsBridge
import webview.DestroyedWebViewLog
import webview.EmptyScriptLog
import webview.LoadUrlViaJsLog
import webview.UnsupportedWebMessageLog

/**
 * clickWindowMs bounds how long after the last recorded click an expand is honoured; a value of 0
 * turns expand off altogether.
 */
internal class MraidController(context: Context, val adContext: AdInterface, val clickWindowMs: Long) {

    /**
     * The web view gets this controller at construction, and this controller is its only owner.
     */
    val webView: MraidWebView = MraidWebView(context, this)
    var orientationProperties: MraidOrientation? = null
    var useCustomClose: Boolean = false
    var pageReady: Boolean = false
    /**
     * Only setState writes this, so the stored state and the state last announced to the page stay
     * in step.
     */
    var state: MraidState = MraidState.LOADING
        private set
    /**
     * A newly built two-part controller clears this before loading its URL; MraidWebView checks it
     * before sending size and position scripts.
     */
    val isReady: AtomicBoolean = AtomicBoolean(false)
    val scriptInjector: MediaRendererFactory = MediaRendererFactory(webView)
    val requestQueue: JsBridge = JsBridge(3)

    /**
     * Installs a web view client and a listener that are both bound to this controller.
     */
    init {
        webView.setWebViewClient(com.facebook.internal.MultiPurposeWebViewClient(this, 2))
        webView.mraidWebViewListener = MultiModeHandler(this, 4)
    }

    /**
     * Unknown command names match no branch and are dropped without a log.
     */
    fun handleCommand(command: String, params: HashMap<String, String>) {
        val adView = adContext.adView as WebViewHolder
        // Kept in a local because both the expand and setOrientationProperties branches compare or
        // set the view state against it.
        val expanded: MraidState = MraidState.EXPANDED
        var intentUrl: String? = null
        when (command) {
            "close" -> {
                Logger.debug("MraidAdView", l_2(24))
                adView.listener.onClose(adView)
            }

            "createCalendarEvent" -> {
                val eventJsonJs = params["eventJSON"]
                Logger.debug("MraidAdView", LogMessageSupplier(eventJsonJs, 7))
                try {
                    intentUrl = Uri.Builder()
                        .scheme("calendar")
                        .authority("mraid")
                        .appendQueryParameter("eventJson", eventJsonJs)
                        .build()
                        .toString()
                } catch (e: Exception) {
                    Logger.exception("MraidNativeFeatureUrlFactory", e)
                }
                if (intentUrl.isNullOrEmpty()) {
                    return
                }
                val lVar = PreloadCache(adContext, 1)
                adView.openUrl(intentUrl, lVar)
            }

            "expand" -> {
                val urlJs = params["url"]
                // Example with clickWindowMs 1000: a click at time T lets an expand at T+800
                // through, while one at T+1200, or any expand while the window is 0, is dropped
                // with no log.
                if (clickWindowMs != 0L &&
                    System.currentTimeMillis() - webView.clickTimeMs <= clickWindowMs
                ) {
                    Logger.debug("MraidAdView", LogMessageSupplier(urlJs, 2))
                    val interactionJs = adView.listener
                    // Interstitials never expand, and only an ad in the DEFAULT or RESIZED state
                    // can move to EXPANDED.
                    if (adView.isInterstitial()) {
                        return
                    }
                    val viewState = adView.viewState
                    if (viewState != MraidState.DEFAULT &&
                        viewState != MraidState.RESIZED
                    ) {
                        return
                    }
                    val controller: MraidController
                    if (urlJs != null && !interactionJs.shouldIgnoreExpandUrl(adView)) {
                        // Two-part expand: the expanded creative is loaded into a new controller
                        val mraidUrl = try {
                            // The URL arrives percent-encoded from the page; if decoding fails the
                            // whole expand is abandoned.
                            URLDecoder.decode(urlJs, "UTF-8")
                        } catch (e: UnsupportedEncodingException) {
                            return
                        }
                        val baseUrl =
                            if (Base64Decoder.isHttpUrl(mraidUrl)) {
                                mraidUrl
                            } else {
                                // A relative path such as "expanded.html" is appended to the
                                // holder's baseUrl, while an http URL is used unchanged.
                                adView.baseUrl + mraidUrl
                            }
                        controller = MraidController(
                            adView.context,
                            ExpandedAdCallbacks(adView, 1),
                            adView.clickWindowMs
                        )
                        // The holder keeps the second controller so the expanded creative lives on
                        // past this call, and isReady stays false until that page reports ready.
                        adView.twoPartController = controller
                        controller.isReady.set(false)
                        controller.webView.loadUrl(baseUrl)
                    } else {
                        // Without a URL, or when the listener says to ignore it, the current
                        // creative itself is expanded.
                        controller = adView.controller
                    }
                    // The view state becomes EXPANDED only if the listener accepts the request,
                    // using the orientation and custom-close values that the chosen controller's
                    // page last set.
                    if (interactionJs.onExpandRequested(
                            adView,
                            controller.webView,
                            controller.orientationProperties,
                            controller.useCustomClose
                        )
                    ) {
                        adView.setViewState(expanded)
                        interactionJs.onExpanded(adView)
                    }
                }
            }

            "loaded" -> {
                Logger.debug("MraidAdView", l_2(25))
                adView.listener.onLoaded(adView)
            }

            "noFill" -> {
                val noFillError = RendererError(7, "Fired noFill event from mraid.js")
                Logger.debug("MraidAdView", d_2(noFillError, 10))
                val interactionJs = adView.listener
                // Picks one callback by lifecycle: not yet loaded gives onLoadFailed, loaded and
                // shown gives onShowFailed, and loaded but not shown gives onNoFillWhileLoaded.
                if (adView.isLoaded.get()) {
                    if (adView.isShown.get()) {
                        interactionJs.onShowFailed(adView, noFillError)
                    } else {
                        interactionJs.onNoFillWhileLoaded(adView, noFillError)
                    }
                } else {
                    interactionJs.onLoadFailed(adView, noFillError)
                }
            }

            "open" -> {
                val urlJs = params["url"]
                if (urlJs.isNullOrEmpty()) {
                    Logger.error("MraidWebViewController", l_2(28))
                } else {
                    // open only acts if a click was recorded, so a page cannot open a URL without
                    // a user tap.
                    open(urlJs)
                }
            }

            "openPrivacySheet" -> {
                val eventJson = params["data"]
                if (TextUtils.isEmpty(eventJson)) {
                    Logger.error("MraidWebViewController", ConstantSupplier(0))
                    return
                }
                try {
                    // Flag 2 is Base64.NO_WRAP. Any failure in decoding, parsing or the listener
                    // callback lands in the catch below and logs the same message.
                    val mraidUrl = String(Base64.decode(eventJson, 2))
                    Logger.debug("MraidAdView", LogMessageSupplier(mraidUrl, 4))
                    val parsedUrl =
                        AppHelper.parsePrivacySheet(mraidUrl)
                    // A null result from the parser means the decoded text was not a usable
                    // privacy sheet; it is logged and no callback fires.
                    if (parsedUrl == null) {
                        Logger.error("MraidAdView", l_2(23))
                    } else {
                        adView.listener.onOpenPrivacySheet(adView, parsedUrl)
                    }
                } catch (t: Throwable) {
                    Logger.error("MraidWebViewController", ConstantSupplier(1))
                }
            }

            "playVideo" -> {
                val mediaJs = params["url"]
                Logger.debug("MraidAdView", LogMessageSupplier(mediaJs, 6))
                if (TextUtils.isEmpty(mediaJs)) {
                    return
                }
                try {
                    // The media URL is percent-decoded before it goes to the listener; an empty
                    // value returns before any decoding.
                    val inputAdView = URLDecoder.decode(mediaJs, "UTF-8")
                    adView.listener.onPlayVideo(adView, inputAdView)
                } catch (e: UnsupportedEncodingException) {
                    Logger.exception("MraidAdView", e)
                }
            }

            "resize" -> {
                Logger.debug("MraidWebViewController", l_2(29))
            }

            "setOrientationProperties" -> {
                // toBoolean on a nullable string is true only for "true" in any case, so a missing
                // or malformed value means false.
                val allowedOrientationChangeJs = params["allowOrientationChange"].toBoolean()
                val availableFlags = listOf<String?>("portrait", "landscape", "none")
                val pos = availableFlags.indexOf(params["forceOrientation"])
                // forceOrientation maps to its index in the list: "portrait" gives 0 and
                // "landscape" gives 1, while "none", a missing value or anything unknown gives 2.
                val flags = if (pos == -1) 2 else pos
                val props = MraidOrientation()
                props.allowOrientationChange = allowedOrientationChangeJs
                props.forceOrientation = flags
                // Stored even when no callback fires, so a later expand still sees the latest
                // properties.
                orientationProperties = props
                Logger.debug("MraidAdView", d_2(props, 11))
                // The listener hears of orientation changes only while they can apply, that is for
                // an interstitial or an expanded ad.
                if (adView.isInterstitial() || adView.viewState == expanded) {
                    adView.listener.onOrientationPropertiesChanged(adView, props)
                }
            }

            "storePicture" -> {
                val urlJs = params["url"]
                Logger.debug("MraidAdView", LogMessageSupplier(urlJs, 5))
                try {
                    intentUrl = Uri.Builder()
                        .scheme("storePicture")
                        .authority("mraid")
                        .appendQueryParameter("url", urlJs)
                        .build()
                        .toString()
                } catch (e: Exception) {
                    Logger.exception("MraidNativeFeatureUrlFactory", e)
                }
                if (intentUrl.isNullOrEmpty()) {
                    return
                }
                val lVar = PreloadCache(adContext, 0)
                adView.openUrl(intentUrl, lVar)
            }

            "useCustomClose" -> {
                val newCustomCloseJs = params["useCustomClose"].toBoolean()
                // The callback fires only on a real change, so repeated identical commands cost
                // nothing.
                if (useCustomClose != newCustomCloseJs) {
                    useCustomClose = newCustomCloseJs
                    adContext.onUseCustomCloseChanged()
                }
            }
        }
    }

    fun setPlacementType(placementType: Int) {
        // Type 0 sends nothing; 1 and 2 send "inline" and "interstitial", lowercased with
        // Locale.US so the device locale cannot change the text.
        if (placementType == 0) {
            return
        }
        val placementTypeJs = StringBuilder("mraid.setPlacementType('")
        placementTypeJs.append(
            when (placementType) {
                1 -> "INLINE"
                2 -> "INTERSTITIAL"
                else -> throw NullPointerException()
            }.lowercase(Locale.US)
        ).append("');")
        evaluateScript(placementTypeJs.toString())
    }

    fun setState(state: MraidState) {
        this.state = state
        // The page is sent the state's toString lowercased, with Locale.US for the same reason as
        // above.
        evaluateScript("mraid.fireStateChangeEvent('" + state.toString().lowercase(Locale.US) + "');")
    }

    fun setSupportedFeatures(features: MraidFeatures) {
        // Builds one script with five setSupports calls, so the page gets every feature flag in a
        // single evaluation.
        evaluateScript(
            buildString {
                append("mraid.setSupports(mraid.SUPPORTED_FEATURES.CALENDAR, ")
                append(features.calendar)
                append(");mraid.setSupports(mraid.SUPPORTED_FEATURES.INLINEVIDEO, ")
                append(features.inlineVideo)
                append(");mraid.setSupports(mraid.SUPPORTED_FEATURES.SMS, ")
                append(features.sms)
                append(");mraid.setSupports(mraid.SUPPORTED_FEATURES.STOREPICTURE, ")
                append(features.storePicture)
                append(");mraid.setSupports(mraid.SUPPORTED_FEATURES.TEL, ")
                append(features.tel)
                append(");")
            }
        )
    }

    fun setViewable(viewable: Boolean) {
        evaluateScript("mraid.fireViewableChangeEvent(" + viewable + ");")
    }

    fun open(urlJs: String) {
        // One recorded click allows exactly one open, because the flag is cleared after the URL is
        // handed to the holder.
        if (webView.clickTracker.clickData.clicked) {
            Logger.debug("MraidAdView", LogMessageSupplier(urlJs, 3))
            val state = adContext.adView as WebViewHolder
            val dispatchingCallbackJs = com.unity3d.ads.core.data.datasource.a_2(state, 2)
            state.openUrl(urlJs, dispatchingCallbackJs)
            webView.clickTracker.clickData.clicked = false
        } else {
            Logger.debug("MraidWebViewController", l_2(27))
        }
    }

    fun release() {
        val scriptInjector = scriptInjector
        // Listeners are removed by name only when the platform supports web message listeners;
        // otherwise the name set is left as it is.
        val supportedInterfaces = scriptInjector.messageListenerNames as LinkedHashSet<String>
        if (!WebViewFeature.isFeatureSupported("WEB_MESSAGE_LISTENER")) {
            Logger.warning("ScriptInjector", UnsupportedWebMessageLog)
        } else {
            for (iface in supportedInterfaces) {
                try {
                    WebViewCompat.removeWebMessageListener(
                        scriptInjector.webView as MraidWebView,
                        iface
                    )
                    Logger.debug("ScriptInjector", LogMessage(iface, 3))
                } catch (t: Throwable) {
                    Logger.exception("ScriptInjector", t)
                }
            }
            supportedInterfaces.clear()
        }
        // Detaching happens before destroy, and destroy marks the web view destroyed, so any later
        // evaluateScript only logs and returns.
        MainHandlers.detach(webView)
        webView.destroy()
    }

    /**
     * Every outbound script passes through here; null or empty scripts and a destroyed web view
     * are logged and skipped.
     */
    fun evaluateScript(script: String?) {
        val webView = scriptInjector.webView as MraidWebView
        if (webView.destroyed) {
            Logger.debug("ScriptInjector", DestroyedWebViewLog)
            return
        }
        if (!script.isNullOrEmpty()) {
            try {
                Logger.debug("ScriptInjector", LogMessage(script, 4))
                webView.evaluateJavascript(
                    script,
                    com.mbridge.msdk.config.component.wei.a_2(1)
                )
            } catch (t: Throwable) {
                Logger.exception("ScriptInjector", t)
                Logger.debug("ScriptInjector", LoadUrlViaJsLog)
                // If evaluateJavascript throws, the same script is run once more by loading it as
                // a javascript: URL.
                webView.loadUrl("javascript:$script")
            }
        } else {
            Logger.debug("ScriptInjector", EmptyScriptLog)
        }
    }
}
