package callbacks

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel

/**
 * Takes a constraint state for one tracked request (kind 17): the pending timeout job is
 * cancelled and the state is offered to the producer's channel.
 */
class ConstraintStateCallback(@JvmField val kind: Int, @JvmField val job: Job?, @JvmField val channel: SendChannel<Any?>) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        job?.cancel(null)
        channel.trySend(state)
    }
}
