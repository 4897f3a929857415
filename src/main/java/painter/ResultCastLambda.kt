/*
 * Casts any value to a nullable ImageState, and throws ClassCastException for non-null values of
 * any other type.
 */
package painter

object ResultCastLambda : (Any?) -> ImageState? {
    override fun invoke(value: Any?): ImageState? = value as ImageState?
}
