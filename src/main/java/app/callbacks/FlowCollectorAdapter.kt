package app.callbacks

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects a flow for its target, picked by kind. 13: each event joins the target list of the
 * interactions a composable shows.
 */
class FlowCollectorAdapter(@JvmField val target: Any?, @JvmField val kind: Int) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        if (kind == 13) {
            (target as MutableList<Any?>).add(value)
        }
    }
}
