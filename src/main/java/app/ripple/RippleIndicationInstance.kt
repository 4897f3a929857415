/*
 * Draws the ripple indication for one component by borrowing a RippleHostView from a
 * RippleContainer shared with other instances. addRipple finds or assigns a host and publishes it
 * in hostView; drawIndication records the size and pixel radius that addRipple then passes to the
 * host. A ripple added before the first draw therefore passes size 0 and radius -1. The
 * container's two maps in hostMap link each instance to its host and back, and every change
 * updates both. Forgetting or abandoning the instance frees its host for reuse.
 */
package app.ripple

import app.codec.DrawScope
import channel.Interaction
import coroutines.CoroutineScope
import graphics.CanvasConverter
import graphics.ColorUnpacker
import indication.AdInterface
import kotlin.math.roundToInt
import snapshot.MutableStateCell
import snapshot.ParcelableState
import snapshot.RememberObserver

class RippleIndicationInstance(
    val bounded: Boolean,
    val color: ParcelableState<ColorUnpacker>,
    val rippleSize: ParcelableState<GroupClickListener>,
    val container: RippleContainer
) : AdInterface(bounded, rippleSize), RememberObserver {
    /**
     * NaN here always sends drawIndication to the default radius path.
     */
    val radiusDp: Float = Float.NaN
    val hostView: ParcelableState<RippleHostView?> = androidx.compose.runtime.d_2.g(null)
    val isEnabled: ParcelableState<Boolean> = androidx.compose.runtime.d_2.g(true)
    var lastSize: Long = 0L
    /**
     * Stays -1 until the first draw.
     */
    var radiusPx: Int = -1
    /**
     * Given to the host with each ripple; invoking it toggles isEnabled.
     */
    val disposeAction: IndicationLambda = IndicationLambda(this, 0)

    override fun removeRipple(interaction: Interaction) {
        val host = (this.hostView as MutableStateCell<RippleHostView?>).value
        host?.removeRipple()
    }

    fun disposeRipple() {
        val container = this.container
        (this.hostView as MutableStateCell<RippleHostView?>).value = null
        val hostMap = container.hostMap
        val hostByInstance = hostMap.first as LinkedHashMap<RippleIndicationInstance, RippleHostView>
        val host = hostByInstance[this]
        if (host != null) {
            host.disposeRipple()
            val mappedHost = hostByInstance[this]
            if (mappedHost != null) {
                (hostMap.second as LinkedHashMap<RippleHostView, RippleIndicationInstance>).remove(mappedHost)
            }
            hostByInstance.remove(this)
            // Put in the idle pool, so the next addRipple from any instance reuses this view
            // before creating or taking one.
            container.unusedHosts.add(host)
        }
    }

    override fun onRemembered() {
    }

    override fun drawIndication(scope: DrawScope) {
        val canvasScope = scope.canvasScope
        this.lastSize = canvasScope.size()
        val radius = this.radiusDp
        // When radiusDp is NaN, the radius comes from CacheCleaner.defaultRadius for the bounded
        // flag and size, rounded; otherwise the dp value is converted to pixels.
        this.radiusPx = if (radius.isNaN()) {
            CacheCleaner.defaultRadius(scope, this.bounded, canvasScope.size()).roundToInt()
        } else {
            canvasScope.roundToPx(radius)
        }
        val colorValue: Long = (this.color.value as ColorUnpacker).packedValue
        val alpha: Float = (this.rippleSize.value as GroupClickListener).alpha
        // Content is drawn first, so the overlay and ripple appear on top of it.
        scope.drawContent()
        drawOverlay(scope, radius, colorValue)
        val canvas = canvasScope.drawContext.canvas()
        (this.isEnabled as MutableStateCell<Boolean>).value
        val host = (this.hostView as MutableStateCell<RippleHostView?>).value
        // A host exists only after addRipple, so nothing ripple-related is drawn before then.
        if (host != null) {
            val size = canvasScope.size()
            host.setRippleProperties(alpha, this.radiusPx, size, colorValue)
            host.draw(CanvasConverter.toNativeCanvas(canvas))
        }
    }

    override fun onForgotten() {
        // Forgetting and abandoning both release the host the same way.
        this.disposeRipple()
    }

    override fun onAbandoned() {
        this.disposeRipple()
    }

    override fun addRipple(interaction: Interaction, scope: CoroutineScope) {
        val container = this.container
        val hosts = container.hosts
        val hostMap = container.hostMap
        val hostByInstance = hostMap.first as LinkedHashMap<RippleIndicationInstance, RippleHostView>
        var host = hostByInstance[this]
        val instanceByHost = hostMap.second as LinkedHashMap<RippleHostView, RippleIndicationInstance>
        // An instance that already has a host keeps it.
        if (host == null) {
            // Reuses an idle host, creates a new one, or takes over the host at the next rotation index
            host = container.unusedHosts.removeFirstOrNull() as RippleHostView?
            if (host == null) {
                // Once the rotation index passes the last existing host, the container grows by
                // one new view.
                if (container.nextIndex > hosts.lastIndex) {
                    val shared = RippleHostView.shared
                    val context = container.context
                    host = RippleHostView(context)
                    container.addView(host)
                    hosts.add(host)
                } else {
                    host = hosts[container.nextIndex] as RippleHostView
                    // The host is taken from its previous owner: that owner's hostView and both
                    // map entries are cleared and its ripple is disposed.
                    val previousOwner = instanceByHost[host]
                    if (previousOwner != null) {
                        (previousOwner.hostView as MutableStateCell<RippleHostView?>).value = null
                        val ownedHost = hostByInstance[previousOwner]
                        if (ownedHost != null) {
                            instanceByHost.remove(ownedHost)
                        }
                        hostByInstance.remove(previousOwner)
                        host.disposeRipple()
                    }
                }
                val nextIndex = container.nextIndex
                // The index wraps at maxHosts, so with maxHosts 3 it runs 0, 1, 2, 0.
                if (nextIndex < container.maxHosts - 1) {
                    container.nextIndex = nextIndex + 1
                } else {
                    container.nextIndex = 0
                }
            }
            hostByInstance[this] = host
            instanceByHost[host] = this
        }

        // These values are cached from the most recent drawIndication.
        val size: Long = this.lastSize
        val radius: Int = this.radiusPx
        val colorValue: Long = (this.color.value as ColorUnpacker).packedValue
        val alpha: Float = (this.rippleSize.value as GroupClickListener).alpha
        // hostView is set after the ripple is added, so the next draw pushes properties to this
        // host.
        host.addRipple(interaction, this.bounded, size, radius, colorValue, alpha, disposeAction)
        (this.hostView as MutableStateCell<RippleHostView?>).value = host
    }
}
