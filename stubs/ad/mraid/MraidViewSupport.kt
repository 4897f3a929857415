// Stands in for the MRAID renderer's view helpers (BidMachine SDK, not served): click record, screen metrics, chrome client, root view lookup and the feature-URL click callback.
package ad.mraid

import ad.core.AdInterface
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Rect
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.WebChromeClient
import ew.IabClickCallback

/** The last click on the creative: when it happened and whether a URL may still open for it. */
class ClickData {
    @JvmField
    var clicked: Boolean = false

    @JvmField
    var clickTimeMs: Long = 0L
}

class MeasureState(context: Context) {
    @JvmField
    val context: Context = context

    @JvmField
    val clickData: ClickData = ClickData()
}

/** The screen, root view, default and current ad rects, in pixels and in dips. */
class MraidScreenMetrics(context: Context) {
    @JvmField
    val context: Context = context.applicationContext ?: context

    @JvmField
    val screenRect = Rect()

    @JvmField
    val screenRectDips = Rect()

    @JvmField
    val rootViewRect = Rect()

    @JvmField
    val rootViewRectDips = Rect()

    @JvmField
    val defaultAdRect = Rect()

    @JvmField
    val defaultAdRectDips = Rect()

    @JvmField
    val currentAdRect = Rect()

    @JvmField
    val currentAdRectDips = Rect()

    /**
     * Sets rect to the given position and size and dips to the same in dips; true only when rect
     * changed.
     */
    fun updateRects(rect: Rect, dips: Rect, x: Int, y: Int, width: Int, height: Int): Boolean {
        if (rect.left == x && rect.top == y && rect.width() == width && rect.height() == height) {
            return false
        }
        rect.set(x, y, x + width, y + height)
        val density = context.resources.displayMetrics.density
        dips.set(
            (rect.left / density + 0.5f).toInt(),
            (rect.top / density + 0.5f).toInt(),
            (rect.right / density + 0.5f).toInt(),
            (rect.bottom / density + 0.5f).toInt()
        )
        return true
    }
}

/** Kind 0 is the MRAID web view's client: console lines of the creative go to the log. */
class MraidChromeClient(private val kind: Int) : WebChromeClient() {
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        Logger.debug("JsConsole") { consoleMessage.message() + " at " + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() }
        return true
    }
}

object ViewUtils {
    /** The activity's content view when the context leads to an activity, else the view's root. */
    @JvmStatic
    fun obtainRootView(context: Context?, view: View?): View? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) {
                val content = current.window?.decorView?.findViewById<View>(android.R.id.content)
                if (content != null) {
                    return content
                }
                break
            }
            current = current.baseContext
        }
        return view?.rootView
    }
}

/**
 * The click callback of a native-feature URL (kind 0 store picture, 1 calendar event) opened for the
 * ad: the stand-in view has no feature handler, so there is nothing to hand back to the ad.
 */
class PreloadCache(@JvmField val adContext: AdInterface, @JvmField val kind: Int) : IabClickCallback {
    override fun onClick() {
    }

    override fun onComplete() {
    }
}
