// Stands in for BidMachine's rendering listener actions (BidMachine SDK, not served): kind 17 tells a collapse listener its ad view is back in place.
package ads.actions

class ListenerAction(@JvmField val kind: Int) : (Any?) -> Unit {

    fun interface CollapseListener {
        fun onCollapsed()
    }

    override fun invoke(listener: Any?) {
        (listener as? CollapseListener)?.onCollapsed()
    }
}
