/*
 * Keeps captured arguments and, when invoked, forwards them with the composer to cf.d_2.a. It sets
 * bit 0 of changedFlags and passes changedFlagsTwo unchanged, and the incoming flags are not used.
 */
package painter

class PainterRecomposeLambda(
    val imageModel: m9.h_2,
    val painterState: c9.i_2,
    val painterParams: b1.p_2,
    val contentScaleFn: Function1<*, *>,
    val painterOwner: y1.h_2,
    val changedFlags: Int,
    val changedFlagsTwo: Int
) : (p0.q_2, Int) -> Unit {
    override fun invoke(composer: p0.q_2, flags: Int) {
        cf.d_2.a(
            imageModel,
            painterState,
            painterParams,
            contentScaleFn,
            painterOwner,
            composer,
            changedFlags or 1,
            changedFlagsTwo
        )
    }
}
