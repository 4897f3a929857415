/*
 * Runs as an Action that passes value to the owner's listener, calling onSuccess for type 0 and
 * onFailure for any other type.
 */
package callbacks

import actions.Action

/**
 * Forwards a result value to the controller's listener.
 */
class ResultNotifier(
    val owner: Controller,
    val value: Int?,
    val type: Int
) : Action {
    override fun execute() {
        when (type) {
            TYPE_SUCCESS -> owner.listener?.onSuccess(value)
            else -> owner.listener?.onFailure(value)
        }
    }

    companion object {
        private const val TYPE_SUCCESS = 0
    }
}
