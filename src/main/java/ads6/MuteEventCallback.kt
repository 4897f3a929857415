/*
 * Sends mute and unmute notices, each with its own request parameter, to the wrapped event
 * callback. Shown and hidden notices go to the config's visitor, and nothing happens when no
 * visitor is set.
 */
package ads6

import j00.RequestParams
import analytics.events.AnimationController
import kz.ClickTarget

class MuteEventCallback(val adConfig: AdConfig2, eventCallback: AnimationController) : ClickTarget(eventCallback) {

    override fun notifyUnMute(num: Int?) {
        eventCallback.send(RequestParams.OnUnMute, num)
    }

    override fun notifyMute(num: Int?) {
        eventCallback.send(RequestParams.OnMute, num)
    }

    override fun notifyShown() {
        val visitor = adConfig.visitor
        if (visitor != null) {
            visitor.onShown()
        }
    }

    override fun notifyHidden() {
        val visitor = adConfig.visitor
        if (visitor != null) {
            visitor.onHidden()
        }
    }

    override fun getTag(): String {
        // The cast throws an exception when the name is null or is not a String.
        return eventCallback.name as String
    }
}
