// Stands in for BidMachine's rendering ad view (BidMachine SDK, not served): a frame with its content container, the parent it was expanded from, its controller and its privacy-sheet listener.
package ads.runnables

import android.content.Context
import android.widget.FrameLayout
import j00.PrivacySheetParams

open class AdView(context: Context) : FrameLayout(context) {

    /** Where the view sat before an expand: its parent (held weakly) and its layout params. */
    class ParentState {
        @JvmField
        var parentRef: Any? = null

        @JvmField
        var layoutParams: Any? = null
    }

    /** The controller of the shown ad: its log tag and the listeners told of collapse and other events. */
    class AdController(@JvmField val tag: String) {
        @JvmField
        val listeners: MutableList<Any?> = ArrayList()
    }

    fun interface Listener {
        fun onResult(view: AdView, params: PrivacySheetParams)
    }

    @JvmField
    val parentState = ParentState()

    @JvmField
    val container: FrameLayout = FrameLayout(context)

    @JvmField
    val adController = AdController("AdView")

    @JvmField
    var listener: Listener? = null

    /** The expand activity could not start; the view stays where it is. */
    open fun onExpandFailed() {
    }

    init {
        addView(container)
    }
}
