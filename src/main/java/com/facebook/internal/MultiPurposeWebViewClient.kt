package com.facebook.internal

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.text.TextUtils
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import app.dispatch2.HandlerClickListener

import banner.BannerListener

import com.facebook.FacebookRequestError
import com.facebook.FacebookDialogException as k_2
import com.facebook.p_2
import com.facebook.FacebookServiceException as r_2
import com.welvelix.common.activity.ThinkActivity

import diagnostics.WebResourceErrorInfo

import io.bidmachine.iab.vast.activity.f_2

import app.tasks2.LogLazyMessage
import app.dispatch2.LogMessageSupplier

import java.io.ByteArrayInputStream
import java.lang.ref.WeakReference
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.util.Locale
import java.util.regex.Pattern

import app.dialog2.DialogBuilder as AlertDialogBuilder

import errors.WebViewErrorReport

import jsbridge.JsBridgeCommand
import jsbridge.JsBridgeRegistry

import httpauth.SignInClickListener

import mraid.MraidAdView
import mraid.MraidController
import mraid.MraidLogger
import mraid.MraidScripts

import app.adsupport.ViewUtils

import logging.BannerLogger

import you.drama.shorts.R

/**
 * WebViewClient shared by several screens; [mode] selects the behaviour:
 * 0 = Facebook web dialog, 1 = HTTP auth prompt, 2 = MRAID web view, 3 = VAST banner.
 */
class MultiPurposeWebViewClient : WebViewClient {

    companion object {
        /**
         * Mode used by the web-dialog branches; the two-argument constructor does not apply it, so
         * callers pass a mode explicitly.
         */
        const val DEFAULT_MODE: Int = 0
    }

    /**
     * Fixed at construction, so a client never switches behaviour during the web view's life.
     */
    @JvmField
    val mode: Int

    /**
     * Type depends on mode: the dialog host for 0, a WeakReference to a FragmentActivity for 1, a
     * MraidController for 2 and the banner host f_2 for 3.
     */
    @JvmField
    val host: Any

    /**
     * Caller must pair mode with a host of the matching type; nothing here checks it.
     */
    constructor(host: Any, mode: Int) : super() {
        this.mode = mode
        this.host = host
    }

    constructor(activity: FragmentActivity) : super() {
        mode = 1
        // The activity is held only weakly, so it can be collected while the web view lives on;
        // the auth callback therefore cancels the request when the reference is empty.
        host = WeakReference(activity)
    }

    override fun onPageFinished(view: WebView, url: String) {
        when (mode) {
            0 -> {
                super.onPageFinished(view, url)
                val authWebDialog = host as r0_2
                // Undoes the show done in onPageStarted, skipped under the same k flag.
                if (!authWebDialog.k && authWebDialog.f != null) {
                    authWebDialog.f!!.dismiss()
                }
                // Colour 0 is fully transparent ARGB, letting the dialog behind show through the
                // page.
                authWebDialog.h?.setBackgroundColor(0)
                authWebDialog.e?.visibility = View.VISIBLE
                authWebDialog.g?.visibility = View.VISIBLE
                authWebDialog.l = true
            }
            2 -> {
                super.onPageFinished(view, url)
                MraidLogger.debug("MraidWebViewController", LogLazyMessage(19))
                val mraidController = host as MraidController
                // compareAndSet lets only the first finish through, so the listener and the bridge
                // flush run at most once per controller, even if WebView reports further page
                // finishes.
                if (mraidController.pageFinished.compareAndSet(false, true)) {
                    mraidController.listener.onPageFinished(url)
                    val bridgeHandler = mraidController.bridgeHandler
                    bridgeHandler.ready = true
                    bridgeHandler.flush()
                }
            }
            3 -> {
                // Clears the page background to transparent and forces software rendering; unlike
                // the other modes, super is not called here.
                view.setBackgroundColor(0)
                view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            }
            else -> super.onPageFinished(view, url)
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        when (mode) {
            0 -> {
                val config = p_2.a_4
                super.onPageStarted(view, url, favicon)
                val authWebDialog = host as r0_2
                // Paired with the dismiss in onPageFinished; both are skipped while k is true or f
                // is null.
                if (!authWebDialog.k && authWebDialog.f != null) {
                    authWebDialog.f!!.show()
                }
            }
            2 -> {
                super.onPageStarted(view, url, favicon)
                MraidLogger.debug("MraidWebViewController", LogLazyMessage(21))
            }
            else -> super.onPageStarted(view, url, favicon)
        }
    }

    /**
     * Legacy overload; on newer platforms the request-based overload's default implementation
     * forwards only main-frame errors here.
     */
    override fun onReceivedError(view: WebView, errorCode: Int, description: String?, failingUrl: String) {
        when (mode) {
            0 -> {
                // Failures are wrapped with description, code and URL and handed to the host's e,
                // so every page error, not just main-frame ones, ends in the dialog's error path.
                super.onReceivedError(view, errorCode, description, failingUrl)
                (host as r0_2).e(k_2(description, errorCode, failingUrl))
            }
            2 -> {
                MraidLogger.debug("MraidWebViewController", WebResourceErrorInfo(failingUrl, description, errorCode))
                // Offline state is detected only by this substring of the description; other
                // network failures leave the flag unchanged.
                if (description != null && description!!.contains("ERR_INTERNET_DISCONNECTED")) {
                    (host as MraidController).internetDisconnected = true
                }
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
            else -> super.onReceivedError(view, errorCode, description, failingUrl)
        }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        when (mode) {
            2 -> {
                val uri = request.url
                // request.url may be null, so the logged URL can be null too.
                val url = uri?.toString()
                val description = error.description.toString()
                val errorCode = error.errorCode
                MraidLogger.debug("MraidWebViewController", WebResourceErrorInfo(url, description, errorCode))
                if (description.contains("ERR_INTERNET_DISCONNECTED")) {
                    (host as MraidController).internetDisconnected = true
                }
                // The default implementation forwards main-frame errors to the legacy overload
                // above, so such an error is logged and flagged a second time.
                super.onReceivedError(view, request, error)
            }
            else -> super.onReceivedError(view, request, error)
        }
    }

    /**
     * The host parameter shadows the field, so the stored activity reference is read through
     * this.host.
     */
    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String?, realm: String?) {
        when (mode) {
            1 -> {
                val weakReference = this.host as WeakReference<*>
                val fragmentActivity = weakReference.get() as FragmentActivity?
                if (fragmentActivity == null) {
                    handler.cancel()
                    return
                }
                if (fragmentActivity is ThinkActivity) {
                    if (fragmentActivity.isDestroyed) {
                        handler.cancel()
                        return
                    }
                }
                val dialogView = View.inflate(fragmentActivity, R.layout.dialog_http_auth, null)
                val textView = dialogView!!.findViewById<TextView>(R.id.tv_host)
                // An empty or null host hides the host line instead of showing a blank label.
                if (!TextUtils.isEmpty(host)) {
                    textView!!.text = host
                } else {
                    textView!!.visibility = View.GONE
                }
                var usernameEditText = dialogView.findViewById<EditText>(R.id.et_username)
                val passwordEditText = dialogView.findViewById<EditText>(R.id.et_password)
                val alertDialogBuilder = AlertDialogBuilder(fragmentActivity)
                alertDialogBuilder.setTitle(R.string.sign_in)
                alertDialogBuilder.customView = dialogView
                // The listener receives the handler and both fields, so the credentials are read
                // when the button is pressed, not when the dialog is built.
                alertDialogBuilder.setPositiveButton(R.string.sign_in, SignInClickListener(handler, usernameEditText as EditText?, passwordEditText as EditText?))
                alertDialogBuilder.setNegativeButton(R.string.cancel, HandlerClickListener(handler, 7))
                val dialog = alertDialogBuilder.create()
                // Every auth request builds and shows a new dialog; nothing here reuses one
                // already open.
                dialog.setOwnerActivity(fragmentActivity)
                dialog.show()
            }
            else -> super.onReceivedHttpAuthRequest(view, handler, host, realm)
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        when (mode) {
            0 -> {
                // The default implementation already cancels the SSL request; the explicit cancel
                // keeps the page from loading past the certificate error either way.
                super.onReceivedSslError(view, handler, error)
                handler.cancel()
                (host as r0_2).e(k_2(null, -11, null))
            }
            else -> super.onReceivedSslError(view, handler, error)
        }
    }

    /**
     * Returning true tells WebView the app has dealt with the dead renderer, so the app process is
     * not killed; the default returns false, which terminates it.
     */
    override fun onRenderProcessGone(view: WebView, detail: RenderProcessGoneDetail): Boolean {
        when (mode) {
            2 -> {
                MraidLogger.debug("MraidWebViewController", LogLazyMessage(20))
                (host as MraidController).release()
                val bannerListener = (host as MraidController).listener
                val webViewErrorReport = WebViewErrorReport.create("WebViewClient - onRenderProcessGone")
                MraidLogger.debug("MraidAdView", kotlin.time.a(webViewErrorReport, 22))
                val mraidAdView = bannerListener.adView as MraidAdView
                val code = MraidAdView.defaultCode
                val lifecycleAdapter = mraidAdView.lifecycleListener
                // Picks the callback from lifecycle state: loaded and shown gives onShownError,
                // loaded but not shown gives onShowFailed, and not yet loaded gives onLoadFailed.
                if (mraidAdView.loaded.get()) {
                    if (mraidAdView.shown.get()) {
                        lifecycleAdapter.onShownError(mraidAdView, webViewErrorReport)
                    } else {
                        lifecycleAdapter.onShowFailed(mraidAdView, webViewErrorReport)
                    }
                } else {
                    lifecycleAdapter.onLoadFailed(mraidAdView, webViewErrorReport)
                }
                return true
            }
            3 -> {
                val vastBanner: f_2 = host as f_2
                val frameLayout = vastBanner.p
                // The detached layout is also nulled, so later code treats the banner as having no
                // view.
                if (frameLayout != null) {
                    ViewUtils.removeFromParent(frameLayout)
                    vastBanner.p = null
                }
                return true
            }
            else -> return super.onRenderProcessGone(view, detail)
        }
    }

    override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
        when (mode) {
            2 -> {
                val resourceResponse: WebResourceResponse?
                if ("mraid.js" == request.url.lastPathSegment) {
                    val mraidJs = MraidScripts.loadMraidScript()
                    val utf8: Charset = StandardCharsets.UTF_8
                    // The script is served from memory as UTF-8 JavaScript, so the page never
                    // fetches mraid.js over the network.
                    resourceResponse = WebResourceResponse(
                        "text/javascript",
                        utf8.name(),
                        ByteArrayInputStream(mraidJs.toByteArray(utf8))
                    )
                } else {
                    resourceResponse = super.shouldInterceptRequest(view, request)
                }
                return resourceResponse
            }
            else -> return super.shouldInterceptRequest(view, request)
        }
    }

    override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
        when (mode) {
            2 -> {
                val resourceResponse: WebResourceResponse?
                if ("mraid.js" == Uri.parse(url.lowercase(Locale.US)).lastPathSegment) {
                    val mraidJs = MraidScripts.loadMraidScript()
                    val utf8: Charset = StandardCharsets.UTF_8
                    resourceResponse = WebResourceResponse(
                        "text/javascript",
                        utf8.name(),
                        ByteArrayInputStream(mraidJs.toByteArray(utf8))
                    )
                } else {
                    resourceResponse = super.shouldInterceptRequest(view, url)
                }
                return resourceResponse
            }
            else -> return super.shouldInterceptRequest(view, url)
        }
    }

    /**
     * WebView calls this overload on newer platforms; for modes other than 3, the default forwards
     * the URL string to the overload below.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        when (mode) {
            3 -> {
                val vastBanner: f_2 = host as f_2
                if (request.hasGesture()) {
                    // Records that this view had a real user gesture; the string overload reports
                    // a click only for views in O.
                    vastBanner.O.add(view)
                }
                val uri = request.url
                shouldOverrideUrlLoading(view, uri.toString())
                // Always true, so in mode 3 the web view never navigates on its own.
                return true
            }
            else -> return super.shouldOverrideUrlLoading(view, request)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val startsWith: Boolean
        when (mode) {
            0 -> {
                val authWebDialog = host as r0_2
                val config = p_2.a_4
                val uri = Uri.parse(url)
                // Paths such as "/dialog/oauth" or "/v2.0/dialog/oauth" match; such URLs, or any
                // containing "touch", stay in the web view further down.
                startsWith = uri.path != null && Pattern.matches("^/(v\\d+\\.\\d+/)??dialog/.*", uri.path)
                if (url.startsWith(authWebDialog.c)) {
                    val urlFragmentsAsJson = authWebDialog.c(url)
                    // Falls back through alternative keys: error, then error_type for the error,
                    // and error_msg, error_message, then error_description for the message.
                    var error = urlFragmentsAsJson.getString("error")
                    if (error == null) {
                        error = urlFragmentsAsJson.getString("error_type")
                    }
                    var errorMessage = urlFragmentsAsJson.getString("error_msg")
                    if (errorMessage == null) {
                        errorMessage = urlFragmentsAsJson.getString("error_message")
                    }
                    if (errorMessage == null) {
                        errorMessage = urlFragmentsAsJson.getString("error_description")
                    }
                    val errorCodeString = urlFragmentsAsJson.getString("error_code")
                    // A missing code, one rejected by k0_2.x, or an unparsable one such as "abc"
                    // all become -1, which is the value the success check below requires.
                    val errorCode = if (errorCodeString != null && !k0_2.x(errorCodeString)) {
                        try {
                            Integer.parseInt(errorCodeString)
                        } catch (e: NumberFormatException) {
                            -1
                        }
                    } else {
                        -1
                    }
                    if (k0_2.x(error) && k0_2.x(errorMessage) && errorCode == -1) {
                        // The j flag makes d receive the values at most once, even if the redirect
                        // URL is loaded again.
                        if (authWebDialog.d != null && !authWebDialog.j) {
                            authWebDialog.j = true
                            authWebDialog.d!!.a(urlFragmentsAsJson, null)
                            authWebDialog.dismiss()
                        }
                    } else if (error == null || (error != "access_denied" && error != "OAuthAccessDeniedException")) {
                        if (errorCode == 4201) {
                            authWebDialog.cancel()
                        } else {
                            authWebDialog.e(r_2(FacebookRequestError(errorCode, error, errorMessage), errorMessage))
                        }
                    } else {
                        authWebDialog.cancel()
                    }
                    return true
                } else if (url.startsWith("fbconnect://cancel")) {
                    authWebDialog.cancel()
                    return true
                } else {
                    if (startsWith || url.contains("touch")) {
                        return false
                    }
                    // Any other URL is handed to an external activity; returning false when none
                    // can handle it lets the web view load the URL itself.
                    return try {
                        val intent = Intent("android.intent.action.VIEW", Uri.parse(url))
                        authWebDialog.context.startActivity(intent)
                        true
                    } catch (e: ActivityNotFoundException) {
                        false
                    }
                }
            }
            2 -> {
                val mraidController = host as MraidController
                if (url.startsWith("mraid://")) {
                    MraidLogger.debug("MraidWebViewController", LogMessageSupplier(url, 9))
                    try {
                        val params = MraidScripts.parseCommandParams(url, MraidScripts.mraidScheme)
                        if (params == null) {
                            // Unparsable URLs and URLs without a command return here, before
                            // nativeCallComplete is evaluated, so the page gets no completion
                            // signal for them.
                            return true
                        }
                        val command = params["command"] as String?
                        if (command == null) {
                            MraidLogger.warning("MraidWebViewController", LogLazyMessage(13))
                            return true
                        }
                        mraidController.handleCommand(command, params)
                    } catch (e: Throwable) {
                        MraidLogger.error("MraidWebViewController", e)
                    }
                    mraidController.evaluateJs("mraid.nativeCallComplete();")
                    return true
                } else if (JsBridgeRegistry.find(url) != null) {
                    val jsBridgeHandler = mraidController.bridgeHandler
                    MraidLogger.debug("JsBridgeHandler", LogMessageSupplier(url, 1))
                    try {
                        val jsBridgeCommand = JsBridgeRegistry.find(url)
                        if (jsBridgeCommand != null) {
                            val params = MraidScripts.parseCommandParams(url, jsBridgeCommand.scheme)
                            if (params != null) {
                                val command = params["command"] as String?
                                if (command == null) {
                                    MraidLogger.warning("JsBridgeHandler", LogLazyMessage(9))
                                } else {
                                    JsBridgeCommand.dispatch(jsBridgeHandler, command, params)
                                }
                            }
                        }
                        return true
                    } catch (e: Throwable) {
                        MraidLogger.error("JsBridgeHandler", e)
                        return true
                    }
                } else {
                    // Every other URL goes to the controller, and returning true means the ad web
                    // view never navigates away by itself.
                    mraidController.handleUrl(url)
                    return true
                }
            }
            3 -> {
                val vastBanner: f_2 = host as f_2
                // Navigations from views that never had a gesture are consumed silently and not
                // reported as clicks.
                if (vastBanner.O.contains(view)) {
                    BannerLogger.log(vastBanner.b, "banner clicked")
                    f_2.d(vastBanner, vastBanner.q, url)
                }
                return true
            }
            else -> return super.shouldOverrideUrlLoading(view, url)
        }
    }
}
