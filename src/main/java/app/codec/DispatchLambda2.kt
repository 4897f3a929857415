/*
 * Packs several two-argument actions into one Function2. mode picks the branch, target and second
 * are fixed at construction, and the two call arguments arrive with each invoke. Each branch casts
 * its inputs to the types it needs and returns Unit, so a mismatched mode or argument type fails
 * with ClassCastException.
 */
package app.codec

import app.codec.n1_2
import app.codec.q1_2
import app.codec.r0_2
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import kotlin.jvm.internal.Lambda

/** Two-argument callback whose work is picked by [mode]. */
class DispatchLambda2(
    @JvmField val mode: Int,
    @JvmField val target: Any?,
    @JvmField val second: Any?,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * The Int before mode is ignored, and target and function are stored as target and second.
     */
    constructor(target: Any?, function: Function<*>, unused: Int, mode: Int) : this(mode, target, function)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        first: Any?,
        secondValue: Any?,
    ): Any? {
        when (mode) {
            0 -> {
                val placement = first as i1.o
                val constraints = secondValue as l1.b_2
                val wrapper = target as q1_2
                val node = wrapper.p
                if (node.E()) {
                    wrapper.F = placement
                    wrapper.E = constraints
                    (r0_2.a(node) as b2.w_2).snapshotObserver.a(
                        wrapper,
                        q1_2.L,
                        second as n1_2,
                    )
                    wrapper.I = false
                } else {
                    wrapper.I = true
                }
                return Unit
            }
            1 -> {
                val content = first as p0.q_2
                // Modes 1 and 2 and the else branch each hand content to a composable call with a
                // fixed last argument: p0.b_2.j(1), p0.b_2.j(7) and 49 respectively.
                AndroidCompositionLocals_androidKt.a(
                    target as b2.w_2,
                    second as (p0.q_2, Int) -> Unit,
                    content,
                    p0.b_2.j(1),
                )
                return Unit
            }
            2 -> {
                val content = first as p0.q_2
                te.j_2.a(
                    target as b1.p_2,
                    second as (Any?) -> Unit,
                    content,
                    p0.b_2.j(7),
                )
                return Unit
            }
            3 -> {
                val index = (first as Number).toInt()
                val range = secondValue as h2.n
                val consumer = target as b2.i2_2
                val item = second as d1.c_2
                // The item is skipped when consumer.b.a accepts range.g; otherwise i first
                // receives the index and range, and then a Unit is sent through i.d.
                if (consumer.b.a(range.g)) {
                    return Unit
                } else {
                    item.i(index, range)
                    item.i.d(Unit)
                }
                return Unit
            }
            else -> {
                val content = first as p0.q_2
                l0.e0_2.a(
                    target as k2.i0_2,
                    second as (p0.q_2, Int) -> Unit,
                    content,
                    49,
                )
                return Unit
            }
        }
    }
}
