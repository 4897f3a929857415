package ad.mraid

import android.view.MotionEvent
import android.view.View

/** The web view's listener is the multi-role handler built in its MRAID mode (4) around the controller. */
internal typealias MraidWebViewListener = app.ads.gam.MultiModeHandler

/** Posted after a size (kind 0) or configuration (kind 1) change: the MRAID positions are measured again. */
internal class RunnableRef(@JvmField val view: MraidWebView, @JvmField val kind: Int) : Runnable {
    override fun run() {
        view.updateMraidPositions()
    }
}

/** Records a click when a touch on the creative ends, so one URL may open for it. */
internal class TouchListener(@JvmField val view: MraidWebView, @JvmField val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val clickData = view.clickTracker.clickData
            clickData.clicked = true
            clickData.clickTimeMs = System.currentTimeMillis()
        }
        return false
    }
}
