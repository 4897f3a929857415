/*
 * Handles two actions on one component found by id, chosen by index: 0 runs a repeat and any other
 * value unlocks visibility. A missing component, or one of the wrong type, is reported through
 * AdConfig2 with the action name. A matching component gets a PreloadCache task run by TaskRunner.
 */
package ads6

import app.ad.TaskRunner
import kotlinx.coroutines.CoroutineScope
import kz.Repeatable
import lz.AdElementView

/** Repeats (index 0) or unlocks the visibility of (any other index) the component registered under [componentId]. */
class RepeatUnlockLambda(
    val adConfig: AdConfig2,
    val componentId: String,
    val index: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (index) {
            0 -> {
                val component = adConfig.findComponent(componentId)
                if (component == null) {
                    AdConfig2.reportMissing(adConfig, "repeat", componentId)
                } else if (component is Repeatable) {
                    if (component is Repeatable) {
                        // Repeat passes 4 as the PreloadCache argument and unlock passes 9, so one
                        // task class serves both actions.
                        TaskRunner.run(PreloadCache(component, 4))
                    }
                } else {
                    AdConfig2.reportUnsupported(adConfig, "repeat", componentId, "Repeatable")
                }
            }
            else -> {
                val component = adConfig.findComponent(componentId)
                if (component == null) {
                    AdConfig2.reportMissing(adConfig, "unlockVisibility", componentId)
                } else if (component is AdElementView) {
                    if (component is AdElementView) {
                        TaskRunner.run(PreloadCache(component, 9))
                    }
                } else {
                    AdConfig2.reportUnsupported(adConfig, "unlockVisibility", componentId, "VisibilityChanger")
                }
            }
        }
    }
}
