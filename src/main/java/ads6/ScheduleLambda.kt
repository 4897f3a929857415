/*
 * Passes a scheduled time to one component found by id. When the component is a Schedule,
 * TaskRunner runs a ScheduleTask with that time. A missing component, or one of another type, is
 * reported through AdConfig2 under the "schedule" action instead.
 */
package ads6

import app.ad.TaskRunner
import kotlinx.coroutines.CoroutineScope
import kz.Schedule

/** Passes a scheduled time to the component registered under [componentId]. */
class ScheduleLambda(
    val adConfig: AdConfig2,
    val componentId: String,
    val time: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val component = adConfig.findComponent(componentId)
        if (component == null) {
            AdConfig2.reportMissing(adConfig, "schedule", componentId)
        } else if (component is Schedule) {
            if (component is Schedule) {
                TaskRunner.run(ScheduleTask(component, time))
            }
        } else {
            AdConfig2.reportUnsupported(adConfig, "schedule", componentId, "Schedule")
        }
    }
}
