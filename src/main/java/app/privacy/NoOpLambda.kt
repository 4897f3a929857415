/*
 * A function that does nothing, with one shared instance to reuse.
 */
package app.privacy

class NoOpLambda : () -> Unit {
    override fun invoke() = Unit

    companion object {
        val instance = NoOpLambda()
    }
}
