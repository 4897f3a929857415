/*
 * A callable that sends event tasks for one event type. A non-null list passed to invoke goes to
 * the static dispatchEventTasks. A null argument sends the stored baseEventTaskParamsList through
 * the dispatcher instead, which must then be non-null.
 */
package app.ads

import analytics.events.AnimationController
import events.RequestParams

class EventTaskLauncher(
    val eventType: RequestParams,
    val baseEventTaskParamsList: List<Any?>,
    val dispatcher: AnimationController?,
    vararg val params: Any?,
) : (List<Any?>?) -> Unit {
    override fun invoke(baseEventTaskParamsList: List<Any?>?) {
        if (baseEventTaskParamsList != null) {
            AnimationController.dispatchEventTasks(eventType, baseEventTaskParamsList, dispatcher, *params)
        } else {
            dispatcher!!.dispatchBaseEventTasks(
                this.baseEventTaskParamsList, eventType,
                *params,
            )
        }
    }
}
