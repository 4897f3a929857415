/*
 * Reacts to form events for one ad phase controller, always forwarding each event to the
 * AdInterface base before acting. Kind 0 treats a failed setup, a failure or a show error as
 * terminal: it records the error with fail and cancels the form in the controller's view. Other
 * kinds re-attach the form with the controller's failReason instead. After a load, onAdReady is
 * reported only when the controller has nothing pending and controller.d(true) returns true.
 */
package ads6

import adcommon.ErrorResult
import adelements.AdElementView
import adforms.AdInterface

class FormListener(val adPhaseController: AdEventHandler, val kind: Int) :
    AdInterface(adPhaseController, 15) {

    override fun onFormLoaded(adForm: AdElementView) {
        when (kind) {
            0 -> {
                super.onFormLoaded(adForm)
                val state = adPhaseController.setupElement(adForm, false)
                // In kind 0 the ready check runs only after a successful setup. A failed setup is
                // routed through this class's own onFormFailed, which for kind 0 fails the
                // controller and cancels the form.
                if (!state) {
                    onFormFailed(
                        adForm, ErrorResult("Failed to setup ad element ($adForm)")
                    )
                } else if (adPhaseController.pending.isEmpty() &&
                    adPhaseController.controller.d(true)
                ) {
                    adPhaseController.listener.onAdReady(adPhaseController)
                }
            }

            else -> {
                super.onFormLoaded(adForm)
                // Kind 0 passes false to setupElement and other kinds pass true. Here a failed
                // setup does not stop the ready check below, because onFormFailed for these kinds
                // only re-attaches the form.
                if (!adPhaseController.setupElement(adForm, true)) {
                    onFormFailed(
                        adForm, ErrorResult("Failed to setup ad element ($adForm)")
                    )
                }
                if (adPhaseController.pending.isEmpty() &&
                    adPhaseController.controller.d(true)
                ) {
                    adPhaseController.listener.onAdReady(adPhaseController)
                }
            }
        }
    }

    override fun onFormFailed(adForm: AdElementView, error: ErrorResult) {
        when (kind) {
            0 -> {
                super.onFormFailed(adForm, error)
                adPhaseController.fail(error)
                adPhaseController.view().cancel(adForm)
            }

            else -> {
                super.onFormFailed(adForm, error)
                // The controller's stored failReason is attached, not the incoming error; that
                // error reaches only the base class.
                adPhaseController.attach(adForm, adPhaseController.failReason)
            }
        }
    }

    override fun onFormClosed(adForm: AdElementView) {
        when (kind) {
            0 -> {
                super.onFormClosed(adForm)
                // Only kind 0 cancels the closed form in the view; other kinds just notify the
                // base class.
                adPhaseController.view().cancel(adForm)
            }

            else -> {
                super.onFormClosed(adForm)
            }
        }
    }

    /**
     * A show error is handled exactly like a load failure for the same kind.
     */
    override fun onFormShown(adForm: AdElementView, error: ErrorResult) {
        when (kind) {
            0 -> {
                super.onFormShown(adForm, error)
                adPhaseController.fail(error)
                adPhaseController.view().cancel(adForm)
            }

            else -> {
                super.onFormShown(adForm, error)
                adPhaseController.attach(adForm, adPhaseController.failReason)
            }
        }
    }
}
