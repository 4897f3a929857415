/*
 * Adapts the platform AccessibilityNodeProvider API to a LatchCallback. Each platform call is
 * forwarded to it, compat node results are unwrapped into platform nodes, and platform nodes are
 * wrapped before they are handed on.
 */
package app.provider

import android.os.Bundle
import android.view.accessibility.AccessibilityNodeInfo
import android.view.accessibility.AccessibilityNodeProvider
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import app.viewtree.LatchCallback

/** The platform accessibility provider that answers from a compat provider. */
class CallbackAdapter(@JvmField val compat: LatchCallback<*>) : AccessibilityNodeProvider() {
    /**
     * A null from the compat side stays null, meaning there is no node for that virtual id.
     */
    override fun createAccessibilityNodeInfo(virtualViewId: Int): AccessibilityNodeInfo? =
        compat.getItem(virtualViewId)?.unwrap()

    override fun findFocus(focus: Int): AccessibilityNodeInfo? = compat.getRoot(focus)?.unwrap()

    override fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean =
        compat.onCommand(virtualViewId, action, arguments)

    override fun addExtraDataToAccessibilityNodeInfo(virtualViewId: Int, info: AccessibilityNodeInfo, extraDataKey: String, arguments: Bundle?) {
        // The wrapper sits on the same platform node, so extra data the compat side adds lands in
        // info itself.
        compat.onEvent(virtualViewId, AccessibilityNodeInfoCompat.wrap(info), extraDataKey, arguments)
    }
}
