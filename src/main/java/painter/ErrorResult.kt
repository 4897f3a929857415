/*
 * Error state that pairs a nullable painter with its m9.d_2 result.
 */
package painter

data class ErrorResult(
    override val painter: n1.c_2?,
    val result: m9.d_2
) : ImageState() {
    override fun toString(): String {
        return "Error(painter=$painter, result=$result)"
    }
}
