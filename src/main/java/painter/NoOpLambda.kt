/*
 * Function that accepts a y1.a0_2 scope and does nothing with it.
 */
package painter

object NoOpLambda : (y1.a0_2) -> Unit {
    override fun invoke(scope: y1.a0_2) {
        // No-op
    }
}
