/*
 * Reports focus changes through NodeOps.notifyChanged while tracking is on. Every incoming focus
 * state is stored in focusState. A notification is sent only while trackFocus is set and the node
 * is attached.
 */
package app.ads.vast

import app.billing.BindingRequest
import app.codec.FocusEventNode
import app.codec.KeyedNode
import app.codec.NodeOps

import focus.Constraints

/**
 * Node that, while [trackFocus] is set, reports focus changes under
 * [SearchTitleClickListener.FOCUS_KEY].
 */
class FocusTrackingNode : BindingRequest(), KeyedNode, FocusEventNode {
    /**
     * When false, onFocusEvent still records the state but sends no notification.
     */
    var trackFocus: Boolean = false

    /**
     * The last focus state received.
     */
    var focusState: Constraints? = null

    override fun onFocusEvent(constraints: Constraints) {
        // Stored before the trackFocus check, so focusState stays current even while tracking is
        // off.
        focusState = constraints
        if (trackFocus) {
            val isFocused = constraints.isFocused()
            val key = SearchTitleClickListener.FOCUS_KEY
            if (isFocused) {
                if (focusState?.isFocused() == true && isAttached) {
                    NodeOps.notifyChanged(this, key)
                }
            } else {
                // Losing focus notifies under the same key as gaining it, so listeners must read
                // focusState to tell the two apart.
                if (isAttached) {
                    NodeOps.notifyChanged(this, key)
                }
            }
        }
    }

    override val traverseKey: Any get() = FOCUS_KEY

    /**
     * Fixed at false, so this node does not request automatic invalidation.
     */
    override val shouldAutoInvalidate: Boolean get() = false

    companion object {
        val FOCUS_KEY = ConfigAdapter()
    }
}
