/* Stand-in for kotlinx.coroutines' MutableStateFlow as an SDK's shaded copy names it (that copy is not served). */
package o30

interface y1_2<T> {
    val value: T

    /** Sets update only if the value is still expect; true when it was set. */
    fun i(expect: T, update: T): Boolean

    suspend fun collect(collector: p7.n0): Nothing
}
