/*
 * Function with no arguments that always returns null.
 */
package painter

object NullResultLambda : () -> Any? {
    override fun invoke(): Any? = null
}
