/*
 * Hides or shows one component found by id, with index 0 meaning hide and any other value meaning
 * show. Only an AdElementView gets a VisibilityTask run through TaskRunner. A missing component,
 * or one of another type, is reported through AdConfig2 with the action name. The task receives
 * the controller, a separate AdConfig2 parameter from the one used for lookup, plus callbackId.
 */
package ads6

import app.ad.TaskRunner
import kotlinx.coroutines.CoroutineScope
import lz.AdElementView

/** Hides (index 0) or shows (any other index) the component registered under [componentId]. */
class VisibilityToggleLambda(
    val adConfig: AdConfig2,
    val componentId: String,
    val controller: AdConfig2,
    val callbackId: Int?,
    val index: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (index) {
            0 -> {
                val component = adConfig.findComponent(componentId)
                if (component == null) {
                    AdConfig2.reportMissing(adConfig, "hide", componentId)
                } else if (component is AdElementView) {
                    if (component is AdElementView) {
                        // The last VisibilityTask argument is 0 for hide and 1 for show, matching
                        // the branch.
                        TaskRunner.run(VisibilityTask(component, controller, callbackId, 0))
                    }
                } else {
                    AdConfig2.reportUnsupported(adConfig, "hide", componentId, "VisibilityChanger")
                }
            }
            else -> {
                val component = adConfig.findComponent(componentId)
                if (component == null) {
                    AdConfig2.reportMissing(adConfig, "show", componentId)
                } else if (component is AdElementView) {
                    if (component is AdElementView) {
                        TaskRunner.run(VisibilityTask(component, controller, callbackId, 1))
                    }
                } else {
                    AdConfig2.reportUnsupported(adConfig, "show", componentId, "VisibilityChanger")
                }
            }
        }
    }
}
