/*
 * Provides the WebView that hosts an MRAID creative: scrolling and zoom are turned off, JavaScript
 * and DOM storage are turned on, and the view keeps the page informed of its size and position.
 * Size and configuration changes queue UI-thread work, and updateMraidPositions measures the
 * screen, the root container, the ad's parent and the view itself into MraidScreenMetrics, then
 * sends the results through the controller only when something changed. Window visibility drives
 * pause and resume, which also mute and unmute audio. destroy sets the active and destroyed flags
 * first, so position updates and scripts stop before teardown begins.
 */
package ad.mraid

import ad.util.MainHandlers
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import app.ads.gam.MultiModeHandler
import app.android.Base64Decoder
import app.core3.AppContextHolder
import ad.mraid.LogMessage as LazyMessage
import java.lang.ref.WeakReference

/**
 * The SetJavaScriptEnabled lint warning is suppressed because init turns JavaScript on, and the
 * creative runs as script.
 */
@SuppressLint("SetJavaScriptEnabled")
internal class MraidWebView(context: Context, controller: MraidController) : WebView(context) {

    /**
     * Records the last click time and clicked flag, which the controller reads to gate the expand
     * and open commands.
     */
    val clickTracker: MeasureState = MeasureState(context)
    val mraidScreenMetrics: MraidScreenMetrics = MraidScreenMetrics(context)

    /**
     * A weak reference, so the view never keeps its controller alive; destroy clears it.
     */
    private val controllerRef: WeakReference<MraidController> = WeakReference(controller)
    var mraidWebViewListener: MraidWebViewListener? = null
    /**
     * Must be true for updateMraidPositions to measure anything; destroy resets it to false.
     */
    var active: Boolean = false
    var destroyed: Boolean = false

    companion object {
        /**
         * A single chrome client held in the companion object and shared by every instance.
         */
        val chromeClient: MraidChromeClient = MraidChromeClient(0)
    }

    /**
     * Left empty, and overScrollBy returns false, so the creative neither scrolls nor
     * over-scrolls.
     */
    override fun computeScroll() {
    }

    val clickTimeMs: Long
        get() = clickTracker.clickData.clickTimeMs

    val controller: MraidController?
        get() = controllerRef.get()

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // Runs nothing inline; a RunnableRef for this view is queued on the UI thread, with code 0
        // for size changes and code 1 for configuration changes.
        AppContextHolder.runOnUiThread(RunnableRef(this, 0))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        Logger.debug("MraidWebView", LazyMessage(newConfig, 7))
        AppContextHolder.runOnUiThread(RunnableRef(this, 1))
    }

    fun updateMraidPositions() {
        // No measuring or scripting happens while inactive or destroyed.
        val adContext: Context? = if (active && !destroyed) context else null
        if (adContext !== null) {
            // Falls back to this view when the parent is not a View.
            val mraidContainer = parent as? View ?: this
            val displayMetrics = Base64Decoder.getDisplayMetricsOf(adContext)
            val screenWidthPx = displayMetrics.widthPixels
            val screenHeightPx = displayMetrics.heightPixels
            val screenMetrics = mraidScreenMetrics
            var dimensionsChanged = false
            // The screen rect and its dip copy are rewritten only when the display size differs
            // from the stored one.
            if (screenMetrics.screenRect.width() != screenWidthPx || screenMetrics.screenRect.height() != screenHeightPx) {
                dimensionsChanged = true
                screenMetrics.screenRect.set(0, 0, screenWidthPx, screenHeightPx)
                Base64Decoder.toDpRect(screenMetrics.screenRectDips, screenMetrics.screenRect, Base64Decoder.getDensity(screenMetrics.context))
            }
            val point = IntArray(2)
            val adContainer: View = ViewUtils.obtainRootView(adContext, mraidContainer) as? ViewGroup ?: mraidContainer
            adContainer.getLocationOnScreen(point)
            // The non-short-circuit or makes all three updateRects calls run, so root, default and
            // current rects each refresh even after an earlier one reported a change.
            dimensionsChanged =
                screenMetrics.updateRects(screenMetrics.rootViewRect, screenMetrics.rootViewRectDips, point[0], point[1],
                    adContainer.width, adContainer.height) or dimensionsChanged
            mraidContainer.getLocationOnScreen(point)
            dimensionsChanged =
                dimensionsChanged or screenMetrics.updateRects(screenMetrics.defaultAdRect, screenMetrics.defaultAdRectDips,
                    point[0], point[1], mraidContainer.width, mraidContainer.height)
            getLocationOnScreen(point)
            dimensionsChanged =
                dimensionsChanged or screenMetrics.updateRects(screenMetrics.currentAdRect, screenMetrics.currentAdRectDips,
                    point[0], point[1], width, height)
            if (dimensionsChanged) {
                val mraidWebView = mraidWebViewListener
                if (mraidWebView !== null) {
                    val controller = (mraidWebView as MultiModeHandler).data as MraidController
                    // A change is pushed to the page only while the controller is ready and not
                    // HIDDEN; otherwise the new rects are stored and sent with the next change.
                    if (controller.isReady.get() && controller.state != MraidState.HIDDEN) {
                        val maxSizeRect = screenMetrics.rootViewRectDips
                        val screenWidthDips = screenMetrics.screenRectDips.width()
                        val screenHeightDips = screenMetrics.screenRectDips.height()
                        val maxWidthDips = maxSizeRect.width()
                        val maxHeightDips = maxSizeRect.height()
                        val currentRect = screenMetrics.currentAdRectDips
                        val mraidCurrentPositionJs = MainHandlers.toPositionString(currentRect)
                        val mraidDefaultPositionJs = MainHandlers.toPositionString(screenMetrics.defaultAdRectDips)
                        // Current width and height in dips, for example "320,50" for a 320x50
                        // banner.
                        val mraidSizeJson =
                            currentRect.width().toString() + "," + currentRect.height()
                        controller.evaluateScript(
                            "mraid.setScreenSize($screenWidthDips,$screenHeightDips);" +
                                    "mraid.setMaxSize($maxWidthDips,$maxHeightDips);" +
                                    "mraid.setCurrentPosition($mraidCurrentPositionJs);" +
                                    "mraid.setDefaultPosition($mraidDefaultPositionJs);" +
                                    "mraid.fireSizeChangeEvent($mraidSizeJson);"
                        )
                    }
                }
            }
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // Only VISIBLE resumes; INVISIBLE and GONE both pause, which also mutes audio.
        if (visibility == View.VISIBLE) {
            resume()
        } else {
            pause()
        }
    }

    override fun destroy() {
        // The flags are set before teardown so concurrent position updates and scripts bail out at
        // once.
        active = false
        destroyed = true
        try {
            stopLoading()
            // Loading an empty URL replaces the current page before the view is paused and
            // destroyed; any exception is logged, and the controller reference is still cleared
            // below.
            loadUrl("")
            pause()
            removeAllViews()
            super.destroy()
        } catch (e: Throwable) {
            Logger.exception("MraidWebView", e)
        }
        controllerRef.clear()
    }

    fun pause() {
        Logger.debug("MraidWebView", OnPauseLog.instance)
        try {
            onPause()
        } catch (e: Throwable) {
            Logger.exception("MraidWebView", e)
        }
        // Muting is attempted even if onPause threw, so a paused creative stays silent wherever
        // muting is supported.
        setAudioMuted(true)
    }

    private fun setAudioMuted(muted: Boolean) {
        try {
            // Muting is skipped with a warning when the WebView implementation lacks the
            // MUTE_AUDIO feature, and any error is logged rather than thrown.
            if (WebViewFeature.isFeatureSupported("MUTE_AUDIO")) {
                WebViewCompat.setAudioMuted(this, muted)
                Logger.debug("MraidWebView", AudioMutedLog(muted))
            } else {
                Logger.warning("MraidWebView", AudioNotSupportedLog.instance)
            }
        } catch (t: Throwable) {
            Logger.exception("MraidWebView", t)
        }
    }

    fun resume() {
        Logger.debug("MraidWebView", OnResumeLog.instance)
        try {
            onResume()
        } catch (t: Throwable) {
            Logger.exception("MraidWebView", t)
        }
        setAudioMuted(false)
    }

    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {
        return false
    }

    init {
        isScrollContainer = false
        isVerticalScrollBarEnabled = false
        setVerticalScrollbarOverlay(false)
        isHorizontalScrollBarEnabled = false
        setHorizontalScrollbarOverlay(false)
        scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        isFocusableInTouchMode = false
        // The touch listener lets the click tracker see taps, and the expand and open commands
        // depend on that.
        setOnTouchListener(TouchListener(this, 0))
        setWebChromeClient(chromeClient)
        val settings = settings
        settings.setSupportZoom(false)
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // Lets media in the creative play without a user gesture.
        settings.mediaPlaybackRequiresUserGesture = false
        // A transparent background lets the host layout show through any unpainted parts of the
        // creative.
        setBackgroundColor(Color.TRANSPARENT)
    }
}
