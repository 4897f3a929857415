/*
 * Dispatches on mode. Mode 0 forwards the captured values to cf.d_2.b with bit 0 of changedFlags
 * set. Any other mode checks the incoming flags and either skips or calls p0.b_2.b with a value
 * derived from state and with content built by x0.p_2.b. The untyped fields are cast according to
 * mode.
 */
package painter

class PainterStateLambda(
    val changedFlags: Int,
    val mode: Int,
    val state: Any?,
    val content: Any?,
    val contentFn: Any?
) : (p0.q_2, Int) -> Unit {

    override fun invoke(composer: p0.q_2, flags: Int) {
        when (mode) {
            0 -> {
                cf.d_2.b(
                    state as b1.p_2,
                    content as ImagePainter,
                    contentFn as y1.h_2,
                    composer,
                    changedFlags or 1
                )
            }
            else -> {
                // Nothing changed and the composer may skip this group
                val skipping = (flags and 0xb) == 2 && composer.A()
                // Flags of 2 or 6 both mask to 2, so skipping then depends on composer.A(). Flags
                // of 3 mask to 3, so that case never skips.
                if (skipping) {
                    composer.R()
                } else {
                    p0.b_2.b(
                        arrayOf<p0.l1_2>(l0.g_2.a.a(
                            i1.q_2.c(((state as p0.a1_2).value as i1.q_2).a))
                        ),
                        x0.p_2.b(composer, -1699085201, l0.b_2(content as f0.c0_2, contentFn as Function3<*, *, *, *>, changedFlags, 1)),
                        composer,
                        56
                    )
                }
            }
        }
    }
}
