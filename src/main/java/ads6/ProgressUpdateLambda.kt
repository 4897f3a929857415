/*
 * Delivers a progress update to one component found by id. A missing component, or one that is not
 * Progress, is reported through AdConfig2 under the "progress" action. A Progress component gets a
 * ProgressTask carrying position, duration and fraction, which TaskRunner runs.
 */
package ads6

import app.ad.TaskRunner
import kotlinx.coroutines.CoroutineScope
import kz.Progress

/** Passes a progress update to the component registered under [componentId]. */
class ProgressUpdateLambda(
    val adConfig: AdConfig2,
    val componentId: String,
    val position: Long,
    val duration: Long,
    val fraction: Float
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val component = adConfig.findComponent(componentId)
        if (component == null) {
            AdConfig2.reportMissing(adConfig, "progress", componentId)
        } else if (component is Progress) {
            if (component is Progress) {
                TaskRunner.run(ProgressTask(component, position, duration, fraction))
            }
        } else {
            AdConfig2.reportUnsupported(adConfig, "progress", componentId, "Progress")
        }
    }
}
