/*
 * Runs a mute or unmute request inside a coroutine for one component, looked up by id in the
 * AdConfig2. A missing component, or one that is not Mutable, is reported through AdConfig2 with
 * the action name. Only a Mutable component gets a ServiceHost task handed to TaskRunner. The
 * index picks the action and also sets the last ServiceHost argument, 0 for mute and 1 for unmute,
 * while callbackId is passed through unchanged.
 */
package ads6

import app.ad.TaskRunner
import kotlinx.coroutines.CoroutineScope
import kz.Mutable

/** Mutes (index 0) or unmutes (any other index) the component registered under [componentId]. */
class MuteToggleLambda(
    val adConfig: AdConfig2,
    val componentId: String,
    val callbackId: Int?,
    val index: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (index) {
            0 -> {
                val component = adConfig.findComponent(componentId)
                if (component == null) {
                    AdConfig2.reportMissing(adConfig, "mute", componentId)
                } else if (component is Mutable) {
                    if (component is Mutable) {
                        TaskRunner.run(ServiceHost(component, callbackId, 0))
                    }
                } else {
                    AdConfig2.reportUnsupported(adConfig, "mute", componentId, "Mutable")
                }
            }
            else -> {
                val component = adConfig.findComponent(componentId)
                if (component == null) {
                    AdConfig2.reportMissing(adConfig, "unmute", componentId)
                } else if (component is Mutable) {
                    if (component is Mutable) {
                        TaskRunner.run(ServiceHost(component, callbackId, 1))
                    }
                } else {
                    AdConfig2.reportUnsupported(adConfig, "unmute", componentId, "Mutable")
                }
            }
        }
    }
}
