/* Stand-in for kotlinx.coroutines' MutableStateFlow factory as an SDK's shaded copy names it (that copy is not served):
 * a state held in a served MutableStateFlow. */
package o30

import kotlinx.coroutines.flow.MutableStateFlow

object n {
    @JvmStatic
    fun c(initial: Any?): y1_2<Any?> = State(MutableStateFlow(initial))

    private class State(private val flow: MutableStateFlow<Any?>) : y1_2<Any?> {
        override val value: Any?
            get() = flow.value

        override fun i(expect: Any?, update: Any?): Boolean = flow.compareAndSet(expect, update)

        override suspend fun collect(collector: p7.n0): Nothing = flow.collect { collector.emit(it) }
    }
}
