/*
 * Runs one manager step chosen by kind, and each kind casts its argument differently. Kind 0 plays
 * the disappear animation for a phase, and kind 1 plays the appear animation after queuing the
 * active phase for kind 0. Kind 2 removes a phase from the manager's list, and kind 3 logs a
 * show-preparation error and fails the ad instance. Any other kind invokes a supplier and
 * registers the returned media resource under the controller's tag.
 */
package ads6

import adcommon.AnimationType
import adcommon.ErrorResult
import adinstance.AdInstance
import app.logging.ArrayHelper
import media.MediaResource
import ads6.TaskExecutor
import tasks.TaskUtils
import java.lang.ref.WeakReference

class AdPhaseTask : TaskExecutor {

    val controller: AdsManagerRunnable
    val kind: Int

    constructor(controller: AdsManagerRunnable, kind: Int) {
        this.controller = controller
        this.kind = kind
    }

    // The phase is not kept; this variant reports a failure to prepare for show.
    constructor(controller: AdsManagerRunnable, adEventHandler: AdEventHandler?) : this(controller,
        3
    )

    override fun execute(obj: Any?) {
        when (kind) {
            0 -> {
                val handler = obj as AdEventHandler
                val callback = PhaseCallback(controller, handler, 1)
                // The flag is set before the animation starts; the kind-1 PhaseCallback receives
                // the animation's end.
                handler.setDisappearing(true)
                controller.animator.play(handler.view(), AnimationType.Disappear, callback)
            }

            1 -> {
                val controller2 = controller
                val handler = obj as AdEventHandler?
                TaskUtils.post(controller2.activePhase, AdPhaseTask(controller2, 0))
                val callback = PhaseCallback(controller2, handler!!, 0)
                controller2.animator.play(
                    handler.view(), AnimationType.Appear, callback
                )
            }

            2 -> {
                controller.phases.remove(obj as AdEventHandler)
            }

            3 -> {
                val controller3 = controller
                val error = obj as ErrorResult
                val phaseInstance =
                    (controller3.multiMode.instanceRef as WeakReference<*>).get() as AdInstance?
                if (phaseInstance != null) {
                    ArrayHelper.log(
                        phaseInstance.tag,
                        "onPreparingForShowFail - %s",
                        true,
                        error
                    )
                    // The instance is failed with a fixed message; the incoming error appears only
                    // in the log.
                    phaseInstance.fail(ErrorResult("No phase loaded"))
                }
            }

            else -> {
                val resource = (obj as () -> Any?).invoke() as MediaResource
                resource.register(controller.tag)
            }
        }
    }
}
