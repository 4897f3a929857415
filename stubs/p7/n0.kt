/* Stand-in for kotlinx.coroutines' FlowCollector as an SDK's shaded copy names it (that copy is not served). */
package p7

interface n0 {
    suspend fun emit(value: Any?)
}
